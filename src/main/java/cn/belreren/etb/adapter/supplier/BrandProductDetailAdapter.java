/*
 * Declares a RecyclerView adapter over BrandHomeLogoAdapter.ViewHolder whose getItemCount returns
 * 0. With zero items, RecyclerView never calls inflateHolder or bindHolder. Its inner ViewHolder
 * is a separate type from the holder the adapter is declared with.
 */
package cn.belreren.etb.adapter.supplier;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.belreren.etb.R;

public class BrandProductDetailAdapter extends RecyclerView.Adapter<BrandHomeLogoAdapter.ViewHolder> {
    @NonNull
    @Override
    public BrandHomeLogoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHomeLogoAdapter.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public BrandHomeLogoAdapter.ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public void bindHolder(@NonNull BrandHomeLogoAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is annotated for ButterKnife with iv_logo, the same id the BrandHomeLogoAdapter
         * holder binds.
         */
        @BindView(R.id.iv_logo)
        ImageView ivLogo;

        protected ViewHolder() {
            super(null);
        }
    }
}
