/*
 * Shows a list of festival products in a RecyclerView, followed by one loading footer row at the
 * end. Callers change the list through setProducts, addProducts and clearProducts. The item count
 * always includes the footer, so getItemViewType picks the footer for the last position and a
 * product row for every other position. onBindViewHolder fills a ProductHolder from the matching
 * ProductBean and wires its detail button to open the product detail screen. Binding the footer
 * only captures its text view, which a caller can then reach through getLoadingText.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.StringUtils;

import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class ProductFestivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional row click callback. Rows bound before it is set get no click handler until they are
     * bound again.
     */
    private ItemClickListener itemClickListener;
    private List<ProductBean> products;
    private Context context;
    /**
     * Holds the most recently inflated product row; each new product holder overwrites it.
     */
    private View itemView;
    /**
     * Footer text view, captured when the footer row is bound. It stays null until then.
     */
    private TextView loadingText;
    private String title;

    public ProductFestivalAdapter(Context context, List<ProductBean> products, String title) {
        this.context = context;
        this.products = products;
        this.title = title;
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * up here. An empty list replaces the data without asking for a refresh.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
        if (!this.products.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list in place, so the list given to the constructor or setProducts
     * must accept additions.
     */
    public void addProducts(List<ProductBean> products) {
        this.products.addAll(products);
        if (!this.products.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place and always refreshes, which leaves only the footer row.
     */
    public void clearProducts() {
        products.clear();
        notifyDataSetChanged();
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        // View type 2 is the footer that getItemViewType returns for the last position.
        if (ViewType == 2) {
            return new LoadingHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_more, parent, false));
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_product_festival_v2, parent, false);
            return new ProductHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rootHolder, int position) {
        // The position tag is set on both product and footer rows.
        rootHolder.itemView.setTag(position);
        if (rootHolder instanceof ProductHolder) {

            final ProductHolder holder = (ProductHolder) rootHolder;
            ProductBean bean = products.get(position);
            GlideUtils.loadWebpResized(context, bean.getProductPicUrl(), holder.imageView);

            // Reset on every bind so that a recycled row always shows the product layout and hides
            // the background image.
            holder.productLayout.setVisibility(View.VISIBLE);
            holder.backgroundView.setVisibility(View.GONE);

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, so the callback gets the row's current
                        // place even if items moved after binding.
                        int pos = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }

            holder.nameView.setText(bean.getProductName());
            holder.price1View.setText(bean.getMallSalePriceStr());
            holder.price2View.setText("优惠价:" + bean.getProductPrice());
            holder.price3View.setText("零售价:" + bean.getProductOriginPrice());

            // A non-blank package spec wins. Otherwise the text is built from width, height and
            // length; for example width 40, height 80 and length 30 give "W:40  H:80  D:30", with
            // length shown under D.
            if(StringUtils.isNotBlank(bean.packageSpecStr)){
                holder.whdView.setText(bean.packageSpecStr);
            }else{
                String s = "W:" + bean.getProductSpecWidth() + "  H:" + bean.getProductSpecHeight() + "  D:" + bean.getProductSpecLength();
                holder.whdView.setText(s);
            }

            if (!TextUtils.isEmpty(bean.getIcon())) {
                holder.actIconView.setVisibility(View.VISIBLE);
                GlideUtils.loadOriginal(bean.getIcon(), holder.actIconView);
            } else {
                holder.actIconView.setVisibility(View.GONE);
            }

            // When the sys id is null, both badges keep whatever visibility the recycled row had.
            // "1" and "2" each show one badge, and any other value hides both.
            if (bean.getSysId() != null) {
                if ("1".equals(bean.getSysId())) {
                    holder.sysId1View.setVisibility(View.VISIBLE);
                    holder.sysId2View.setVisibility(View.GONE);
                } else if ("2".equals(bean.getSysId())) {
                    holder.sysId1View.setVisibility(View.GONE);
                    holder.sysId2View.setVisibility(View.VISIBLE);
                } else {
                    holder.sysId1View.setVisibility(View.GONE);
                    holder.sysId2View.setVisibility(View.GONE);
                }
            }

            // Visibility is decided by the discount field, while the text comes from
            // getDiscount().
            if(bean.discount != null){
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountView.setText(bean.getDiscount());
            }else{
                holder.discountLayout.setVisibility(View.GONE);
            }

            // A stock flag of 1 shows the sold-out label on the back colour and makes the state
            // image visible. The detail button still opens the product detail screen in this case.
            if (bean.getCheckSpikeProductStock() == 1) {
                holder.detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivityV3.class);
                        intent.putExtra("productId", bean.getProductId());
                        context.startActivity(intent);
                    }
                });
                holder.detailButton.setText("已经抢完");
                holder.detailButton.setBackgroundColor(context.getResources().getColor(R.color.back));
                holder.stateView.setVisibility(View.VISIBLE);
            } else {

                // Same detail navigation as the sold-out branch; only the label, colour and state
                // image differ.
                holder.detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivityV3.class);
                        intent.putExtra("productId", bean.getProductId());
                        context.startActivity(intent);
                    }
                });

                // Not sold out: a start flag of 1 shows the upcoming label on back3, and any other
                // value shows the buy-now label on oranger. Both cases hide the state image.
                if(bean.getCheckSpikeAboutStart() == 1){
                    holder.detailButton.setText("即将开抢");
                    holder.detailButton.setBackgroundColor(context.getResources().getColor(R.color.back3));
                    holder.stateView.setVisibility(View.GONE);
                }else{
                    holder.detailButton.setText("立即抢购");
                    holder.detailButton.setBackgroundColor(context.getResources().getColor(R.color.oranger));
                    holder.stateView.setVisibility(View.GONE);
                }
            }

        } else if (getItemViewType(position) == 2) {
            // Reached only for the last position. The footer is not filled here; only its text
            // view is kept for getLoadingText.
            LoadingHolder holder = (LoadingHolder) rootHolder;
            loadingText = holder.loadingText;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 products the count is 4, so positions 0
        // to 2 are products and position 3 is the footer.
        if (position == getItemCount() - 1) return 2;
        return 0;
    }

    @Override
    public int getItemCount() {
        // One more than the product count, to make room for the footer. A null list still yields
        // the footer alone.
        return products == null ? 1 : products.size() + 1;
    }

    public TextView getLoadingText() {
        return loadingText;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int itemPosition);
    }

    /**
     * Caches the product row's child views, looked up once when the row is inflated.
     */
    class ProductHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView price1View;
        TextView price2View;
        TextView price3View;
        TextView whdView;
        ImageView actIconView;
        ImageView sysId1View;
        ImageView sysId2View;
        Button detailButton;
        ImageView stateView;
        TextView discountView;
        LinearLayout discountLayout;
        ImageView backgroundView;
        PercentLinearLayout productLayout;

        public ProductHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.product_festival_iv);
            nameView = (TextView) view.findViewById(R.id.product_name_tv);
            price1View = (TextView) view.findViewById(R.id.product_festival_price1_tv);
            price2View = (TextView) view.findViewById(R.id.product_festival_price2_tv);
            price3View = (TextView) view.findViewById(R.id.product_festival_price3_tv);
            whdView = (TextView) view.findViewById(R.id.whd_tv);
            actIconView = (ImageView) view.findViewById(R.id.icon_act_iv);
            sysId1View = (ImageView) view.findViewById(R.id.sysid1_iv);
            sysId2View = (ImageView) view.findViewById(R.id.sysid2_iv);
            detailButton = (Button) view.findViewById(R.id.goto_product_detail_btn);
            stateView = (ImageView) view.findViewById(R.id.product_state_iv);
            discountView = (TextView) view.findViewById(R.id.tv_product_discount);
            discountLayout = (LinearLayout) view.findViewById(R.id.ll_product_double12_discount);
            backgroundView = (ImageView) view.findViewById(R.id.iv_bg);
            productLayout = (PercentLinearLayout) view.findViewById(R.id.product_festival_ll);
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        TextView loadingText;

        public LoadingHolder(View view) {
            super(view);
            loadingText = (TextView) view.findViewById(R.id.tv_loading_text);
        }
    }
}
