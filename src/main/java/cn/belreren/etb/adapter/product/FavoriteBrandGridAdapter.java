/*
 * Feeds a grid of favorite brands from a list of brand beans; each cell shows the brand image,
 * loaded small through Glide, and the brand name. getView recycles cells by keeping a holder in
 * each view's tag. Each bind attaches a click handler that opens the product list with that
 * brand's id as a parameter. The list is stored as passed, so later changes to it appear only when
 * the grid is refreshed.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.bean.product.FavoritesBrandProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;

public class FavoriteBrandGridAdapter extends BaseAdapter {

    private Context context;
    private List<FavoritesBrandProductBean> brands;
    private FavoriteBrandClickListener clickListener;

    public FavoriteBrandGridAdapter(List<FavoritesBrandProductBean> data, Context context) {
        this.context = context;
        this.brands = data;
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
        // The row position doubles as the id, so ids follow positions rather than brands.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteBrandGridHolder holder;
        // A fresh cell is inflated without being attached to the parent and keeps its holder in
        // the tag. A recycled cell reuses that holder, so the findViewById lookups run once per
        // inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_favorite_grid, parent, false);
            holder = new FavoriteBrandGridHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteBrandGridHolder) convertView.getTag();
        }

        GlideUtils.loadSmall(brands.get(position).brandImg, holder.brandImageView);
        // 设置元素属性
        holder.brandNameTv.setText(brands.get(position).brandName);
        // A new listener replaces the old one on every bind, so a recycled cell opens the brand at
        // its current position.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtils.handleClick(view);
                Intent intent = new Intent(context, ProductListActivity.class);
                // The brand id goes into a HashMap, which is Serializable, and is sent as the
                // classifyParms extra rather than as a plain string extra.
                HashMap<String, String> map = new HashMap<>();
                map.put("brandId", brands.get(position).brandId);
                intent.putExtra("classifyParms", map);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    static class FavoriteBrandGridHolder {
        View convertView;
        PercentRelativeLayout rootLayout;
        ImageView brandImageView;
        TextView brandNameTv;

        FavoriteBrandGridHolder(View view) {
            convertView = view;
            brandNameTv = (TextView) convertView.findViewById(R.id.textview);
            brandImageView = (ImageView) convertView.findViewById(R.id.imageview);
            rootLayout = (PercentRelativeLayout) convertView.findViewById(R.id.root_view);
        }

    }

    public void setOnBrandClickListener(FavoriteBrandClickListener listener) {
        this.clickListener = listener;
    }

    public interface FavoriteBrandClickListener {
    }
}
