/*
 * Renders message rows with title, content, issue time, an unread badge and a highlight for items
 * marked clicked. The RecyclerView callbacks delegate to createListViewHolder and
 * bindListViewHolder. Binding stores the row position in the bean and tags the row view with that
 * bean. One shared click listener then reports taps to the base class's listener.
 */
package cn.belreren.etb.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseRecyclerAdapter;
import cn.belreren.etb.adapter.base.BaseViewHolder;
import cn.belreren.etb.bean.message.MessageListBean;
import cn.belreren.etb.utils.AppConstants;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.ViewInflater;

import java.util.ArrayList;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageListBean.ListBean> implements View.OnClickListener{

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListViewHolder((MessageListViewHolder) holder, position);
    }

    public MessageListAdapter(ArrayList dataList) {
        super(dataList);
    }

    public MessageListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        return new MessageListViewHolder(ViewInflater.inflate(parent, R.layout.item_message_list));
    }

    public void bindListViewHolder(MessageListViewHolder viewHolder, int position) {

        MessageListBean.ListBean content = (MessageListBean.ListBean) dataList.get(position);
        Context context=viewHolder.itemView.getContext();
        // The position is rewritten on every bind, so the bean holds the row it was last bound to.
        content.setPosition(position);
        // Clicked items get a solid #33ffffff shape, which is more opaque white than the #1Effffff
        // used for the rest.
        viewHolder.itemView.setBackground(ShapeDrawables.createSolid(context, content.isClick() ? "#33ffffff" : "#1Effffff", 5));
        // Only clicked items get the stroked frame on bgLayout. Others are reset to null so a
        // reused holder drops a frame from a previous item.
        viewHolder.bgLayout.setBackground(content.isClick() ? ShapeDrawables.createStrokedRadius(context, "#66FC8E10", 5.0F, "#FFFFFF", 2.0F) : null);

        viewHolder.readTextView.setBackground(ShapeDrawables.createSolid(context, "#EF2439", 4));
        // The red badge is VISIBLE only when getIsRead() equals AppConstants.NavFlags.mode, and
        // GONE otherwise.
        viewHolder.readTextView.setVisibility(content.getIsRead()==AppConstants.NavFlags.mode?View.VISIBLE:View.GONE);

        viewHolder.titleTextView.setText(content.getNoticeTitle());
        viewHolder.subTitleTextView.setText(content.getContent());
        viewHolder.timeTextView.setText(content.getNoticeIssueTime());


        // The bean is stored under R.id.click_tag, where a click handler can read it back from the
        // view.
        viewHolder.itemView.setTag(R.id.click_tag,content);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener!=null){
            // The listener receives position -1 and a null item, so the clicked bean is reachable
            // only through the view's click_tag tag.
            listener.onItemClick(view, -1,null);
        }
    }

    public static class MessageListViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_read)
        TextView readTextView;
        @BindView(R.id.tv_title)
        TextView titleTextView;
        @BindView(R.id.tv_subtitle)
        TextView subTitleTextView;
        @BindView(R.id.tv_time)
        TextView timeTextView;

        @BindView(R.id.tv_bg)
        View bgLayout;

        public MessageListViewHolder(View itemView) {
            super(itemView);
        }


    }
}
