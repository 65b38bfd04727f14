/*
 * Shows brand project plans as cover images, one item_brand_project1 row per PlanListBean.
 * onCreateViewHolder hands off to inflateHolder and onBindViewHolder to bindPlan. bindPlan
 * attaches the click handler and loads coverPath through GlideUtils.loadSource into a
 * NiceImageView. Clicks report the row's current layout position to the listener from
 * setItemClickListener, and getPlans returns the same list the adapter reads.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandProjectBean;
import cn.belreren.etb.glide.GlideUtils;

import com.shehuan.niv.NiceImageView;

import java.util.List;

public class BrandProject1Adapter extends RecyclerView.Adapter<BrandProject1Adapter.ViewHolder> {

    private Context context;
    private List<BrandProjectBean.PlanListBean> plans;

    public BrandProject1Adapter(Context context, List<BrandProjectBean.PlanListBean> plans) {
        this.context = context;
        this.plans = plans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_project1, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull BrandProject1Adapter.ViewHolder holder, int position) {
        bindPlan(holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_project)
        NiceImageView ivLogo;

        /**
         * ButterKnife.bind fills ivLogo from the iv_project view before any bind reads it.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<BrandProjectBean.PlanListBean> getPlans() {
        return plans;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindPlan(ViewHolder holder, int position) {
        // The handler is attached only if a listener is already set. Rows bound before
        // setItemClickListener stay without one until they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading getLayoutPosition at click time keeps the reported position right
                    // after items shift.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        GlideUtils.loadSource(plans.get(position).coverPath , holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        // plans must not be null, because size() is called on it directly.
        return plans.size();
    }

    private BrandProject1Adapter.OnItemClickListener itemClickListener;

    public void setItemClickListener(BrandProject1Adapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
