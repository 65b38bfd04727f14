/*
 * Binds product cards through BaseQuickAdapter, which inflates item_design_same_product for each
 * item and calls convert with it. Each card shows a thumbnail, name, size line, price label and an
 * icon list, plus a check image when the product is selected. A tap first reports the holder's
 * layout position to the registered listener and then redraws the check image from the product's
 * select flag. As a result, a flag change made inside the listener shows at once on the tapped
 * card.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.PriceDisplayUtils;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DesignPopupSameProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private OnItemClickListener listener;
    /**
     * The context is used only to load the spec format string.
     */
    Context context;

    public DesignPopupSameProductAdapter(List<ProductBean> list, Context context) {
        super(R.layout.item_design_same_product, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductBean product) {
        bindProduct(holder, product);
    }

    protected void bindProduct(final BaseViewHolder holder, final ProductBean product) {
        // Both visibilities are written, because a recycled holder may still show the check from a
        // selected product.
        if (product.isSelect) {
            holder.getView(R.id.product_select_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.product_select_iv).setVisibility(View.GONE);
        }
        GlideUtils.loadThumbnail(product.getProductPicUrl(), (ImageView) holder.getView(R.id.product_iv));
        PriceDisplayUtils.hideView(holder.getView(R.id.product_price_tv));

        // The spec line fills width, height and length in that order. The price text is a label
        // built from the origin and current price and then passed through PriceSpanUtils.
        holder.setText(R.id.product_name_tv, product.getProductName())
                .setText(R.id.product_specification_tv,
                        String.format(context.getString(R.string.shopping_cart_product_specifications), product.getProductSpecWidth(),
                                product.getProductSpecHeight(), product.getProductSpecLength()))
                .setText(R.id.product_price_tv,
                        PriceSpanUtils
                                .toPriceSpannable(PriceDisplayUtils.formatPriceLabel(holder.itemView.getContext(),
                                        product.getProductOriginPrice(), product.getProductPrice())));

        // The cast requires the rv_icon_list view in the item layout to be an
        // ItemDecorationRecyclerView.
        IconListUtils.bindIcons((ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list), product.dailyIcons);

        // The click handler is attached only if a listener is already set when the card is bound;
        // a listener set later reaches only cards bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, so it reflects
                    // the layout as it is when the user taps.
                    final int position = holder.getLayoutPosition();

                    listener.onItemClick(holder.itemView, position);
                    // The flag is read after the listener returns, so the check image reflects any
                    // change the listener made to this product.
                    if (product.isSelect) {
                        v.findViewById(R.id.product_select_iv).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.product_select_iv).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
