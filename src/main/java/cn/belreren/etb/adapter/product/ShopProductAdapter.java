/*
 * Binds picture-search product results into cards. Each card has a rounded image a third of the
 * screen high, a joined name, a size line, prices picked by mode and by which price fields are
 * set, activity and tag icons, and a favorites icon. onCreateViewHolder and onBindViewHolder
 * forward to inflateViewHolder and bindItemViewHolder. Clicks, long clicks and favorite taps go to
 * the OnProductActionListener set through setOnItemClickListener; focus changes go to an
 * OnItemFocusListener and record the focused position. The first card requests focus when bound.
 */
package cn.belreren.etb.adapter.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.product.ProductItemListeners.OnItemFocusListener;
import cn.belreren.etb.adapter.product.ProductItemListeners.OnProductActionListener;
import cn.belreren.etb.bean.buy.PicToPicSearchData;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ModeSettings;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ProductViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0; setProducts replaces this reference with
     * the caller's list.
     */
    private List<PicToPicSearchData.ProductPicsBean> productPics;
    /**
     * Used only to read the display metrics that size the image area.
     */
    private Activity activity;
    private Context context;
    private OnProductActionListener itemClickListener;
    private OnItemFocusListener itemFocusListener;
    /**
     * The last position reported as focused, taken from the item view's tag when focus arrives.
     */
    private int focusedPosition;

    /**
     * The previous list is emptied in place before the reference is replaced, so anything else
     * holding that old list sees it cleared. notifyDataSetChanged then rebinds the visible cards.
     */
    public void setProducts(List<PicToPicSearchData.ProductPicsBean> products) {
        if (productPics != null) {
            productPics.clear();
        }
        this.productPics = products;
        notifyDataSetChanged();
    }

    public ShopProductAdapter(Activity activity, Context context, List<PicToPicSearchData.ProductPicsBean> productList) {

        this.activity = activity;
        this.context = context;
        this.productPics = productList;
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.item_shop_product, null);
        ProductViewHolder holder = new ProductViewHolder(item);
        return holder;
    }

    public void bindItemViewHolder(final ProductViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The first card is made focusable in touch mode so its requestFocus takes effect even
        // when the device is in touch mode.
        if (position == 0) {
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.requestFocus();
        }

        PicToPicSearchData.ProductPicsBean productPicsBean = productPics.get(position);
        // Decodes the image as a full ARGB_8888 bitmap and shows the nodata drawable while loading
        // and on failure. It rounds corners with radius 5 and margin 0 and caches the source data
        // on disk.
        Glide.with(context)
                .load(productPicsBean.path)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .transform(new RoundedCornersTransformation(context, 5, 0))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.productImage);


        // The four parts are joined with no separator; for example A, B, C and 7 become ABC7.
        holder.productNameText.setText(productPicsBean.brandName + productPicsBean.productStyle + productPicsBean.productName + productPicsBean.productNum);
        String specific = "";
        if (!TextUtils.isEmpty(productPicsBean.spec)) {
            specific = "规格:" + productPicsBean.spec;
        }

        // The ready-made spec string wins. Only when it is empty is a line built from width,
        // height and length; for example 120, 80 and 60 give 规格:120   H:80   D:60.
        if (TextUtils.isEmpty(specific)) {
            specific = "规格:" + productPicsBean.productSpecWidth + "   H:" + productPicsBean.productSpecHeight + "   D:" + productPicsBean.productSpecLength;
        }

        if (TextUtils.isEmpty(productPicsBean.actIcon)) {
            holder.actIcon.setVisibility(View.GONE);
        } else {
            holder.actIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadIcon(productPicsBean.actIcon, holder.actIcon);
        }

        holder.specText.setText(specific);
        //根据模式切换显示价格。
        if (ModeSettings.getModeStatus(context) == 1) {

            // In mode status 1, a mall sale price takes the headline and the retail price is
            // struck through below it. Without one, only the retail price is shown and the
            // secondary text is hidden.
            if (!TextUtils.isEmpty(productPicsBean.mallSalePriceStr)) {
                holder.priceText.setText(productPicsBean.mallSalePriceStr);
                holder.actSalesPriceText.setVisibility(View.VISIBLE);
                holder.actSalesPriceText.setText("零售价 \uffe5" + productPicsBean.productOriginPrice);
                holder.actSalesPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                SpannableString priceString = PriceSpanUtils.toPriceSpannable(String.valueOf(productPicsBean.productOriginPrice));
                holder.priceText.setText("零售价 \uffe5" + priceString);
                holder.actSalesPriceText.setVisibility(View.GONE);

            }

        } else {
            // In other modes, a mall sale price takes the headline. The struck-through secondary
            // text shows the promotional price when it is above 0, otherwise the retail price; for
            // example productPrice 0 shows the retail price.
            if (!TextUtils.isEmpty(productPicsBean.mallSalePriceStr)) {   //有商场销售价
                holder.priceText.setText(productPicsBean.mallSalePriceStr);
                holder.actSalesPriceText.setVisibility(View.VISIBLE);

                if (productPicsBean.productPrice > 0) {
                    holder.actSalesPriceText.setText("优惠价 \uffe5" + String.valueOf(productPicsBean.productPrice));
                } else if (!TextUtils.isEmpty(String.valueOf(productPicsBean.productOriginPrice))) {
                    holder.actSalesPriceText.setText("零售价 \uffe5" + String.valueOf(productPicsBean.productOriginPrice));
                }

                holder.actSalesPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {  //没有商场销售价

                // Without a mall sale price, a promotional price above 0 becomes the headline with
                // the retail price struck through. At 0 or below, the retail price becomes the
                // headline and the secondary text is hidden.
                if (productPicsBean.productPrice > 0) {
                    holder.priceText.setText("优惠价 \uffe5" + String.valueOf(productPicsBean.productPrice));
                    holder.actSalesPriceText.setVisibility(View.VISIBLE);
                    holder.actSalesPriceText.setText("零售价 \uffe5" + String.valueOf(productPicsBean.productOriginPrice));
                    holder.actSalesPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                } else if (!TextUtils.isEmpty(String.valueOf(productPicsBean.productOriginPrice))) {
                    holder.priceText.setText("零售价 \uffe5" + String.valueOf(productPicsBean.productOriginPrice));
                    holder.actSalesPriceText.setVisibility(View.GONE);
                }

            }

        }


        // The single icon is wrapped in a one-element list for IconListHelper.showIcons; with no
        // icon the whole icon list view is hidden.
        if (!TextUtils.isEmpty(productPicsBean.icon)) {
            List<String> stringList = new ArrayList<>();
            stringList.add(productPicsBean.icon);
            IconListHelper.showIcons(holder.iconList, stringList);
        } else {
            holder.iconList.setVisibility(View.GONE);
        }


        // Click and long-click handlers are attached only when an action listener was set before
        // this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not taken from the bound
                    // value, so it stays correct when items move without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClicked(holder.itemView, position);
                }
            });

            // After the first card's focus request, it stops being focusable in touch mode, so a
            // tap on it arrives as a click instead of first taking focus.
            if (position == 0) {
                holder.itemView.setFocusableInTouchMode(false);
            }

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemLongClicked(holder.itemView, position);
                    // Returning false reports the long press as not consumed by this listener.
                    return false;
                }
            });


        }

        if (itemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The cast requires the item view's tag to hold an Integer by the time
                        // focus arrives.
                        focusedPosition = (int) holder.itemView.getTag();
                        itemFocusListener.onItemFocused(holder.itemView, focusedPosition);
                    }
                }
            });
        }

        holder.favoritesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler passes the position captured at bind time, not the holder's current
                // layout position.
                itemClickListener.onFavoriteClicked(v, position);

            }
        });

        // An empty or null favoritesId draws the not-favorited icon; any non-empty id draws the
        // favorited one.
        if (TextUtils.isEmpty(productPics.get(position).favoritesId)) {
            holder.favoritesIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_favorites_no));
        } else {
            holder.favoritesIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_favorites));
        }

        // The image area gets white corner values 5, 5, 0, 0, while the two lower areas below get
        // 0, 0, 5, 5.
        GradientDrawable imageLayoutBackground = ShapeDrawables.createSolidResWithRadii(holder.imageLayout.getContext()
                , R.color.white
                , ShapeDrawables.buildCornerRadii(holder.imageLayout.getContext(), 5f, 5f, 0f, 0f));

        holder.imageLayout.setBackground(imageLayoutBackground);

        GradientDrawable bottomLayoutBackground = ShapeDrawables.createSolidResWithRadii(holder.skuBottomLayout.getContext()
                , R.color.white
                , ShapeDrawables.buildCornerRadii(holder.priceText.getContext(), 0f, 0f, 5f, 5f));
        holder.skuBottomLayout.setBackground(bottomLayoutBackground);


        GradientDrawable desContainerBackground = ShapeDrawables.createSolidResWithRadii(holder.desContainer.getContext()
                , R.color.white
                , ShapeDrawables.buildCornerRadii(holder.desContainer.getContext(), 0f, 0f, 5f, 5f));
        holder.desContainer.setBackground(desContainerBackground);

        // The image area height is the screen height in pixels divided by 3 with integer division;
        // a 1920-pixel screen gives 640 and a 2000-pixel screen gives 666.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int heightRoot = screenHeight / 3;
        ViewGroup.LayoutParams layoutParams = holder.imageLayout.getLayoutParams();
        layoutParams.height = heightRoot;
        holder.imageLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (productPics != null) {
            return productPics.size();
        }
        return 0;
    }


    /**
     * Looks up each child view once when the holder is created, so binding only reads these
     * fields.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productNameText;
        TextView noDataText;
        TextView priceText;
        TextView specText;
        TextView discountText;
        LinearLayout doubleDiscountLayout;
        ImageView actIcon;
        ImageView favoritesIcon;
        View skuBottomLayout;
        TextView actSalesPriceText;
        View imageLayout;
        ItemDecorationRecyclerView iconList;
        ConstraintLayout desContainer;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            productNameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            noDataText = (TextView) itemView.findViewById(R.id.no_data_tv);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            favoritesIcon = (ImageView) itemView.findViewById(R.id.favorites_iv);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            doubleDiscountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
            specText = (TextView) itemView.findViewById(R.id.product_specifications_tv);
            iconList = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            imageLayout = itemView.findViewById(R.id.ll_img);
            skuBottomLayout = itemView.findViewById(R.id.cr_item_sku_list_bottom);
            actSalesPriceText = (TextView) itemView.findViewById(R.id.act_sales_price_tv);
            desContainer = (ConstraintLayout) itemView.findViewById(R.id.cl_pruduct_des);
        }
    }


    @Override
    public void onBindViewHolder(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Set this before items are bound, because bindItemViewHolder attaches click handlers only
     * when the listener is non-null.
     */
    public void setOnItemClickListener(OnProductActionListener clickListener) {
        itemClickListener = clickListener;
    }

}
