/*
 * Supplies the grid cells for one group of collected products: each cell shows a product's
 * thumbnail, name, size text and two prices, and a tap opens the product detail screen. Cells are
 * inflated once and then reused through a ViewHolder kept in the view's tag. On every getView call
 * the ProductBean is read again from the TimeListBean at that position. The list and context come
 * from the constructor and are used as given.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.product.CollectionsProductBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

/**
 * 展示收藏的商品
 */

public class BrowseProductAdapter extends BaseAdapter {
    /**
     * Used to inflate cells, to read the format strings and to start the detail activity.
     */
    Context context;
    List<CollectionsProductBean.TimeListBean> timeList;

    public BrowseProductAdapter(List<CollectionsProductBean.TimeListBean> timeList, Context context) {

        this.context = context;
        this.timeList = timeList;

    }

    @Override
    public int getCount() {
        // A null list makes this throw NullPointerException, so the caller must pass a list.
        return timeList.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions past the end are clamped to the last element, e.g. with 3 items getItem(5)
        // returns item 2; an empty list still throws because size() - 1 is -1.
        if (position >= timeList.size()) {
            return timeList.get(timeList.size() - 1);
        }

        return timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_browse_collections_product, parent, false);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView skip both inflation and
            // ButterKnife binding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ProductBean product = timeList.get(position).getProductDetail();
        // The listener is replaced on every bind, so a recycled cell opens the product it shows
        // now, which is captured in the final product variable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtils.onViewClick(view);
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                // Only the product id is passed, under the key productId.
                intent.putExtra("productId", product.getProductId());
                context.startActivity(intent);
            }
        });
        GlideUtils.loadThumbnail(product.getProductPicUrl(), holder.productIv);
        holder.productNameTv.setText(product.getProductName());
        // The specification format string receives width, height and length in that order.
        holder.SpecificationTv.setText(String.format(context.getString(R.string.shopping_cart_product_specifications),
                product.getProductSpecWidth(), product.getProductSpecHeight(), product.getProductSpecLength()));
        holder.productPriceTv.setText(String.format(context.getString(R.string.shopping_cart_product_price),
                product.getProductPrice()));
        // The original price reuses the same price format string as the current price.
        holder.originalPriceTv.setText(String.format(context.getString(R.string.shopping_cart_product_price),
                product.getProductOriginPrice()));
        return convertView;
    }


    static class ViewHolder {

        @BindView(R.id.productLl)
        PercentLinearLayout productLl;
        @BindView(R.id.productIv)
        ImageView productIv;
        @BindView(R.id.productName_tv)
        TextView productNameTv;
        @BindView(R.id.Specification_tv)
        TextView SpecificationTv;
        @BindView(R.id.Product_Price_tv)
        TextView productPriceTv;
        @BindView(R.id.originalPrice_tv)
        TextView originalPriceTv;

        /**
         * Keeps the inflated root so that the click listener covers the whole cell rather than a
         * single bound view.
         */
        View itemView;

        ViewHolder(View view) {
            super();

            itemView = view;
            ButterKnife.bind(this, view);
        }
    }

}
