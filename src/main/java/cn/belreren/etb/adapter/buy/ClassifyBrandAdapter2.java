/*
 * Supplies one grid cell per brand to an AdapterView, showing the brand name and marking a
 * selected brand through the cell's activated state. Cells are reused through a holder kept in the
 * view tag. Each bind replaces the click listener, so a tap reports the cell's current position to
 * the one listener set through setOnItemClickListener.
 */
package cn.belreren.etb.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBrandBean;

import java.util.List;

public class ClassifyBrandAdapter2 extends BaseAdapter {

    /**
     * The adapter keeps the caller's list itself, not a copy; getCount and getView read it on
     * every call, so it must be non-null and the caller must notify after changing it.
     */
    private List<ClassifyBrandBean> brands;
    private Context context;
    private OnItemClickListener itemClickListener;

    public ClassifyBrandAdapter2(List<ClassifyBrandBean> brands, Context context) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A null convertView means no recycled cell is available, so one is inflated and its
        // holder is stored in the tag; later binds skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_classify_grid, parent, false);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Only an isSelect value of exactly 1 counts as selected, and any other value clears it.
        // Both states must be written because a recycled cell keeps the activated state of the
        // brand it showed before.
        if (brands.get(position).getIsSelect() == 1) {
            holder.itemView.setActivated(true);
        } else {
            holder.itemView.setActivated(false);
        }
        // A new listener is set on each bind so that the captured position matches the brand now
        // in this cell, not the brand it was first built for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before any listener is registered are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.textView.setText(brands.get(position).getParams().getProductBrand());
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class GridItemHolder {
        TextView textView;
        ImageView imageView;
        View itemView;

        GridItemHolder(View view) {
            itemView = view;
            textView = (TextView) view.findViewById(R.id.textview);
            imageView = (ImageView) view.findViewById(R.id.imageview);
        }
    }
}
