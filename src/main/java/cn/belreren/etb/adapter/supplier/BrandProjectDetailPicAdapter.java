/*
 * Shows the pictures of a brand project detail, each row an image plus its description, built from
 * item_brand_project_pic. setPics swaps in a new list and calls notifyDataSetChanged so every row
 * rebinds. bindPic loads the ImgsBean path through GlideUtils.loadSource and sets the description
 * text. A click handler is attached only when itemClickListener is non-null at bind time.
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
import cn.belreren.etb.bean.supplier.BrandProjectDetailBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class BrandProjectDetailPicAdapter extends RecyclerView.Adapter<BrandProjectDetailPicAdapter.ViewHolder> {

    private List<BrandProjectDetailBean.ImgsBean> pics;
    private Context context;

    public BrandProjectDetailPicAdapter(Context context, List<BrandProjectDetailBean.ImgsBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    /**
     * Replaces the reference rather than copying it. The new list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setPics(List<BrandProjectDetailBean.ImgsBean> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull BrandProjectDetailPicAdapter.ViewHolder holder, int position) {
        bindPic(holder, position);
    }

    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_project_pic, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_project)
        ImageView ivProject;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        /**
         * ButterKnife.bind fills ivProject and tvDescription before bindPic reads them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindPic(ViewHolder holder, int position) {
        BrandProjectDetailBean.ImgsBean imgsBean = pics.get(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so rows moved by later changes report
                    // their current place.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        GlideUtils.loadSource(imgsBean.path, holder.ivProject);
        // Setting the text on every bind overwrites what a recycled row showed before.
        holder.tvDescription.setText(imgsBean.description);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    private BrandProjectDetailPicAdapter.OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
