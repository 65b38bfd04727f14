/*
 * Shows a list of product introduction images, one ImageView per entry of the supplied list, each
 * as wide as the screen. Item views are plain ImageViews built in code. Each bind gives the view
 * screen-width, parent-height layout params and hands the entry's path to GlideUtils for loading.
 * A tap on a row reports action code 8 and that row's path to the optional DetailClickListener,
 * looking the entry up by the adapter position at tap time.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.bean.buy.BuyProductIntroduce;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.design.DesignProductDetailView;

import java.util.List;

public class DesignProductIntroduceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BuyProductIntroduce> productIntroduces;
    private ScreenUtils2 screenHelper;
    private DesignProductDetailView.DetailClickListener listener;

    public DesignProductIntroduceAdapter(Context context, List<BuyProductIntroduce> productIntroduces, DesignProductDetailView.DetailClickListener listener) {
        this.context = context;
        this.productIntroduces = productIntroduces;
        this.listener = listener;
        screenHelper = new ScreenUtils2(this.context, 1.0f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindItemView((ProductIntroduceViewHolder) holder, pos);
    }

    class ProductIntroduceViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ProductIntroduceViewHolder(View itemView) {
            super(itemView);
            // The item view is the ImageView itself; the cast holds because createItemViewHolder
            // never passes anything else.
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The listener is checked on each tap, so with a null listener taps do
                        // nothing.
                        listener.onTextAction(8, productIntroduces.get(getAdapterPosition()).getPath());
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProductIntroduceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProductIntroduceViewHolder(new ImageView(context));
    }


    public void bindItemView(ProductIntroduceViewHolder holder, int pos) {
        // Params are rebuilt on every bind, so each recycled view is resized to the current screen
        // width.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(screenHelper.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        holder.imageView.setLayoutParams(layoutParams);
        GlideUtils.loadSource(productIntroduces.get(pos).getPath(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, not copied, so changes to it reach the count only after
        // the caller notifies the adapter.
        return productIntroduces.size();
    }
}
