/*
 * Shows brand project plans as rows of cover image, title and date, built from
 * item_brand_project2. bindProject takes the PlanListBean at the position and attaches the click
 * handler when a listener is set. It then loads coverPath through GlideUtils.loadSource and writes
 * the title and the addDate formatted as yyyy-MM-dd. Clicks pass the row view and its current
 * layout position to the OnItemClickListener.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandProjectBean;
import cn.belreren.etb.glide.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BrandProject2Adapter extends RecyclerView.Adapter<BrandProject2Adapter.ViewHolder> {

    private Context context;
    private List<BrandProjectBean.PlanListBean> projects;

    public BrandProject2Adapter(Context context, List<BrandProjectBean.PlanListBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_project2, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull BrandProject2Adapter.ViewHolder holder, int position) {
        bindProject(holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_project)
        ImageView ivLogo;

        @BindView(R.id.tv_project_name)
        TextView tvProjectName;

        @BindView(R.id.tv_project_date)
        TextView tvProjectDate;

        /**
         * ButterKnife.bind fills the image, name and date views from their ids before bindProject
         * reads them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindProject(ViewHolder holder, int position) {
        BrandProjectBean.PlanListBean planListBean = projects.get(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so shifted rows
                    // report where they now are.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        GlideUtils.loadSource(planListBean.coverPath, holder.ivLogo);
        holder.tvProjectName.setText(planListBean.title);
        // addDate is passed to new Date(long), so it is taken as milliseconds since the epoch.
        String formatDate = formatDate(planListBean.addDate, "yyyy-MM-dd");
        holder.tvProjectDate.setText(formatDate);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so the
     * day shown follows the device zone. For example, in UTC, 86400000 with yyyy-MM-dd gives
     * "1970-01-02". A fresh instance per call also means no SimpleDateFormat, which is not
     * thread-safe, is shared between calls.
     */
    public static String formatDate(long date, String format) {
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    @Override
    public int getItemCount() {
        // projects must not be null, because size() is called on it directly.
        return projects.size();
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
