/*
 * Shows brand logos in a RecyclerView, one item_brand_home_logo row per BrandHomeLogoBean.
 * onCreateViewHolder hands off to inflateHolder and onBindViewHolder to bindLogo. bindLogo loads
 * the bean's brandPicUrl into the row image through GlideUtils.loadMedium. The list is kept by
 * reference and has no setter, so the adapter shows whatever that list holds.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandHomeLogoBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class BrandHomeLogoAdapter extends RecyclerView.Adapter<BrandHomeLogoAdapter.ViewHolder> {

    private List<BrandHomeLogoBean> logos;
    private Context context;

    public BrandHomeLogoAdapter(Context context, List<BrandHomeLogoBean> logos) {
        this.context = context;
        this.logos = logos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull BrandHomeLogoAdapter.ViewHolder holder, int position) {
        bindLogo(holder, position);
    }

    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_home_logo, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;

        /**
         * ButterKnife.bind fills ivLogo from the iv_logo view; it must run before bindLogo reads
         * ivLogo.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindLogo(ViewHolder holder, int position) {
        GlideUtils.loadMedium(logos.get(position).brandPicUrl, holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return logos.size();
    }
}
