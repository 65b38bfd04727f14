/*
 * Fills list rows for filter products. Each row shows a fixed-width thumbnail, the retail and sale
 * prices, a brand line and the product number in its own view, and the selected product also gets
 * a border and a check image. Holders are bound with ButterKnife once per inflated row and kept in
 * the view tag. Each bind rewrites every view so that recycled rows carry nothing over.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

public class DesignFilterProductListAdapter extends BaseAdapter {

    private Context context;
    private List<BuyProduct> products;
    private ScreenUtils2 sizer;

    public DesignFilterProductListAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        // The sizer is built once per adapter with a 0.5f factor, and its item size sets every
        // row's image width.
        sizer = new ScreenUtils2(this.context, 0.5f);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so a layout is inflated and its holder is bound and stored
        // in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_design_filter_list_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the width is forced; the image height comes from the row layout.
        holder.designFilterListProductImage.getLayoutParams().width = sizer.getItemSize();
        GlideUtils.loadThumbnail(products.get(position).getPath(), holder.designFilterListProductImage);
        // The prices use the same format strings as the grid cells, so the argument types must
        // match those strings' placeholders.
        holder.designFilterListProductRetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price1), products.get(position).getProductPrice()));
        holder.designFilterListProductPrice.setText(String.format(context.getString(R.string.buy_product_money), products.get(position).getMallSalePrice()));
        // Brand, style and type are joined without separators, and a null part appears as "null".
        // The product number is shown in its own view here, not appended to this line.
        String brandInfo = products.get(position).getBrandName()
                + products.get(position).getStyle()
                + products.get(position).getProductType();
        holder.designFilterListProductBrand.setText(brandInfo);
        holder.designFilterListProductNum.setText(products.get(position).getProductNum());
        // Both branches write the check visibility and the background, because a recycled row may
        // come from a selected product.
        if (products.get(position).isSelect()) {
            holder.designFilterListProductImage.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designFilterProductSelect.setVisibility(View.VISIBLE);
        } else {
            holder.designFilterProductSelect.setVisibility(View.GONE);
            // Resource id 0 clears a border left from a previously selected product.
            holder.designFilterListProductImage.setBackgroundResource(0);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.design_filter_list_product_image)
        ImageView designFilterListProductImage;
        @BindView(R.id.design_filter_list_product_retail_price)
        TextView designFilterListProductRetailPrice;
        @BindView(R.id.design_filter_list_product_price)
        TextView designFilterListProductPrice;
        @BindView(R.id.design_filter_list_product_brand)
        TextView designFilterListProductBrand;
        @BindView(R.id.design_filter_list_product_num)
        TextView designFilterListProductNum;
        @BindView(R.id.design_filter_product_select)
        ImageView designFilterProductSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
