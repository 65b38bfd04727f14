/*
 * Feeds a grid of subcategory cells, each showing a small image and a label read from the subset's
 * params map. Cells are recycled through a holder stored in the view tag. Every bind re-registers
 * a click listener, so a tap reports the cell's current position to the single listener set
 * through setOnItemClickListener.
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
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;
import java.util.Map;

public class ClassifySubsetAdapter extends BaseAdapter {

    /**
     * The caller's list is held directly and read on every getCount and getView call, so the
     * caller must notify the adapter after changing it.
     */
    private List<ClassifyBean.SubsetBean> subsets;
    private Context context;
    private OnItemClickListener itemClickListener;

    public ClassifySubsetAdapter(List<ClassifyBean.SubsetBean> subsets, Context context) {
        this.context = context;
        this.subsets = subsets;
    }

    @Override
    public int getCount() {
        return subsets.size();
    }

    @Override
    public Object getItem(int position) {
        return subsets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // No recycled cell is available, so one is inflated and its holder is cached in the tag
        // for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_grid, parent, false);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // The listener is set again on each bind; otherwise a recycled cell would report the
        // position it was first built for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is registered are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        // Both values come from a string-keyed map and are cast to String. A missing key gives
        // null, and a value that is not a String throws ClassCastException at the cast.
        final Map<String, Object> params = subsets.get(position).getParams();
        // The image URL is read from productBrandUrl and the label from productBrand, both in the
        // same subset's map.
        GlideUtils.loadSmall((String) params.get("productBrandUrl"), holder.imageView);
        holder.textView.setText((String) params.get("productBrand"));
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
