/*
 * Binds SceneListsBean items in a BaseQuickAdapter: convert casts each item, and bindScene sets
 * the selection mark from isSelect and loads the scene thumbnail. When a listener is set, clicking
 * a row reports its layout position and then redraws the mark from the bean. A listener that flips
 * isSelect is therefore shown at once.
 */
package cn.belreren.etb.adapter.design;

import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 设计所需场景
 */

public class DesignSceneAdapter extends BaseQuickAdapter {
    private OnItemClickListener listener;

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        // Every data element must be a SceneListsBean, or this cast throws ClassCastException.
        final SceneListsBean scene = (SceneListsBean) item;
        bindScene(helper, scene);
    }

    protected void bindScene(final BaseViewHolder holder, final SceneListsBean scene) {
        // The mark is set both ways because a reused holder keeps the last scene's visibility.
        if (scene.isSelect) {
            holder.getView(R.id.select_scene_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_scene_iv).setVisibility(View.GONE);
        }
        GlideUtils.loadThumbnail(scene.getPath(), (ImageView) holder.getView(R.id.scene_iv));
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                    if (scene.isSelect) {
                        view.findViewById(R.id.select_scene_iv).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.select_scene_iv).setVisibility(View.GONE);

                    }

                }
            });
        }
    }

    protected DesignSceneAdapter() {
        super(0);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
