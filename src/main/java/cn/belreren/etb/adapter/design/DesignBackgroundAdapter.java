/*
 * Lists design backgrounds as thumbnail cells sized by a screen-based helper. The selected
 * background gets a border drawable and a visible check image. Holders are bound with ButterKnife
 * and kept in the view tag. Every bind writes both the selected and unselected look, so a recycled
 * cell never keeps the state of a previous item.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

public class DesignBackgroundAdapter extends BaseAdapter {

    private Context context;
    private List<BackgroundBean> backgrounds;
    /**
     * The sizer is built once with a 0.5f factor, and getView takes each cell's width from its
     * getItemSize, so all cells share one width.
     */
    private ScreenUtils2 sizer;

    public DesignBackgroundAdapter(Context context, List backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        sizer = new ScreenUtils2(this.context, 0.5f);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled cell is available, so a layout is inflated and its ButterKnife-bound holder
        // is stored in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_design_bg, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the width is forced here; the height stays whatever the item layout gives it.
        holder.designBg.getLayoutParams().width = sizer.getItemSize();
        GlideUtils.loadThumbnail(backgrounds.get(position).getPath(), holder.designBg);
        // Both branches set the background and the check visibility, because a recycled cell may
        // come from a selected item.
        if (backgrounds.get(position).isSelect()) {
            holder.designBg.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designBgSelect.setVisibility(View.VISIBLE);
        } else {
            // An unselected cell gets a transparent background rather than the border drawable.
            holder.designBg.setBackgroundColor(Color.TRANSPARENT);
            holder.designBgSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.design_bg)
        ImageView designBg;
        @BindView(R.id.design_bg_select)
        ImageView designBgSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
