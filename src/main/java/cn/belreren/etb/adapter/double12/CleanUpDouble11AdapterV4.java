/*
 * Shows a banner followed by one row per CleanUpProductBeanV4 in a RecyclerView laid out by a
 * GridLayoutManager. Adapter position 0 is always the header, so the item count is products plus
 * one, and product position p maps to list index p - 1 in both binding and click callbacks.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all split on that same position test,
 * so they must change together. Each product row also gets a left margin and width from unitWidth
 * by its position modulo three, plus star images and up to three product previews.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.double11.CleanUpProductBeanV4;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

public class CleanUpDouble11AdapterV4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy: addProducts, setProducts and getProducts all
     * work on this same object.
     */
    private List<CleanUpProductBeanV4> products;
    /**
     * Read each time a product row is bound; rows bound while it is null get no click handler.
     */
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // One hundredth of the screen width, used to lay out the three grid columns
    private final int unitWidth;

    public CleanUpDouble11AdapterV4(List<CleanUpProductBeanV4> products, Context context) {
        // Integer division drops the remainder: a 1080-pixel width gives 10, and 1099 pixels also
        // gives 10. The width is read only once, here.
        unitWidth = new ScreenUtils2(context, 1.0F).getScreenWidth() / 100;
        this.products = products;
        this.context = context;
    }

    /**
     * Appends in place to the held list, which must be non-null, then redraws every row rather
     * than only the new ones.
     */
    public void addProducts(List<CleanUpProductBeanV4> list) {
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old list is emptied in place before being replaced, which also empties it for any other
     * code holding that reference, including when the same list object is passed back in. A null
     * argument leaves only the header.
     */
    public void setProducts(List<CleanUpProductBeanV4> products) {
        if (this.products != null) {
            this.products.clear();
        }
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the notify calls that the setters
     * make.
     */
    public List<CleanUpProductBeanV4> getProducts() {
        return products;
    }

    /**
     * Used by onCreateViewHolder to obtain the LayoutInflater.
     */
    private Context context;

    /**
     * Type 1 inflates a product row and type 0 the banner; getItemViewType yields only these two,
     * so it never leads to the null return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_claen_up_double11, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_claen_up_double11_head, parent, false);
            return new HeadViewHolder(view);
        }
        return null;
    }

    /**
     * Position 0 binds the banner and every other position a product row; both casts rely on
     * getItemViewType making the same split.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            GlideUtils.loadResourceFit(R.drawable.bg_clean_up, ((HeadViewHolder) holder).bannerIv);
        } else {
            final DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            // Positions 1, 4, 7 give 1, positions 2, 5, 8 give 2, and positions 3, 6, 9 give 0.
            // With unitWidth 10 these get left margins of 100, 50 and 0 pixels and each a width of
            // 280, 99 units across the three.
            int index = position % 3;
            // Both margin and width are set in every branch because a recycled holder keeps the
            // params of whatever position it showed before.
            if (index == 1) {
                // The cast assumes the RecyclerView uses a GridLayoutManager; the plain
                // RecyclerView params of other layout managers would make it throw
                // ClassCastException.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                params.leftMargin = unitWidth * 10;
                params.width = unitWidth * 28;
                defaultHolder.itemView.setLayoutParams(params);
            } else if (index == 2) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                params.leftMargin = unitWidth * 5;
                params.width = unitWidth * 28;
                defaultHolder.itemView.setLayoutParams(params);
            } else {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                // Evaluates to zero, clearing any margin a recycled holder carried over from
                // another column.
                params.leftMargin = -unitWidth * 0;
                params.width = unitWidth * 28;
                defaultHolder.itemView.setLayoutParams(params);
            }
            // Minus one skips the header, so position 1 reads the first product.
            CleanUpProductBeanV4 bean = products.get(position - 1);
            GlideUtils.loadMedium(bean.brandLogo, defaultHolder.brandIv);
            defaultHolder.brandNameTv.setText(bean.brandName);
            defaultHolder.brandInfoTv.setText(bean.brandDesc1);
            // Matched as strings: "4" hides iv1 and leaves four images, "3" leaves three, and so
            // on down to "1", which leaves only iv5. Null, "5" or any other value shows all five.
            // Every branch sets all five views, so a recycled row keeps no stale visibility.
            if ("4".equals(bean.stars)) {
                defaultHolder.iv1.setVisibility(View.GONE);
                defaultHolder.iv2.setVisibility(View.VISIBLE);
                defaultHolder.iv3.setVisibility(View.VISIBLE);
                defaultHolder.iv4.setVisibility(View.VISIBLE);
                defaultHolder.iv5.setVisibility(View.VISIBLE);
            } else if ("3".equals(bean.stars)) {
                defaultHolder.iv1.setVisibility(View.GONE);
                defaultHolder.iv2.setVisibility(View.GONE);
                defaultHolder.iv3.setVisibility(View.VISIBLE);
                defaultHolder.iv4.setVisibility(View.VISIBLE);
                defaultHolder.iv5.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.stars)) {
                defaultHolder.iv1.setVisibility(View.GONE);
                defaultHolder.iv2.setVisibility(View.GONE);
                defaultHolder.iv3.setVisibility(View.GONE);
                defaultHolder.iv4.setVisibility(View.VISIBLE);
                defaultHolder.iv5.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.stars)) {
                defaultHolder.iv1.setVisibility(View.GONE);
                defaultHolder.iv2.setVisibility(View.GONE);
                defaultHolder.iv3.setVisibility(View.GONE);
                defaultHolder.iv4.setVisibility(View.GONE);
                defaultHolder.iv5.setVisibility(View.VISIBLE);
            } else {
                defaultHolder.iv1.setVisibility(View.VISIBLE);
                defaultHolder.iv2.setVisibility(View.VISIBLE);
                defaultHolder.iv3.setVisibility(View.VISIBLE);
                defaultHolder.iv4.setVisibility(View.VISIBLE);
                defaultHolder.iv5.setVisibility(View.VISIBLE);
            }

            defaultHolder.styleTv.setText(bean.brandStyle);

            // Shows the first one, two or three products of productV4List and ignores any beyond
            // the third; a null or empty list hides all three slots. Each shown product needs at
            // least one mimgPath entry, since get(0) throws on an empty list.
            if (bean.productV4List != null && bean.productV4List.size() == 1) {
                defaultHolder.name1Tv.setText(bean.productV4List.get(0).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(0).mimgPath.get(0).path, defaultHolder.pic1Iv);
                defaultHolder.name1Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic1Iv.setVisibility(View.VISIBLE);
                defaultHolder.name2Tv.setVisibility(View.GONE);
                defaultHolder.pic2Iv.setVisibility(View.GONE);
                defaultHolder.name3Tv.setVisibility(View.GONE);
                defaultHolder.pic3Iv.setVisibility(View.GONE);
            } else if (bean.productV4List != null && bean.productV4List.size() == 2) {
                defaultHolder.name1Tv.setText(bean.productV4List.get(0).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(0).mimgPath.get(0).path, defaultHolder.pic1Iv);
                defaultHolder.name2Tv.setText(bean.productV4List.get(1).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(1).mimgPath.get(0).path, defaultHolder.pic2Iv);
                defaultHolder.name1Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic1Iv.setVisibility(View.VISIBLE);
                defaultHolder.name2Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic2Iv.setVisibility(View.VISIBLE);
                defaultHolder.name3Tv.setVisibility(View.GONE);
                defaultHolder.pic3Iv.setVisibility(View.GONE);
            } else if (bean.productV4List != null && bean.productV4List.size() >= 3) {
                defaultHolder.name1Tv.setText(bean.productV4List.get(0).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(0).mimgPath.get(0).path, defaultHolder.pic1Iv);
                defaultHolder.name2Tv.setText(bean.productV4List.get(1).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(1).mimgPath.get(0).path, defaultHolder.pic2Iv);
                defaultHolder.name3Tv.setText(bean.productV4List.get(2).skuName);
                GlideUtils.loadMedium(bean.productV4List.get(2).mimgPath.get(0).path, defaultHolder.pic3Iv);
                defaultHolder.name1Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic1Iv.setVisibility(View.VISIBLE);
                defaultHolder.name2Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic2Iv.setVisibility(View.VISIBLE);
                defaultHolder.name3Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic3Iv.setVisibility(View.VISIBLE);
            } else {
                defaultHolder.name1Tv.setVisibility(View.GONE);
                defaultHolder.pic1Iv.setVisibility(View.GONE);
                defaultHolder.name2Tv.setVisibility(View.GONE);
                defaultHolder.pic2Iv.setVisibility(View.GONE);
                defaultHolder.name3Tv.setVisibility(View.GONE);
                defaultHolder.pic3Iv.setVisibility(View.GONE);
            }

            // The handler is attached at bind time, so a listener set later reaches a row only
            // once that row is rebound.
            if (clickListener != null) {
                defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it follows later moves. Subtracting one turns layout position 3
                        // into list index 2.
                        int pos = defaultHolder.getLayoutPosition();
                        clickListener.onItemClick(defaultHolder.itemView, pos - 1);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the banner, so a null list still shows the header alone.
        return products != null ? products.size() + 1 : 1;
    }

    /**
     * 0 marks the header at position 0 and 1 marks every product row; onCreateViewHolder and
     * onBindViewHolder depend on this split.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The banner row; its bannerIv is filled by ButterKnife.bind, which this package backs with
     * CleanUpDouble11AdapterV4$HeadViewHolder_ViewBinder and CleanUpV4HeadUnbinder.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_iv)
        ImageView bannerIv;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The product row; ButterKnife.bind fills all sixteen annotated fields through
     * CleanUpV4DefaultUnbinder and fails while building the holder if any id is missing from the
     * inflated layout.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.brand_iv)
        ImageView brandIv;
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;
        @BindView(R.id.brand_info_tv)
        TextView brandInfoTv;
        @BindView(R.id.start_ll)
        LinearLayout startLl;
        @BindView(R.id.style_tv)
        TextView styleTv;
        @BindView(R.id.pic1_iv)
        ImageView pic1Iv;
        @BindView(R.id.name1_tv)
        TextView name1Tv;
        @BindView(R.id.pic2_iv)
        ImageView pic2Iv;
        @BindView(R.id.name2_tv)
        TextView name2Tv;
        @BindView(R.id.pic3_iv)
        ImageView pic3Iv;
        @BindView(R.id.name3_tv)
        TextView name3Tv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.iv5)
        ImageView iv5;

        public DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
