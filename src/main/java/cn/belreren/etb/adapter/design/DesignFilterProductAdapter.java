/*
 * Fills a grid of product cells for the design filter. Each cell shows a square thumbnail, the
 * retail and sale prices, a size line and a brand line, and the selected product also gets a
 * border and a check image. Each cell's holder is bound with ButterKnife once and kept in the view
 * tag. Every later bind rewrites every view, so a recycled cell shows only the current product.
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

public class DesignFilterProductAdapter extends BaseAdapter {

    private Context context;
    private List<BuyProduct> products;
    private ScreenUtils2 sizer;

    public DesignFilterProductAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        // The same sizer value is used later for both width and height of the image, which keeps
        // thumbnails square.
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
        // No recycled cell is available, so a layout is inflated and its holder is bound and
        // stored in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_design_filter_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The existing LayoutParams are edited in place, with width and height set to the same
        // sizer value; for example, an item size of 300 gives a 300 by 300 image.
        ViewGroup.LayoutParams layoutParams = holder.designFilterProductImage.getLayoutParams();
        layoutParams.width = sizer.getItemSize();
        layoutParams.height = sizer.getItemSize();
        GlideUtils.loadThumbnail(products.get(position).getPath(), holder.designFilterProductImage);
        // Each label is a resource format string filled by String.format. The argument types must
        // match that string's placeholders, or format throws while the cell is being bound.
        holder.designFilterProductRetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price1), products.get(position).getProductPrice()));
        holder.designFilterProductPrice.setText(String.format(context.getString(R.string.buy_product_money), products.get(position).getMallSalePrice()));
        // Width, height and length are passed in that order, so the placeholders in
        // productlist_whd are filled in that same order.
        holder.designFilterProductFormat.setText(String.format(context.getString(R.string.productlist_whd), products.get(position).getSpecWidth(), products.get(position).getSpecHeight(), products.get(position).getSpecLength()));
        // The four parts are joined with no separator, and string concatenation writes any null
        // part as the text "null".
        String brandInfo = products.get(position).getBrandName()
                + products.get(position).getStyle()
                + products.get(position).getProductType()
                + products.get(position).getProductNum();
        holder.designFilterProductBrand.setText(brandInfo);
        // Both branches set the background and the check visibility, because a recycled cell may
        // still show a previously selected product.
        if (products.get(position).isSelect()) {
            holder.designFilterProductImage.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designFilterProductSelect.setVisibility(View.VISIBLE);
        } else {
            // Resource id 0 removes the background, which undoes a border left on a recycled cell.
            holder.designFilterProductImage.setBackgroundResource(0);
            holder.designFilterProductSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.design_filter_product_image)
        ImageView designFilterProductImage;
        @BindView(R.id.design_filter_product_retail_price)
        TextView designFilterProductRetailPrice;
        @BindView(R.id.design_filter_product_price)
        TextView designFilterProductPrice;
        @BindView(R.id.design_filter_product_format)
        TextView designFilterProductFormat;
        @BindView(R.id.design_filter_product_brand)
        TextView designFilterProductBrand;
        @BindView(R.id.design_filter_product_select)
        ImageView designFilterProductSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
