/*
 * Feeds a RecyclerView with one banner row followed by one image row per BrandBean, so list
 * position p shows brandList index p - 1. getItemViewType gives position 0 type 0 and all other
 * positions type 1; onCreateViewHolder inflates the matching holder and onBindViewHolder loads the
 * bundled banner or the brand picture through GlideUtils. Clicks on brand rows reach an optional
 * listener as a brand index.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.double11.BrandBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

/**
 * 双十一品牌馆模块适配器
 */
public class BrandDouble11Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private Context context;
    private List<BrandBean> brandList;

    public BrandDouble11Adapter(List<BrandBean> brandList, Context context) {
        this.brandList = brandList;
        this.context = context;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
        notifyDataSetChanged();
    }

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come only from getItemViewType, so 0 and 1 are the only expected values; any other
        // value returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_double11, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_double11_head, parent, false);
            return new HeadViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on position matches the holder types because only position 0 is type 0, so
        // each cast fits.
        if (position == 0) {
            // 头部图片
            GlideUtils.loadResourceFit(R.drawable.bg_double11_banner, ((HeadViewHolder) holder).bannerIv);
        } else {
            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            GlideUtils.loadSource(brandList.get(position - 1).brandPic, defaultHolder.brandIv);
            // The listener is checked at bind time, so one set after rows are shown reaches only
            // rows bound later.
            if (null != clickListener) {
                defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the layout position when clicked, not the bound position, so the
                        // index stays right after rows move; list position 1 becomes brand index
                        // 0.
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
        return brandList != null ? 1+brandList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_iv)
        ImageView bannerIv;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.brand_iv)
        ImageView brandIv;

        public DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
