/*
 * RecyclerView adapter for a grid of scene thumbnails, each showing a small Glide image and a
 * selection mark driven by the scene's select flag. The scene list can be swapped through
 * setScenes, which refreshes the whole list, and a null list counts as empty. Click and long-click
 * listeners are optional and attached at bind time. On a click the listener runs first, and the
 * mark is then updated from the flag it may have changed.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignSceneAdapter2 extends RecyclerView.Adapter {

    private List<SceneListsBean> scenes;

    public List<SceneListsBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneListsBean> scenes) {
        this.scenes = scenes;
        // Redraws every row, since the new list may differ in size and content.
        notifyDataSetChanged();
    }

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSceneView((SceneViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSceneViewHolder(parent, viewType);
    }

    public DesignSceneAdapter2(Context context, List<SceneListsBean> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    public SceneViewHolder createSceneViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_design_select_popup_scene_view_v2, parent, false);

        return new SceneViewHolder(view);
    }

    public void bindSceneView(final SceneViewHolder holder, final int position) {

        // Both branches are needed because holders are recycled and may still show the previous
        // scene's mark.
        if (scenes.get(position).getSelect()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        GlideUtils.loadSmall(scenes.get(position).getPath(), holder.sceneView);

        if (null != itemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                    // Reads the flag after the listener has run, using the position captured at
                    // bind time. A listener that toggles the select flag therefore sees the mark
                    // change without a rebind.
                    if (scenes.get(position).getSelect()) {
                        v.findViewById(R.id.iv_design_is_select).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.iv_design_is_select).setVisibility(View.GONE);
                    }
                }
            });
        }

        if (null != itemLongClickListener) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the click listener may
                    // also fire when the touch ends.
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list, for example one passed to the constructor, gives zero rows, so binding
        // never reaches it.
        if (scenes == null) {
            return 0;
        } else {
            return scenes.size();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int postion);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    class SceneViewHolder extends RecyclerView.ViewHolder {
        ImageView sceneView;
        ImageView selectedMark;

        public SceneViewHolder(View itemView) {
            super(itemView);

            // Both image ids are expected in item_design_select_popup_scene_view_v2;
            // iv_design_is_select is also looked up again in the click handler.
            sceneView = (ImageView) itemView.findViewById(R.id.iv_design_select_view);
            selectedMark = (ImageView) itemView.findViewById(R.id.iv_design_is_select);

        }
    }
}
