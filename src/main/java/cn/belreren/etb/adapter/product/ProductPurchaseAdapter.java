/*
 * Adapter for purchase list rows that show detailed product specs: the picture, name, dimensions,
 * color, space, material and light count, a QR code built from codePath, an activity icon, a
 * discount, daily icons and a price block. bindItem fills each row. The price block is chosen
 * first by whether a mall sale price string exists and then by the rebate flag. Clicks are
 * reported through ProductAdapter.ItemClickListener with the layout position at click time.
 * addProducts appends to the shared list and redraws every row.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.List;

/**
 * 主要功能：通过绑定视图数据，主要展示商品的具体详细的规格，具体参数
 *
 */
public class ProductPurchaseAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ProductBean> products;
    private ProductAdapter.ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PurchaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The list is held by reference, so addProducts and getProducts both act on the caller's list.
     */
    public ProductPurchaseAdapter(Context context, List<ProductBean> products){
        this.context = context;
        this.products = products;
    }

    public PurchaseViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // The view is inflated without a parent, so the root's layout_* attributes are not
        // applied.
        View view = View.inflate(context, R.layout.item_purchase, null);
        return new PurchaseViewHolder(view);
    }

    public void bindItem(final PurchaseViewHolder viewHolder, int position){
        final ProductBean product = products.get(position);
        GlideUtils.loadWebpResized(context,product.getProductPicUrl(),viewHolder.productImage);
        viewHolder.productName.setText(product.getProductName());

        // Draws the original-price text struck through; the paint flag is set again on every bind.
        viewHolder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For rebate items this dimension line is replaced further down by a series size line.
        viewHolder.specText.setText("规格:W:" + product.getProductSpecWidth() + "   H:" + product.getProductSpecHeight() + "   D:" + product.getProductSpecLength());
        viewHolder.colorText.setText("颜色/工艺:" + product.getProductColor());
        viewHolder.spaceText.setText("空间:" + product.getProductSpace());
        viewHolder.madeText.setText("材质:" + product.getProductMade());
        // A count of 3 shows as "光源数量:3头".
        viewHolder.lightSourceCountText.setText("光源数量:" + product.getLightSourceCount() + "头");

         // A QR code is generated only for a non-empty codePath, as a 200 by 200 bitmap with the
         // app logo decoded on every bind. Otherwise the image is cleared so that a reused row
         // does not keep the previous item's code.
         if(product.codePath != null && !product.codePath.equals("")) {
             Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_etao);
             viewHolder.qrCodeImage.setImageBitmap(QrCodeUtils.encodeQrCode(product.codePath, 200, 200, logo));
        } else {
            viewHolder.qrCodeImage.setImageDrawable(null);
        }

        if(clickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the click happens, not taken from the
                    // bind-time argument.
                    int position = viewHolder.getLayoutPosition();
                    clickListener.onItemClick(viewHolder.itemView, position);
                }
            });

        }



        if (!TextUtils.isEmpty(products.get(position).getIcon())) {
            GlideUtils.loadOriginal(products.get(position).getIcon(),viewHolder.actIcon);
            viewHolder.actIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actIcon.setVisibility(View.GONE);
        }

        // The null test is on the discount field, while the shown text comes from getDiscount().
        if (products.get(position).discount != null) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(products.get(position).getDiscount());
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
        }

        // dailyIcons is passed as is, with no emptiness check in this method.
        IconListHelper.IconListUtils.showIcons(viewHolder.iconList,products.get(position).dailyIcons);

        // When a sale string is present, priceText shows it, productPrice turns grey and
        // actPriceText becomes visible. Rebate items then put the rebate price in actPriceText.
        // Other items write the offer price into productPrice after hideView and the retail price
        // into actPriceText.
        if (products.get(position).getMallSalePriceStr() != null) {
            viewHolder.priceText.setText(products.get(position).getMallSalePriceStr());
            viewHolder.productPrice.setTextColor(Color.parseColor("#999999"));
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.actPriceText.setVisibility(View.VISIBLE);

            if (products.get(position).getIsrebate() == 1) {
                viewHolder.productPrice.setVisibility(View.GONE);
                viewHolder.actPriceText.setText("E淘价:¥" + products.get(position).getProductPrice());
                viewHolder.specText.setText("尺寸:" + products.get(position).getProductSeries());
            } else {
                EtaoSettings.hideView(viewHolder.productPrice);
                viewHolder.productPrice.setText("优惠价:¥" + products.get(position).getProductPrice());
                viewHolder.actPriceText.setText("零售价:¥" + products.get(position).getProductOriginPrice());
                viewHolder.specText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
            }
        } else {
            // Without a sale string, priceText carries the price while the origin and productPrice
            // views are gone. For example, price 1299 and origin 1899 with rebate 0 give priceText
            // "优惠价:¥1299", which is then passed to hideView, and a visible actPriceText
            // "零售价:¥1899".
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.originPriceText.setVisibility(View.GONE);
            viewHolder.productPrice.setVisibility(View.GONE);


            if (products.get(position).getIsrebate() == 1) {
                viewHolder.priceText.setText("E淘价:¥" + products.get(position).getProductPrice());
                viewHolder.actPriceText.setVisibility(View.GONE);
                viewHolder.specText.setText("尺寸:" + products.get(position).getProductSeries());
            } else {
                viewHolder.priceText.setText("优惠价:¥" + products.get(position).getProductPrice());
                EtaoSettings.hideView(viewHolder.priceText);
                viewHolder.actPriceText.setText("零售价:¥" + products.get(position).getProductOriginPrice());
                viewHolder.actPriceText.setVisibility(View.VISIBLE);
                viewHolder.specText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
            }
        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Appends to the shared list and rebinds every row, rather than notifying only the inserted
     * range.
     */
    public void addProducts(List<ProductBean> products){
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes to it need a notify call to show.
     */
    public List<ProductBean> getProducts(){
        return products;
    }



    public class PurchaseViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productPrice;
        TextView specText;
        TextView colorText;
        TextView spaceText;
        TextView madeText;
        TextView lightSourceCountText;
        ImageView qrCodeImage;
        private TextView actPriceText;
        private TextView originPriceText;

        private TextView priceText;

        private TextView discountText;
        private LinearLayout discountLayout;
        private ImageView actIcon;
        ItemDecorationRecyclerView iconList;
        public PurchaseViewHolder(View itemView) {
            super(itemView);

            productImage = (ImageView)itemView.findViewById(R.id.product_iv);
            productName = (TextView)itemView.findViewById(R.id.product_name_tv);
            productPrice = (TextView)itemView.findViewById(R.id.product_price_tv);
            originPriceText = (TextView)itemView.findViewById(R.id.product_origin_price_tv);
            specText = (TextView)itemView.findViewById(R.id.product_specifications_tv);
            colorText = (TextView)itemView.findViewById(R.id.product_color_tv);
            spaceText = (TextView)itemView.findViewById(R.id.product_space_tv);
            madeText = (TextView)itemView.findViewById(R.id.product_made_tv);
            lightSourceCountText = (TextView)itemView.findViewById(R.id.product_light_source_count_tv);
            qrCodeImage = (ImageView) itemView.findViewById(R.id.qr_code_iv);
            actPriceText = (TextView) itemView.findViewById(R.id.product_price_act_tv);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
            iconList = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
        }
    }

    /**
     * Only rows bound after this call get the listener.
     */
    public void setOnItemClickListener(ProductAdapter.ItemClickListener eventListener){
        this.clickListener = eventListener;
    }
}
