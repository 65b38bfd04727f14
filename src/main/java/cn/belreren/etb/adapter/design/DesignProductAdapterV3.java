/*
 * Feeds a list of ProductBean into an AdapterView, inflating item_design_product rows and reusing
 * them through a ViewHolder kept in each view's tag. For each position, getView sets the selection
 * tick, WebP picture, name, size or specification line, price text, optional tag icon, activity
 * image, discount strip and white backgrounds. The price text is chosen by the mall sale string
 * and the rebate flag. The adapter keeps the caller's list by reference: addProducts appends into
 * it and setProducts swaps it. Both call notifyDataSetChanged so the view redraws.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.glide.ImageLoader2;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DesignProductAdapterV3 extends BaseAdapter {
    Context context;
    public boolean selectMode = false;
    List<ProductBean> products;

    public DesignProductAdapterV3(Context context, List<ProductBean> products) {
        this.context = context;
        this.products = products;

    }

    /**
     * addAll changes the list object currently held. That is the caller's own list when it came
     * from the constructor or setProducts.
     */
    public void addProducts(List<ProductBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    /**
     * As with List.get, positions outside 0 to getCount()-1 throw IndexOutOfBoundsException.
     */
    public ProductBean getProduct(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. A new row is inflated using parent
        // for layout params but not attached, and its holder is stored in the tag. Otherwise the
        // holder saved at the earlier inflation is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_design_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Optional parts below are set both ways, visible and hidden, because a reused row still
        // shows the previous product's state. The tick uses INVISIBLE rather than GONE, so its
        // space stays reserved.
        if (products.get(position).isSelect) {
            holder.productSelectIconIv.setVisibility(View.VISIBLE);
        } else {
            holder.productSelectIconIv.setVisibility(View.INVISIBLE);
        }

        ProductBean product = products.get(position);
        ImageLoader2.loadWebp(product.getProductPicUrl(), false, holder.productIv);
        holder.productNameTv.setText(product.getProductName());
        ProductBean productBean = products.get(position);
        // A mode status of 1 takes the original price through PriceSpanUtils. Otherwise a
        // non-empty mall sale string is shown as plain text.
        if (EtaoSettings.getModeStatus(context) == 1) {
            SpannableString spannableString = PriceSpanUtils.toPriceSpannable(String.valueOf(productBean.getProductOriginPrice()));
            holder.priceTv.setText(spannableString);
        } else if (!TextUtils.isEmpty(productBean.getMallSalePriceStr())) {
            holder.priceTv.setText(productBean.getMallSalePriceStr());
        } else {
            if (!TextUtils.isEmpty(String.valueOf(productBean.getProductPrice()))) {
                holder.priceTv.setText(String.valueOf(productBean.getProductPrice()));
            } else {
                SpannableString spannableString = PriceSpanUtils.toPriceSpannable(String.valueOf(productBean.getProductOriginPrice()));
                holder.priceTv.setText(spannableString);
            }
        }

        // An isrebate value of 1 shows the product series as the size. Any other value builds W, H
        // and D from width, height and length; for example 120, 60 and 45 gives "规格:W:120   H:60
        // D:45".
        if (!TextUtils.isEmpty(productBean.getMallSalePriceStr())) {
            if (products.get(position).getIsrebate() == 1) {
                holder.productSpecificationsTv.setText("尺寸:" + productBean.getProductSeries());
            } else {
                holder.productSpecificationsTv.setText("规格:W:" + productBean.getProductSpecWidth() + "   H:" + productBean.getProductSpecHeight() + "   D:" + productBean.getProductSpecLength());
            }

        } else {
            if (products.get(position).getIsrebate() == 1) {
                holder.productSpecificationsTv.setText("尺寸:" + productBean.getProductSeries());
            } else {
                holder.productSpecificationsTv.setText("规格:W:" + productBean.getProductSpecWidth() + "   H:" + productBean.getProductSpecHeight() + "   D:" + productBean.getProductSpecLength());
            }

        }

        // A non-empty mallSalePriceStr is styled as it is. Otherwise rebate products get the E淘价
        // prefix with the product price, and the rest get a label that
        // EtaoSettings.formatPriceLabel builds from the original and current price.
        if (!TextUtils.isEmpty(productBean.mallSalePriceStr)) {

            holder.priceTv.setText(PriceSpanUtils.toPriceSpannable(productBean.mallSalePriceStr));

        } else {
            if (productBean.getIsrebate() == 1) {
                holder.priceTv.setText(PriceSpanUtils.toPriceSpannable("E淘价 ¥" + productBean.getProductPrice()));
            } else {
                SpannableString spannableString = PriceSpanUtils.toPriceSpannable(EtaoSettings.formatPriceLabel(holder.priceTv.getContext(),
                        String.valueOf(productBean.getProductOriginPrice()), String.valueOf(productBean.getProductPrice())));
                holder.priceTv.setText(spannableString);
            }

        }

        // The single icon URL is wrapped in a one-element list for IconListHelper.showIcons. With
        // no icon, the tag RecyclerView is hidden.
        if (!TextUtils.isEmpty(product.getIcon())) {
            List<String> mIconUrlList = new ArrayList<>();
            mIconUrlList.add(product.getIcon());
            IconListHelper.showIcons(holder.recyclerView, mIconUrlList);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        String actIcon = product.getActIcon();
        // Activity artwork is loaded at original size only when its URL is non-empty; otherwise
        // the image is hidden.
        if (!TextUtils.isEmpty(actIcon)) {
            GlideUtils.loadOriginal(product.getActIcon(), holder.actIv);
            holder.actIv.setVisibility(View.VISIBLE);
        } else {
            holder.actIv.setVisibility(View.GONE);
        }


        // 双12优惠信息(折扣)
        if (product.discount != null) {
            // Only a null discount hides the strip. An empty discount string still shows it, with
            // blank text.
            holder.llProductDouble12Discount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(product.getDiscount());
        } else {
            holder.llProductDouble12Discount.setVisibility(View.GONE);
        }

        // The image area and the price line get white backgrounds with complementary corner radii,
        // 5,5,0,0 and 0,0,5,5. New drawables are built on every bind.
        holder.imgLayout.setBackground(ShapeDrawables.createSolidResWithRadii(
                holder.imgLayout.getContext(),
                R.color.white,
                ShapeDrawables.buildCornerRadii(holder.imgLayout.getContext(), 5, 5, 0, 0)));

        holder.priceTv.setBackground(ShapeDrawables.createSolidResWithRadii(
                holder.imgLayout.getContext(),
                R.color.white,
                ShapeDrawables.buildCornerRadii(holder.imgLayout.getContext(), 0, 0, 5, 5)));

        return convertView;
    }

    public void setProducts(List<ProductBean> products) {
        // The list is held without copying, so later changes the caller makes to it appear after
        // the next notify.
        this.products = products;
        notifyDataSetChanged();
    }

    public List<ProductBean> getProducts() {
        return products;
    }


    /**
     * ButterKnife.bind fills each field from the matching id in item_design_product. A missing
     * required id makes binding throw.
     */
    static class ViewHolder {
        @BindView(R.id.product_select_iv)
        ImageView productSelectIconIv;
        @BindView(R.id.product_iv)
        ImageView productIv;
        @BindView(R.id.product_ll)
        PercentLinearLayout productLl;
        @BindView(R.id.html_des_iv)
        ImageView actIv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_specifications_tv)
        TextView productSpecificationsTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.img_layout)
        View imgLayout;
        @BindView(R.id.ll_product_double_12_discount)
        LinearLayout llProductDouble12Discount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;
        @BindView(R.id.tag_recyclerView)
        ItemDecorationRecyclerView recyclerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
