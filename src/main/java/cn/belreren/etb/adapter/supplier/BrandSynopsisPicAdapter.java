/*
 * Shows brand images in a RecyclerView, one row per ImgListBean: its path is loaded into the image
 * view through GlideUtils and its description goes into the text view. The list from the
 * constructor is read by every bind and count. A click handler is attached during binding only
 * when clickListener is non-null, and it reports the row's layout position at tap time.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class BrandSynopsisPicAdapter extends RecyclerView.Adapter<BrandSynopsisPicAdapter.ViewHolder> {
    private List<BrandIntroductionInfoBean.BrandInfoBean.ImgListBean> imgList;
    private Context context;

    public BrandSynopsisPicAdapter(Context context, List<BrandIntroductionInfoBean.BrandInfoBean.ImgListBean> imgList) {
        super();
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // A null parent at inflation means the item root's layout params are not used, and
        // RecyclerView supplies default ones.
        View v = View.inflate(context, R.layout.item_brand_pic, null);
        return new ViewHolder(v);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BrandIntroductionInfoBean.BrandInfoBean.ImgListBean imgListBean = imgList.get(position);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so it reflects the row's current
                    // place rather than the position captured at bind.
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        GlideUtils.loadSource(imgListBean.path,(holder.ivProject));
        holder.tvDescription.setText(imgListBean.description);
    }


    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return imgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_project)
        ImageView ivProject;
        @BindView(R.id.tv_description)
        TextView tvDescription;


        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    private ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
