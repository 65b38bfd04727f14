/*
 * Feeds a grid RecyclerView with one banner row followed by one card per CleanUpProductBean, so
 * list position p shows beanList index p - 1. Position 0 is view type 0 and gets the head layout;
 * every other position is type 1 and binds a card with brand logo, name, description, a star row,
 * a style text and up to three product thumbnails. The constructor derives gridUnit from the
 * screen width, and onBindViewHolder uses it to size and indent each card by its column in rows of
 * three. An optional listener receives card clicks as a bean index.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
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
import cn.belreren.etb.bean.double11.CleanUpProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

/**
 * 双十一清仓模块数据适配器
 */

public class CleanUpDouble11Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * One hundredth of the width reported by ScreenUtils2, truncated by integer division: a width
     * of 1080 gives 10, so each card becomes 280 wide. It is computed once in the constructor and
     * not updated afterwards.
     */
    private final int gridUnit;
    private Context context;
    private List<CleanUpProductBean> beanList;

    public CleanUpDouble11Adapter(List<CleanUpProductBean> beanList, Context context) {
        ScreenUtils2 screenUtils = new ScreenUtils2(context, 1.0F);
        gridUnit = screenUtils.getScreenWidth() / 100;
        this.beanList = beanList;
        this.context = context;
    }

    /**
     * Appends into the current list object, so that list must be non-null and modifiable; the list
     * the caller passed in receives these additions too.
     */
    public void addBeans(List<CleanUpProductBean> beanList) {
        this.beanList.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * Clears the old list before dropping it, and since the adapter holds the caller's reference
     * rather than a copy, the caller's list is emptied as well.
     */
    public void replaceBeans(List<CleanUpProductBean> beanList) {
        if (this.beanList != null) this.beanList.clear();
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public List<CleanUpProductBean> getBeanList() {
        return beanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come only from getItemViewType, so 0 and 1 are the only expected values; any other
        // value returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_claen_up_double11, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_claen_up_double11_head, parent, false);
            return new HeadViewHolder(view);
        }
        return null;
    }

    @RequiresApi(api = 21)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // 头部图片
            GlideUtils.loadResourceFit(R.drawable.bg_clean_up, ((HeadViewHolder) holder).bannerIv);
        } else {
            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            // 每行三个，按所在列设置左边距和宽度
            int index = position % 3;
            if (index == 1) {
                // The cast requires item views laid out by a GridLayoutManager; other layout
                // params would throw ClassCastException.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                layoutParams.leftMargin = 10 * gridUnit;
                layoutParams.width = 28 * gridUnit;
                defaultHolder.itemView.setLayoutParams(layoutParams);
            } else if (index == 2) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                layoutParams.leftMargin = 5 * gridUnit;
                layoutParams.width = 28 * gridUnit;
                defaultHolder.itemView.setLayoutParams(layoutParams);
            } else {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultHolder.itemView.getLayoutParams();
                layoutParams.leftMargin = -0 * gridUnit;
                layoutParams.width = 28 * gridUnit;
                defaultHolder.itemView.setLayoutParams(layoutParams);
            }

            // Every field and visibility is set on each bind, because a recycled holder still
            // shows whatever the card it held before set.
            CleanUpProductBean bean = beanList.get(position - 1);

            // 品牌图片
            GlideUtils.loadMedium(bean.brandLogo, defaultHolder.brandIv);
            defaultHolder.brandNameTv.setText(bean.brandName);
            defaultHolder.brandInfoTv.setText(bean.brandDesc1);

            // stars is compared as a string: "1" to "4" show that many images counting back from
            // iv5, so "2" leaves only iv4 and iv5; any other value, including null, "0" or "5",
            // shows all five.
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

            // 品牌风格
            defaultHolder.styleTv.setText(bean.brandStyle);
            // 商品列表
            if (bean.productList!=null && bean.productList.size() == 1) {
                defaultHolder.name1Tv.setText(bean.productList.get(0).getProductName());
                GlideUtils.loadMedium(bean.productList.get(0).getProductPicUrl(), defaultHolder.pic1Iv);
                defaultHolder.name1Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic1Iv.setVisibility(View.VISIBLE);
                defaultHolder.name2Tv.setVisibility(View.GONE);
                defaultHolder.pic2Iv.setVisibility(View.GONE);
                defaultHolder.name3Tv.setVisibility(View.GONE);
                defaultHolder.pic3Iv.setVisibility(View.GONE);
            } else if (bean.productList!=null && bean.productList.size() == 2) {
                defaultHolder.name1Tv.setText(bean.productList.get(0).getProductName());
                GlideUtils.loadMedium(bean.productList.get(0).getProductPicUrl(), defaultHolder.pic1Iv);
                defaultHolder.name2Tv.setText(bean.productList.get(1).getProductName());
                GlideUtils.loadMedium(bean.productList.get(1).getProductPicUrl(), defaultHolder.pic2Iv);
                defaultHolder.name1Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic1Iv.setVisibility(View.VISIBLE);
                defaultHolder.name2Tv.setVisibility(View.VISIBLE);
                defaultHolder.pic2Iv.setVisibility(View.VISIBLE);
                defaultHolder.name3Tv.setVisibility(View.GONE);
                defaultHolder.pic3Iv.setVisibility(View.GONE);
            } else if (bean.productList!=null && bean.productList.size() >= 3) {
                defaultHolder.name1Tv.setText(bean.productList.get(0).getProductName());
                GlideUtils.loadMedium(bean.productList.get(0).getProductPicUrl(), defaultHolder.pic1Iv);
                defaultHolder.name2Tv.setText(bean.productList.get(1).getProductName());
                GlideUtils.loadMedium(bean.productList.get(1).getProductPicUrl(), defaultHolder.pic2Iv);
                defaultHolder.name3Tv.setText(bean.productList.get(2).getProductName());
                GlideUtils.loadMedium(bean.productList.get(2).getProductPicUrl(), defaultHolder.pic3Iv);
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

            if (null != clickListener) {
                defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the layout position when clicked rather than capturing position,
                        // so the index follows rows that move; subtracting one turns list position
                        // 1 into bean index 0.
                        int adapterPosition = defaultHolder.getLayoutPosition();
                        clickListener.onItemClick(defaultHolder.itemView, adapterPosition - 1);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the banner: a null or empty list still gives a count of 1.
        return beanList != null ? beanList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner; the casts in onBindViewHolder rely on this matching their
        // own position checks.
        return position == 0 ? 0 : 1;
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_iv)
        ImageView bannerIv;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife fills each annotated field from the inflated item view, so every id listed here
     * must exist in that layout or binding fails.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.brand_iv)
        ImageView brandIv;
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;
        @BindView(R.id.brand_info_tv)
        TextView brandInfoTv;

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

        @BindView(R.id.start_ll)
        LinearLayout startLl;
        @BindView(R.id.style_tv)
        TextView styleTv;
        @BindView(R.id.name1_tv)
        TextView name1Tv;
        @BindView(R.id.pic1_iv)
        ImageView pic1Iv;
        @BindView(R.id.name2_tv)
        TextView name2Tv;
        @BindView(R.id.pic2_iv)
        ImageView pic2Iv;
        @BindView(R.id.name3_tv)
        TextView name3Tv;
        @BindView(R.id.pic3_iv)
        ImageView pic3Iv;

        public DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
