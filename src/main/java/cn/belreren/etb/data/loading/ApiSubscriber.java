/*
 * A base RxJava subscriber that turns API failures into user feedback, while subclasses supply
 * onNext. onCompleted and onError both close the optional LoadingAction dialog. onError then posts
 * to the Activity's UI thread and toasts a message chosen by network state and exception type. On
 * an expired login it clears the stored token and opens LoginActivity, and on a no-data reply it
 * calls the onEmptyData hook. None of this happens unless the context is an Activity.
 */
package cn.belreren.etb.data.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.index.LoginActivity;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.network.NetworkUtils;
import cn.belreren.etb.utils.sp.SpUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 统一处理请求错误的订阅者
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    private LoadingAction loadingAction;
    private Context context;
    private Gson gson;
    /**
     * The RefreshDialog shown on timeouts, socket errors and the generic fallback; it stays null
     * when a constructor without it is used.
     */
    private RefreshDialog loadingDialog;

    /**
     * The four constructors cover every combination of optional RefreshDialog and LoadingAction,
     * and each creates its own Gson for parsing error bodies.
     */
    public ApiSubscriber(RefreshDialog loadingDialog, LoadingAction loadingAction, Context context) {
        if (loadingAction != null) {
            this.loadingAction = loadingAction;
        }

        this.gson = new Gson();
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    public ApiSubscriber(LoadingAction loadingAction, Context context) {
        if (loadingAction != null) {
            this.loadingAction = loadingAction;
        }

        this.gson = new Gson();
        this.context = context;
    }


    public ApiSubscriber(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public ApiSubscriber(RefreshDialog loadingDialog, Context context) {
        this.context = context;
        this.gson = new Gson();
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
        // Unsubscribes first, then hides the dialog only if a LoadingAction was given.
        this.unsubscribe();
        if (loadingAction != null) {
            loadingAction.dismissDialog();
        }
    }

    public void dismissLoading() {
        if (loadingAction != null) {
            loadingAction.dismissDialog();
        }
    }

    /**
     * Hook run from onError when the server's message equals the no-data text; subclasses override
     * it to show an empty state.
     */
    public void onEmptyData() {
        //我擦什么都不干，有需求重写!
    }

    @Override
    public void onError(final Throwable e) {
        Log.e("e", "etb_exception");
        if (loadingAction != null) {
            loadingAction.dismissDialog();
        }

        // With no Activity there is nothing to post to, so no toast, token clearing or log
        // happens; only the dialog above was closed.
        if (!(context instanceof Activity)) {
            return;
        }

        ((Activity) (this.context)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is checked first, so any failure while offline gets the network_break toast
                // whatever the exception type.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context.getResources().getText(R.string.network_break));
                } else {
                    // ConnectException extends SocketException, so it must be tested before the
                    // SocketException branch below; it gets the same busy toast but does not show
                    // loadingDialog.
                    if (e instanceof ConnectException) {
                        ToastUtils.showToast(context.getResources().getText(R.string.network_busyness));
                    } else if (e instanceof HttpException) {
                        try {
                            // The error body can be read only once, so its text is kept for both
                            // JSON parsing and the substring check further down. An empty body
                            // makes Gson return null, which skips this block.
                            String errorResponseBody = ((HttpException) e).response().errorBody().string();
                            ResponseMessage message = gson.fromJson(errorResponseBody, ResponseMessage.class);
                            if (message != null) {
                                // Either the login-expired text in the message or HTTP 401
                                // triggers logout, and the toast after this block still runs.
                                if (message.getMessage().contains("请重新登陆") || ((HttpException) e).code() == 401) {
                                    // 登录失效：清除 token 并跳转登录页
                                    SpUtils.put(context, "etaobao_info", "accessToken", "");

                                    // Skips the relaunch when the current screen is already
                                    // LoginActivity; otherwise it starts LoginActivity and
                                    // finishes the current one.
                                    if (!((Activity) context instanceof LoginActivity)) {
                                        DebugLog.debug("etb_a", "LoginActivity----启动----");
                                        Intent loginIntent = new Intent(context, LoginActivity.class);
                                        context.startActivity(loginIntent);
                                        ((Activity) context).finish();
                                    }

                                } else if (message.getMessage().equals("无数据")) {
                                    // Returning here skips the toast, the stack-trace log and the
                                    // unsubscribe at the end of run().
                                    onEmptyData();
                                    dismissLoading();
                                    return;
                                }

                                // Toasts the server message unless the raw body contains the
                                // literal tested here.
                                if (!errorResponseBody.contains("示例商城")) {
                                    ToastUtils.showToast(message.getMessage());
                                }

                            }
                        } catch (JsonSyntaxException | IOException e1) {
                            if (e1 instanceof JsonSyntaxException) {
                                ToastUtils.showToast(context.getResources().getText(R.string.network_gson_exception));
                            } else {
                                ToastUtils.showToast(context.getResources().getText(R.string.network_exception));
                            }
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        // The dialog is shown only when one was passed in and it is not already
                        // visible.
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        ToastUtils.showToast(context.getResources().getText(R.string.network_connect_time_out));
                    } else if (e instanceof SocketException) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        ToastUtils.showToast(context.getResources().getText(R.string.network_busyness));
                    } else if (e instanceof UnknownHostException) {
                        ToastUtils.showToast(context.getString(R.string.dns_exception));
                    } else if (e.getMessage() != null && e.getMessage().contains("schemeQRcode")) {
                        ToastUtils.showToast("生成二维码失败,请重新保存方案");
                    } else if (e != null) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        StringWriter writer = new StringWriter();
                        e.printStackTrace(new PrintWriter(writer));
                        // In this fallback a toast appears only when ApkInstaller.getTvMode()
                        // returns true; otherwise loadingDialog is the only feedback.
                        if (ApkInstaller.getTvMode())
                            ToastUtils.showToast("网络异常，请更换网络或恢复出厂设置");
                    }
                }
                // Reached on every path except the no-data return; it logs the full stack trace
                // under exceptionTag and then unsubscribes.
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                Log.e("exceptionTag", writer.toString());
                unsubscribe();
            }
        });
    }
}
