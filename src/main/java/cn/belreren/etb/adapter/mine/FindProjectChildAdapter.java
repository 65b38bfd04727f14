/*
 * Shows a RecyclerView list of cover images for buyer-show child entries. For type 0 the entry's
 * path is loaded as an image. For any other type a video snapshot is requested from the same path
 * and a play icon is shown. The item count is read live from the public beans list, which the
 * caller owns. Clicks go to an optional listener, but only items bound after
 * setOnItemClickListener get a click handler.
 */
package cn.belreren.etb.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.mine.BuyerShowBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class FindProjectChildAdapter extends BaseAdapter2 {

    /**
     * Every ProjectViewHolder constructor overwrites this, so it refers only to the most recently
     * inflated item view.
     */
    private View currentView;
    private OnItemClickListener listener;
    public List<BuyerShowBean.FindChildBean> beans;
    private Context context;


    public FindProjectChildAdapter(Context context, List<BuyerShowBean.FindChildBean> beans) {
        super(context);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_project_child, parent, false));
    }

    @Override
    public int getDataCount() {
        // Counts the caller's list directly, so a change the caller makes to beans shows up on the
        // next count.
        return beans.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProjectViewHolder) {
            BuyerShowBean.FindChildBean details = beans.get(position);
            // Only type 0 is treated as a still image; any other value, including unexpected ones,
            // takes the video branch.
            if (details.type == 0) {
                ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
                // Play icon visibility is set in both branches because holders are recycled; a
                // holder last used for a video would otherwise keep its icon.
                projectViewHolder.playIcon.setVisibility(View.GONE);
                GlideUtils.loadAdaptive(details.path,projectViewHolder.coverImage);
            } else {
                ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
                projectViewHolder.playIcon.setVisibility(View.VISIBLE);
                // Adds the OSS processing query to the video path, so a frame of the video is
                // loaded as the cover instead of the video file itself.
                GlideUtils.loadIfManagerReady(details.path + "?x-oss-process=video/snapshot,t_1,m_fast", projectViewHolder.coverImage);
            }

            // The listener is checked at bind time, so rows bound before a listener is set get no
            // click handler until they are rebound.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when clicked rather than capturing the bind-time
                        // position, because the holder may have moved since it was bound.
                        int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }

    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, playIcon;

        public ProjectViewHolder(View view) {
            super(view);
            currentView = view;
            coverImage = (ImageView) view.findViewById(R.id.iv_find);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever the list is reordered or
        // items are inserted before it.
        return position;
    }

}
