/*
 * Binds a list of product beans to RecyclerView rows, one item_product_international layout per
 * row, filling the name, picture, stock notice, sysId badges, activity icon, discount and a price
 * block. The price block uses one of six layouts. The choice depends on whether a mall sale price
 * string is present, on the application's defaultCode and on the product's rebate flag. Click,
 * long-click and focus listeners must be set through the setters before rows are bound, because
 * each bind attaches only the listeners that are non-null at that moment. The first row asks for
 * focus whenever it is bound.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.LaucherApplication;
import cn.belreren.etb.ui.AutoSplitTextView;

import java.util.List;

public class InternationalProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InternationalBrandDetailBean.ProductListBean> products;
    private ProductItemListener clickListener;
    private ProductFocusListener focusListener;
    private String source;
    /**
     * Adapter position of the row that last gained focus, written by the focus listener just
     * before it is passed on to the client.
     */
    private int focusedPosition;
    /**
     * Only its defaultCode is read, and only when a product has no mall sale price string, to
     * choose between the two price layouts.
     */
    private LaucherApplication app;

    /**
     * The list is kept by reference, so getItemCount reads its current size and changes made by
     * the caller show after a notify call. getItemCount calls size() directly, so the list must
     * not be null.
     */
    public InternationalProductAdapter(Context contex, List<InternationalBrandDetailBean.ProductListBean> products,  String source) {
        this.context = contex;
        this.products = products;
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflating without a parent leaves the root's layout_width and layout_height unapplied,
        // so the RecyclerView gives the row its own default layout params.
        return new InternationalProductViewHolder(View.inflate(context, R.layout.item_product_international, null));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InternationalProductViewHolder viewHolder = (InternationalProductViewHolder) holder;
        // Making row 0 focusable in touch mode lets requestFocus succeed even in touch mode, so
        // focus starts on the first item each time it is bound.
        if (position == 0){
            viewHolder.itemView.setFocusableInTouchMode(true);
            viewHolder.itemView.requestFocus();
        }
        // The three parts are joined with no separator, so name "Sofa", type "A" and number "12"
        // show as "SofaA12"; a null part shows as the text "null".
        viewHolder.productName.setText(products.get(position).getProductName() + products.get(position).getProductType() + products.get(position).getProductNum());
        GlideUtils.loadWebpResized(context, products.get(position).getProductPicUrl(),viewHolder.productImage);

        // A listener set after a row was bound reaches that row only when it is bound again.
        if(clickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, not the holder's current
                    // position.
                    clickListener.onItemClick(holder.itemView, position);
                    if (position == 0){
                        // After the first row is clicked it stops taking focus in touch mode, so
                        // later touches no longer move focus onto it.
                        viewHolder.itemView.setFocusableInTouchMode(false);
                    }

                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so releasing the touch can
                    // still deliver onClick as well.
                    return false;
                }
            });
        }
        if(focusListener != null) {
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only gains of focus are reported; losing focus does nothing.
                    if (hasFocus) {
                        focusedPosition = position;
                        focusListener.onItemFocused(holder.itemView, focusedPosition);
                    }
                }
            });
        }



        // A checkIsTTTStock of 0 shows the no-data notice; any other value hides it.
        if (products.get(position).checkIsTTTStock == 0) {
            viewHolder.noDataText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noDataText.setVisibility(View.GONE);
        }
        // Only "1" and "2" select a badge. Any other non-null value hides both badges.
        if(products.get(position).sysId!=null){
            if (products.get(position).sysId.equals("1")) {
                viewHolder.sysId1Icon.setVisibility(View.VISIBLE);
                viewHolder.sysId2Icon.setVisibility(View.GONE);
            }else if (products.get(position).sysId.equals("2")){
                viewHolder.sysId1Icon.setVisibility(View.GONE);
                viewHolder.sysId2Icon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.sysId1Icon.setVisibility(View.GONE);
                viewHolder.sysId2Icon.setVisibility(View.GONE);
            }
        }
        InternationalBrandDetailBean.ProductListBean p = products.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the activity icon.
        if (!TextUtils.isEmpty(p.getIcon())) {
            GlideUtils.loadOriginal(p.getIcon(),viewHolder.actIcon);
            viewHolder.actIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actIcon.setVisibility(View.GONE);
        }

        // The null test is on the discount field, while the text comes from getDiscount().
        if (p.discount != null) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(p.getDiscount());
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
        }


        // When a sale string is present, it goes into priceText and productPrice is turned grey.
        // Rebate items then hide productPrice and show the rebate price and series size in
        // originPriceText. Other items show both the offer price and the retail price.
        if (p.getMallSalePriceStr() != null) {
            viewHolder.priceText.setText(p.getMallSalePriceStr());
            viewHolder.productPrice.setTextColor(Color.parseColor("#999999"));
            viewHolder.priceText.setVisibility(View.VISIBLE);

            if (products.get(position).getIsrebate() == 1) {
                viewHolder.productPrice.setVisibility(View.GONE);
                viewHolder.originPriceText.setVisibility(View.VISIBLE);
                viewHolder.originPriceText.setText("E淘价:¥" + products.get(position).getProductPrice());
                viewHolder.specText.setText("尺寸:" + products.get(position).getProductSeries());
            } else {
                viewHolder.productPrice.setVisibility(View.VISIBLE);
                viewHolder.originPriceText.setVisibility(View.VISIBLE);
                viewHolder.productPrice.setText("优惠价:¥" + p.getProductPrice());
                viewHolder.originPriceText.setText("零售价:¥" + products.get(position).getProductOriginPrice());
                viewHolder.specText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
            }
        } else {
            // Without a sale string, productPrice is orange and the layout depends on defaultCode
            // and then on the rebate flag. For example, price 1999, origin 2999, rebate 0 and
            // defaultCode 3 give productPrice "优惠价:¥1999", originPriceText "零售价:¥2999" and
            // priceText gone.
            viewHolder.productPrice.setTextColor(Color.parseColor("#ff6600"));
            if (app.defaultCode == 1 || app.defaultCode == 2) {
                if (products.get(position).getIsrebate() == 1) {
                    // INVISIBLE keeps priceText's space in the layout, unlike the GONE used in the
                    // other defaultCode branch.
                    viewHolder.priceText.setVisibility(View.INVISIBLE);
                    viewHolder.productPrice.setVisibility(View.VISIBLE);
                    viewHolder.productPrice.setText("E淘价:¥" + products.get(position).getProductPrice());
                    viewHolder.originPriceText.setVisibility(View.GONE);
                    viewHolder.specText.setText("尺寸:" + products.get(position).getProductSeries());
                } else {
                    // For defaultCode 1 or 2 the offer price moves into priceText and productPrice
                    // is hidden, the reverse of the branch below.
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                    viewHolder.productPrice.setVisibility(View.GONE);
                    viewHolder.priceText.setText("优惠价:¥" + products.get(position).getProductPrice());
                    viewHolder.originPriceText.setText("零售价:¥" + products.get(position).getProductOriginPrice());
                    viewHolder.originPriceText.setVisibility(View.VISIBLE);
                    viewHolder.specText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
                }
            } else {
                viewHolder.priceText.setVisibility(View.GONE);

                if (products.get(position).getIsrebate() == 1) {
                    viewHolder.productPrice.setVisibility(View.VISIBLE);
                    viewHolder.productPrice.setText("E淘价:¥" + products.get(position).getProductPrice());
                    viewHolder.originPriceText.setVisibility(View.GONE);
                    viewHolder.specText.setText("尺寸:" + products.get(position).getProductSeries());
                } else {
                    viewHolder.productPrice.setVisibility(View.VISIBLE);
                    viewHolder.productPrice.setText("优惠价:¥" + products.get(position).getProductPrice());
                    viewHolder.originPriceText.setText("零售价:¥" + products.get(position).getProductOriginPrice());
                    viewHolder.originPriceText.setVisibility(View.VISIBLE);

                    viewHolder.specText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
                }
            }
        }
    }

    /**
     * Takes effect only for rows bound after this call; no notify is issued here.
     */
    public void setOnFocusListener(ProductFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setOnItemClickListener(ProductItemListener eventListener) {
        this.clickListener = eventListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Looks up each view of the row layout once per holder, so rebinding does not repeat
     * findViewById. An id missing from the layout leaves its field null.
     */
    public static class InternationalProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        AutoSplitTextView productName;
        TextView productPrice;
        TextView originPriceText;
        TextView specText;
        TextView noDataText;
        ImageView sysId1Icon;
        ImageView sysId2Icon;
        ImageView actIcon;
        TextView priceText;
        TextView discountText;
        LinearLayout discountLayout;
        ImageView videoIcon;

        public InternationalProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            productName = (AutoSplitTextView) itemView.findViewById(R.id.product_name_tv);
            productPrice = (TextView) itemView.findViewById(R.id.product_price_tv);
            noDataText = (TextView) itemView.findViewById(R.id.no_data_tv);
            sysId1Icon = (ImageView) itemView.findViewById(R.id.sysid1_iv);
            sysId2Icon = (ImageView) itemView.findViewById(R.id.sysid2_iv);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
            specText = (TextView) itemView.findViewById(R.id.product_specifications_tv);
            originPriceText = (TextView) itemView.findViewById(R.id.product_origin_price_tv);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_iv);
        }
    }


    /**
     * Both callbacks receive the row view and the position captured when the row was bound.
     */
    public interface ProductItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Called only when a row gains focus, after focusedPosition has been updated.
     */
    public interface ProductFocusListener {
        void onItemFocused(View view, int position);
    }
}
