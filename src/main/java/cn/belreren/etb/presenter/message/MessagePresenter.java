/*
 * Runs message requests through MessageApi and reports each outcome to the view via showResult,
 * tagged with a caller-supplied key. loadMessages and loadMessagesQuietly fetch the same notice
 * page; the first shows the loading indicator through loadingTransformer, and the second passes no
 * loading action. markAsRead sends a read-status update and reports the same MessageReadBean with
 * its success flag set. On failure, each method still calls showResult once, so the view always
 * hears back after onNext or onError.
 */
package cn.belreren.etb.presenter.message;

import android.content.Context;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.message.MessageListBean;
import cn.belreren.etb.bean.message.MessageReadBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MessageApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.presenter.base.BasePresenter;
import cn.belreren.etb.presenter.view.PresenterView;

public class MessagePresenter extends BasePresenter<PresenterView> {

    private MessageApi messageApi;

    public MessagePresenter(Context context, LoadingAction loadingTransformer, PresenterView view) {
        super(context, loadingTransformer, view);
        messageApi = new RetrofitManager().create(MessageApi.class);
    }

    /**
     * type is not sent to the server; it only tags the result so the view can tell which list it
     * belongs to.
     */
    public void loadMessages(final String type, int page, int limit) {
        messageApi.getNoticeList(page, limit)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<MessageListBean>>(loadingTransformer, context) {
                    @Override
                    public void onNext(RespMsg<MessageListBean> recvMsg) {
                        handleResponse(recvMsg);
                    }

                    public void handleResponse(RespMsg<MessageListBean> recvMsg) {
                        // A response without data is reported as null, the same value onError
                        // sends, so the view cannot tell an empty reply from a failed one.
                        view.showResult(type, recvMsg.getData() == null ? null : recvMsg.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The parent handler runs first, then the view gets null under the same
                        // type key.
                        view.showResult(type, null);
                    }
                });
    }

    /**
     * Same request and reporting as loadMessages, but without doOnSubscribe or a loading action,
     * so no indicator appears.
     */
    public void loadMessagesQuietly(final String type, int page, int limit) {
        messageApi.getNoticeList(page, limit)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<MessageListBean>>(context) {
                    @Override
                    public void onNext(RespMsg<MessageListBean> recvMsg) {
                        handleResponse(recvMsg);
                    }

                    public void handleResponse(RespMsg<MessageListBean> recvMsg) {
                        view.showResult(type, recvMsg.getData() == null ? null : recvMsg.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showResult(type, null);
                    }
                });
    }

    public void markAsRead(final String key, final MessageReadBean readBean) {
        messageApi.updateReadStatus(readBean)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<Object>>(context) {
                    @Override
                    public void onNext(RespMsg<Object> recvMsg) {
                        handleResponse(recvMsg);
                    }

                    public void handleResponse(RespMsg<Object> recvMsg) {
                        // Success means the response code is exactly 200; any other code, for
                        // example 500, reports false.
                        readBean.setSuccess(recvMsg.getCode() == 200);
                        view.showResult(key, readBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request reports the bean with success false, so the caller sees
                        // one result whatever the outcome.
                        readBean.setSuccess(false);
                        view.showResult(key, readBean);
                    }
                });
    }
}
