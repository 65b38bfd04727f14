/*
 * Shows a header row followed by one row per ProductBean, so every product sits one adapter
 * position after its list index. The header shows the title and four tabs. Clicking a tab calls
 * that tab's listener and then activates that tab and deactivates the other three. Each newly
 * created header holder copies its four tab views into the adapter's fields, so outside code can
 * reach them through the getters. Product rows show a picture, a name and three labelled prices.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class FestivalProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only when the header is bound. setTitle does not notify, so a new title appears on the
     * next bind of position 0.
     */
    private String title;
    private Context context;
    private List<ProductBean> products;
    private FirstTabListener firstTabListener;
    private SecondTabListener secondTabListener;
    private ThirdTabListener thirdTabListener;
    private FourthTabListener fourthTabListener;
    /**
     * Filled in by the most recently created HeaderViewHolder. These fields stay null until a
     * header holder exists.
     */
    private TextView firstTabView;
    private TextView secondTabView;
    private TextView thirdTabView;
    private TextView fourthTabView;

    /**
     * The products list may be null, and getItemCount then reports only the header. addProducts
     * and clear dereference the list, so they need it to be non-null.
     */
    public FestivalProductAdapter(Context context, List<ProductBean> products, String title) {
        this.context = context;
        this.products = products;
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the list reference and refreshes all rows, including the header.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list itself, so the list first passed in grows as well. The whole
     * adapter is then refreshed.
     */
    public void addProducts(List<ProductBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * The header stays after clearing, because getItemCount always adds one row for it.
     */
    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types come from getItemViewType, which returns only 0 or 1. The null return at
        // the end is therefore not reached from this adapter's own types.
        if (viewType == 1) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_product_festival, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_product_festival_head, parent, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);
            // The tab states are set once, when the header holder is created. Binding does not
            // reset them, so the chosen tab survives rebinds for as long as the holder lives.
            viewHolder.firstTabView.setActivated(true);
            viewHolder.secondTabView.setActivated(false);
            viewHolder.thirdTabView.setActivated(false);
            viewHolder.fourthTabView.setActivated(false);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is always the header, matching getItemViewType.
        if (position == 0) {
            final HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleText.setText(title);
            // Each tab listener is attached only if it was set before this bind. A listener set
            // later takes effect on the next bind of the header.
            if (firstTabListener != null) {
                header.firstTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler is attached only when position is 0, so pos is always 0
                        // here.
                        int pos = position;
                        // The listener runs before the activation states change, so while it runs,
                        // isActivated still reports the previously chosen tab.
                        firstTabListener.onTabClick(header.firstTabView, pos);
                        header.firstTabView.setActivated(true);
                        header.secondTabView.setActivated(false);
                        header.thirdTabView.setActivated(false);
                        header.fourthTabView.setActivated(false);
                    }
                });
            }
            if (secondTabListener != null) {
                header.secondTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = position;
                        secondTabListener.onTabClick(header.secondTabView, pos);
                        header.firstTabView.setActivated(false);
                        header.secondTabView.setActivated(true);
                        header.thirdTabView.setActivated(false);
                        header.fourthTabView.setActivated(false);
                    }
                });
            }
            if (thirdTabListener != null) {
                header.thirdTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = position;
                        thirdTabListener.onTabClick(header.thirdTabView, pos);
                        header.firstTabView.setActivated(false);
                        header.secondTabView.setActivated(false);
                        header.thirdTabView.setActivated(true);
                        header.fourthTabView.setActivated(false);
                    }
                });
            }
            if (fourthTabListener != null) {
                header.fourthTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = position;
                        fourthTabListener.onTabClick(header.fourthTabView, pos);
                        header.firstTabView.setActivated(false);
                        header.secondTabView.setActivated(false);
                        header.thirdTabView.setActivated(false);
                        header.fourthTabView.setActivated(true);
                    }
                });
            }
            // The icons are reloaded and reassigned on every header bind.
            applyTabIcons(header.firstTabView, header.secondTabView, header.thirdTabView, header.fourthTabView);
        } else {
            // Subtracts one for the header. Example: position 1 shows products.get(0), and with 5
            // products the last position, 5, shows products.get(4).
            ProductBean product = products.get(position - 1);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            GlideUtils.loadWebpResized(context, product.getProductPicUrl(), viewHolder.pictureView);
            viewHolder.nameText.setText(product.getProductName());
            // The first two price labels both use getProductPrice. Only the retail label uses the
            // original price.
            viewHolder.priceText.setText("活动价:" + product.getProductPrice());
            viewHolder.discountPriceText.setText("优惠价:" + product.getProductPrice());
            viewHolder.retailPriceText.setText("零售价:" + product.getProductOriginPrice());
        }
    }

    /**
     * setCompoundDrawables uses each drawable's bounds as they are, so the four 32 by 32 pixel
     * bounds set below are what make the icons visible at that size.
     */
    private void applyTabIcons(TextView firstTabView, TextView secondTabView, TextView thirdTabView, TextView fourthTabView) {
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.product_default_icon);
        Drawable salesDrawable = context.getResources().getDrawable(R.drawable.product_sales_icon);
        Drawable priceRiseDrawable = context.getResources().getDrawable(R.drawable.product_price_rice_icon);
        Drawable priceDropDrawable = context.getResources().getDrawable(R.drawable.product_price_drop_icon);

        defaultDrawable.setBounds(0, 0, 32, 32);
        salesDrawable.setBounds(0, 0, 32, 32);
        priceRiseDrawable.setBounds(0, 0, 32, 32);
        priceDropDrawable.setBounds(0, 0, 32, 32);

        firstTabView.setCompoundDrawables(defaultDrawable, null, null, null);
        secondTabView.setCompoundDrawables(salesDrawable, null, null, null);
        thirdTabView.setCompoundDrawables(priceRiseDrawable, null, null, null);
        fourthTabView.setCompoundDrawables(priceDropDrawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per product. A null list gives 1.
        return products != null ? (products.size() + 1) : 1;
    }

    /**
     * These getters return views from the latest header holder and return null before any header
     * has been created.
     */
    public TextView getFirstTabView() {
        return firstTabView;
    }

    public TextView getSecondTabView() {
        return secondTabView;
    }

    public TextView getThirdTabView() {
        return thirdTabView;
    }

    public TextView getFourthTabView() {
        return fourthTabView;
    }

    public void setFirstTabListener(FirstTabListener firstTabListener) {
        this.firstTabListener = firstTabListener;
    }

    public void setSecondTabListener(SecondTabListener secondTabListener) {
        this.secondTabListener = secondTabListener;
    }

    public void setThirdTabListener(ThirdTabListener thirdTabListener) {
        this.thirdTabListener = thirdTabListener;
    }

    public void setFourthTabListener(FourthTabListener fourthTabListener) {
        this.fourthTabListener = fourthTabListener;
    }

    /**
     * 0 marks the header and 1 marks a product row. onCreateViewHolder and onBindViewHolder both
     * rely on position 0 being the header.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }


    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private TextView nameText;
        private TextView priceText;
        private TextView discountPriceText;
        private TextView retailPriceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.product_festival_iv);
            nameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            priceText = (TextView) itemView.findViewById(R.id.product_festival_price1_tv);
            discountPriceText = (TextView) itemView.findViewById(R.id.product_festival_price2_tv);
            retailPriceText = (TextView) itemView.findViewById(R.id.product_festival_price3_tv);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView firstTabView;
        private TextView secondTabView;
        private TextView thirdTabView;
        private TextView fourthTabView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.name_tv);
            firstTabView = (TextView) itemView.findViewById(R.id.festival_tv1);
            secondTabView = (TextView) itemView.findViewById(R.id.festival_tv2);
            thirdTabView = (TextView) itemView.findViewById(R.id.festival_tv3);
            fourthTabView = (TextView) itemView.findViewById(R.id.festival_tv4);

            // Publishes this holder's tab views to the outer adapter. A later header holder
            // overwrites them.
            FestivalProductAdapter.this.firstTabView = firstTabView;
            FestivalProductAdapter.this.secondTabView = secondTabView;
            FestivalProductAdapter.this.thirdTabView = thirdTabView;
            FestivalProductAdapter.this.fourthTabView = fourthTabView;
        }
    }

    /**
     * The four tab listener interfaces share one signature. Each setter takes its own type, so the
     * four listeners are stored separately.
     */
    public interface FirstTabListener {
        void onTabClick(TextView tabView, int position);
    }

    public interface SecondTabListener {
        void onTabClick(TextView tabView, int position);
    }

    public interface ThirdTabListener {
        void onTabClick(TextView tabView, int position);
    }

    public interface FourthTabListener {
        void onTabClick(TextView tabView, int position);
    }
}
