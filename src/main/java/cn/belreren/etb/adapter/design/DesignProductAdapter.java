/*
 * Binds ProductBean items into BaseQuickAdapter rows. convert casts each item and passes it to
 * bindProduct. bindProduct shows or hides the selection tick, loads a small picture through
 * GlideUtils, and fills in the name, specification, retail price and discount price. When a
 * listener is set, clicking a row reports its layout position and then redraws the tick from the
 * bean's isSelect flag.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DesignProductAdapter extends BaseQuickAdapter {
    private OnItemClickListener listener;
    Context context;

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        // Items arrive untyped, so every element of the data must be a ProductBean or this cast
        // throws ClassCastException.
        final ProductBean product = (ProductBean) item;
        bindProduct(helper, product);
    }

    protected void bindProduct(final BaseViewHolder holder, final ProductBean product) {
        // Both visibility states are set because a recycled holder keeps whatever the previous
        // product left.
        if (product.isSelect) {
            holder.getView(R.id.product_select_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.product_select_iv).setVisibility(View.GONE);
        }
        GlideUtils.loadSmall(product.getProductPicUrl(), (ImageView) holder.getView(R.id.product_iv));
        // The specification resource is formatted with width, height and length in that order, so
        // its placeholders must follow that order.
        holder.setText(R.id.product_name_tv, product.getProductName())
                .setText(R.id.product_specification_tv, String.format(context.getString(R.string.shopping_cart_product_specifications),
                        product.getProductSpecWidth(), product.getProductSpecHeight(), product.getProductSpecLength()))
                .setText(R.id.original_price_tv, "零售价：" + product.getProductOriginPrice() + "元")
                .setText(R.id.product_price_tv, "优惠价：" + product.getProductPrice() + "元");
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                    // isSelect is read after the listener returns, so a listener that toggles the
                    // bean's flag shows the change without a rebind.
                    if (product.isSelect) {
                        view.findViewById(R.id.product_select_iv).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.product_select_iv).setVisibility(View.GONE);

                    }

                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with a product when the list changes.
        return position;
    }

    protected DesignProductAdapter() {
        super(0);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
