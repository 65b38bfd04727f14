/*
 * Shows a list of SceneListsBean entries in an AdapterView as thumbnails, with a selection overlay
 * and icon drawn when a scene's isSelect flag is set. Rows are inflated once and then reused
 * through a ViewHolder kept in the view's tag. The adapter works on the list object it is given,
 * so setScenes swaps that reference and addScenes appends into whatever list is current, and both
 * then refresh the view.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignSceneAdapterV3 extends BaseAdapter {

    List<SceneListsBean> scenes;
    Context context;

    public DesignSceneAdapterV3(List<SceneListsBean> scenes, Context context) {
        this.scenes = scenes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return getScene(position);
    }

    /**
     * Ids are the positions themselves, so they do not stay with a scene when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public SceneListsBean getScene(int position) {
        return scenes.get(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row to reuse; otherwise the holder stored with
        // setTag on the first inflate is fetched back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_design_scene, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // Both branches set visibility because a recycled row may still show the overlay from the
        // scene it held before.
        if (scenes.get(i).isSelect) {
            holder.selectSceneIv.setVisibility(View.VISIBLE);
            holder.selectSceneIconIv.setVisibility(View.VISIBLE);
        } else {
            holder.selectSceneIv.setVisibility(View.GONE);
            holder.selectSceneIconIv.setVisibility(View.GONE);
        }
        GlideUtils.loadThumbnail(scenes.get(i).getPath(), holder.sceneIv);
        return view;
    }

    public void setScenes(List<SceneListsBean> scenes) {
        this.scenes = scenes;
        this.notifyDataSetChanged();
    }

    public List<SceneListsBean> getScenes() {
        return scenes;
    }

    /**
     * addAll writes into the current list object, which is the caller's list from the constructor
     * or setScenes, so that list grows as well.
     */
    public void addScenes(List<SceneListsBean> scenes) {
        this.scenes.addAll(scenes);
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.scene_iv)
        ImageView sceneIv;
        @BindView(R.id.select_scene_iv)
        ImageView selectSceneIv;
        @BindView(R.id.select_scene_icon_iv)
        ImageView selectSceneIconIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
