/*
 * Shows a paged list of notices next to the detail of the selected one, with pull-to-refresh and
 * pull-to-load-more. onCreate binds the views, builds empty adapters, adds spacing and listeners,
 * then creates the presenter and asks for the first page. Results come back through showResult,
 * keyed by request path. A notice list replaces or extends the list depending on pageNumber. A
 * read-update result changes the read flag of the item at the position it recorded. Clicking a
 * notice selects only that item and shows its detail, and if its read flag equals NavFlags.mode, a
 * mark-as-read request is sent, with at most one pending per item.
 */
package cn.belreren.etb.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.message.MessageContentAdapter;
import cn.belreren.etb.adapter.message.MessageListAdapter;
import cn.belreren.etb.bean.message.MessageListBean;
import cn.belreren.etb.bean.message.MessageReadBean;
import cn.belreren.etb.listener.ItemClickListener;
import cn.belreren.etb.presenter.message.MessagePresenter;
import cn.belreren.etb.presenter.view.PresenterView;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.ScreenUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.navigation.NavFlags;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageMainActivity extends BaseActivity implements PresenterView {
    @BindView(R.id.tv_massage_lamp)
    TextView lampTextView;

    @BindView(R.id.rv_list_message)
    RecyclerView messageListRecyclerView;

    @BindView(R.id.rv_list_content)
    RecyclerView messageContentRecyclerView;

    @BindView(R.id.tv_message_title)
    TextView messageTitleTextView;

    @BindView(R.id.tv_time)
    TextView messageTimeTextView;

    @BindView(R.id.ll_content)
    View contentLayout;

    @BindView(R.id.ll_lamp)
    View lampLayout;

    @BindView(R.id.ll_scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ll_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private MessageListAdapter listAdapter;
    private MessageContentAdapter contentAdapter;
    /**
     * The page last requested, counting from 1. A refresh resets it to 1 and each load-more
     * increments it before the request; handleNoticeList reads it to tell a first page from later
     * ones.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private MessagePresenter presenter;

    /**
     * A null context is silently ignored, so callers get no activity and no error.
     */
    public static final void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MessageMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        // Must run right after setContentView, since every step below uses the bound views.
        ButterKnife.bind(this);
        lampLayout.setBackground(ShapeDrawables.createSolid(this, "#1Effffff", 5));
        nestedScrollView.setBackground(ShapeDrawables.createSolid(this, "#33ffffff", 5));

        // Both adapters start empty; their dataList fields are filled and notified in place later,
        // never swapped.
        listAdapter = new MessageListAdapter(new ArrayList<>());
        contentAdapter = new MessageContentAdapter(new ArrayList<>());
        messageListRecyclerView.setAdapter(listAdapter);
        messageContentRecyclerView.setAdapter(contentAdapter);

        // Without auto load-more, a new page is fetched only when the user pulls up, never on
        // reaching the bottom.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        initCommonViews();

        initListeners();
        initPresenter();
    }

    private void initListeners() {
        messageListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap under each notice in the list; the content list below uses 20dp.
                outRect.bottom = ScreenUtils.dpToPx(view.getContext(), 10.0F);
            }
        });

        messageContentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtils.dpToPx(view.getContext(), 20.0F);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is delayed by one second before page 1 is requested with the loading
                // indicator.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNotices(true, true);
                    }
                }, 1000);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more requests the next page through the quiet call, so no loading
                        // indicator is shown on top of the footer.
                        loadNotices(false, false);
                    }
                }, 1000);
            }
        });

        listAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object tag) {
                // The bean comes from the view's click_tag rather than from position, so the
                // adapter must set that tag on each item view.
                MessageListBean.ListBean listBean = (MessageListBean.ListBean) itemView.getTag(R.id.click_tag);
                // Clears every selection before marking this one, so at most one notice appears
                // selected.
                for (MessageListBean.ListBean item : listAdapter.dataList) {
                    item.setClick(false);
                }
                listBean.setClick(true);
                showNoticeDetail(listBean);

                if (listBean.getIsRead() == NavFlags.mode) {
                    // isLoadingRead stops repeated clicks from sending duplicate mark-as-read
                    // requests while one is pending; showResult resets it.
                    if (!listBean.isLoadingRead()) {
                        listBean.setLoadingRead(true);
                        MessageReadBean readBean = new MessageReadBean(listBean.getPosition(), listBean.getNoticeId());
                        presenter.markAsRead("/api/notice/updateRead", readBean);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPresenter() {
        // Passes this activity twice, as context and as the view that receives showResult
        // callbacks, plus the base class's presenter.
        presenter = new MessagePresenter(this, super.presenter, this);
        loadNotices(true, true);
    }

    /**
     * For example, with page 1 shown, loadNotices(false, false) sets pageNumber to 2 and quietly
     * requests page 2 of size 20; loadNotices(true, true) resets it to 1 with the loading
     * indicator.
     */
    private void loadNotices(boolean loading, boolean refresh) {
        if (refresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        if (loading) {
            presenter.loadMessages("/api/notice/list", pageNumber, pageSize);
        } else {
            presenter.loadMessagesQuietly("/api/notice/list", pageNumber, pageSize);
        }
    }

    @Override
    public void showResult(Object obj, Object result) {
        // The tag is the request path passed to the presenter, so any new request needs a matching
        // case here.
        String tag = (String) obj;
        switch (tag) {
            case "/api/notice/list":
                handleNoticeList(result);
                break;
            case "/api/notice/updateRead":
                MessageReadBean readBean = (MessageReadBean) result;
                MessageListBean.ListBean listBean = getListItemAt(readBean.getPosition());
                if (listBean != null) {
                    listBean.setLoadingRead(false);
                    // On failure the flag is set back to NavFlags.mode, so the item still counts
                    // as unread and a later click retries.
                    listBean.setIsRead(readBean.isSuccess() ? NavFlags.defaultMode : NavFlags.mode);
                    listAdapter.notifyItemChanged(readBean.getPosition());
                }
                break;
        }
    }

    private void handleNoticeList(Object data) {
        List<MessageListBean.ListBean> list = null;
        // A result that is not a List is treated as empty and only ends the refresh or load-more
        // animation.
        if (data instanceof List) {
            list = (List<MessageListBean.ListBean>) data;
        }
        if (ListUtils.isEmpty(list)) {
            if (pageNumber == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                // An empty later page marks the end, so further pulls up show the no-more-data
                // footer instead of loading.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (pageNumber == 1) {
                smartRefreshLayout.finishRefresh();
                // A first page replaces the old items, and resetNoMoreData lets load-more work
                // again after an earlier end of data.
                listAdapter.dataList.clear();
                smartRefreshLayout.resetNoMoreData();
                // After a refresh the first notice is selected and shown, so the detail panel
                // always matches page 1's top item.
                MessageListBean.ListBean bean = list.get(0);
                bean.setClick(true);
                showNoticeDetail(bean);
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            listAdapter.dataList.addAll(list);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void showNoticeDetail(MessageListBean.ListBean listBean) {
        if (listBean == null) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            lampTextView.setText(listBean.getContent());
            lampTextView.setSelected(true);
            messageTitleTextView.setText(listBean.getNoticeTitle());
            messageTimeTextView.setText(listBean.getNoticeIssueTime());
            contentAdapter.dataList.clear();
            // A notice with no content entries leaves the detail list empty rather than showing
            // the previous notice's entries.
            if (!ListUtils.isEmpty(listBean.getNoticeContent())) contentAdapter.dataList.addAll(listBean.getNoticeContent());
            contentAdapter.notifyDataSetChanged();
            // Scrolls the detail back to the top so a newly chosen notice is read from its start.
            nestedScrollView.scrollTo(0, 0);
        }
    }

    private MessageListBean.ListBean getListItemAt(int position) {
        // A position outside the current list, for example 25 after a refresh left 20 items, gives
        // null, and that read result is dropped.
        if (!ListUtils.isEmpty(listAdapter.dataList) && (position >= 0 && position < listAdapter.dataList.size())) {
            return listAdapter.dataList.get(position);
        }
        return null;
    }
}
