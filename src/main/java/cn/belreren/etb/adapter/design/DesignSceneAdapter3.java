/*
 * Shows a list of scene pictures taken from SceneListsBean paths, each row with a delete button.
 * RecyclerView's create and bind calls go through createItemViewHolder and bindItemView. Binding
 * loads the path through GlideUtils.loadAdaptive and attaches click handlers only for listeners
 * already set, so setItemClickListener and setDeleteClickListener should be called before the
 * first bind. setScenes replaces the list and redraws all rows.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignSceneAdapter3 extends RecyclerView.Adapter {
    private Context context;
    private List<SceneListsBean> scenes;
    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place this adapter makes
        // holders.
        bindItemView((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DesignSceneAdapter3(Context context, List<SceneListsBean> scenes) {
        this.context = context;
        this.scenes = scenes;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_design_select_scene_view, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }


    public void bindItemView(final ItemViewHolder holder, int position) {
        GlideUtils.loadAdaptive(scenes.get(position).getPath(), holder.sceneImageView);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it correct for a row that has moved
                    // since it was bound.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onClick5(holder.itemView, pos);
                }
            });
        }
        if (deleteClickListener != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The delete callback receives the whole row view rather than the button, plus
                    // the current position.
                    deleteClickListener.onClick4(holder.itemView, pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setScenes(null) simply clears the list.
        if (scenes == null) {
            return 0;
        }
        return scenes.size();
    }

    public void setScenes(List<SceneListsBean> scenes) {
        this.scenes = scenes;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick5(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onClick4(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView sceneImageView;
        Button deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            sceneImageView = (ImageView) itemView.findViewById(R.id.iv_design_select_view);
            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
        }
    }
}
