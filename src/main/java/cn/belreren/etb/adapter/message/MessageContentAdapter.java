/*
 * Shows notice content entries in a RecyclerView, each as a text line and an image. The
 * RecyclerView callbacks delegate to the public create and bind helpers. Each row inflates
 * item_message_content, and binding reads its item by position from the base class's dataList. The
 * holder's views come from the @BindView ids.
 */
package cn.belreren.etb.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseRecyclerAdapter;
import cn.belreren.etb.adapter.base.BaseViewHolder;
import cn.belreren.etb.bean.message.MessageListBean;
import cn.belreren.etb.glide.ImageLoader2;
import cn.belreren.etb.utils.ViewInflater;

import java.util.ArrayList;

public class MessageContentAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentViewHolder((MessageContentViewHolder) holder, position);
    }

    public MessageContentAdapter(ArrayList dataList) {
        super(dataList);
    }

    public MessageContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new MessageContentViewHolder(ViewInflater.inflate(parent, R.layout.item_message_content));
    }

    public void bindContentViewHolder(MessageContentViewHolder viewHolder, int position) {
        // dataList is raw-typed, so an element that is not a NoticeContentBean fails here with
        // ClassCastException rather than when it was added.
        MessageListBean.ListBean.NoticeContentBean content = (MessageListBean.ListBean.NoticeContentBean) dataList.get(position);
        viewHolder.textView.setText(content.getContent());
        // The false and -1 arguments are ImageLoader2 options passed through unchanged; this
        // adapter does not interpret them.
        ImageLoader2.loadWebpWithPlaceholder(content.getImgpath(),false, -1, viewHolder.imageView);
    }

    public static class MessageContentViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_text)
        TextView textView;
        @BindView(R.id.iv_icon)
        ImageView imageView;

        public MessageContentViewHolder(View itemView) {
            super(itemView);
        }


    }
}
