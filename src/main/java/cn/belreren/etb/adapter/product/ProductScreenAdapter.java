/*
 * Shows product filter options as cells with an image and a label. Each bind records the bean's
 * position, picks the image path, marks the cell activated when the bean is selected and stores
 * the bean in the view tag under click_tag. Every cell uses this adapter as its click handler,
 * which forwards to the base listener with position -1 and no data. The tapped bean is therefore
 * reachable only through the clicked view's tag.
 */
package cn.belreren.etb.adapter.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseRecyclerAdapter;
import cn.belreren.etb.adapter.base.BaseViewHolder;
import cn.belreren.etb.bean.product.ProductScreenBean;
import cn.belreren.etb.glide.ImageLoader2;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.ViewInflater;

import java.util.ArrayList;

public class ProductScreenAdapter extends BaseRecyclerAdapter<ProductScreenBean> implements View.OnClickListener {

    public ProductScreenAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createScreenViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScreenItem((ProductScreenViewHolder) holder, position);
    }

    public ProductScreenViewHolder createScreenViewHolder(ViewGroup viewGroup, int type) {
        return new ProductScreenViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_product_screen));
    }

    public void bindScreenItem(ProductScreenViewHolder holder, final int i) {
        final ProductScreenBean screenBean = (ProductScreenBean) dataList.get(i);
        screenBean.setPosition(i);
        String path = screenBean.getPath();
        // When paraSwitch is 1 and the path list has entries, the image comes from the list at the
        // selected position. A value of -1 or an index past the end falls back to entry 0.
        // Example: with three paths and selectedPosition 5, path 0 is shown.
        if (screenBean.getParaSwitch() == 1) {
            if (!ListUtils.isEmpty(screenBean.getPathList())) {
                int selectedPosition = screenBean.getSelectedPosition();
                if (selectedPosition == -1) {
                    selectedPosition = 0;
                } else if (selectedPosition >= screenBean.getPathList().size()) {
                    selectedPosition = 0;
                }
                path = screenBean.getPathList().get(selectedPosition);
            }
        }
        ImageLoader2.loadWebpWithPlaceholder(path, false, -1, holder.imageView);
        holder.itemView.setActivated(screenBean.isSelected());
        holder.textView.setText(screenBean.getName());

        // Because onClick passes no position, the tag is what tells the listener which option was
        // tapped.
        holder.itemView.setTag(R.id.click_tag, screenBean);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, -1, null);
        }
    }

    public class ProductScreenViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_img)
        ImageView imageView;
        @BindView(R.id.tv_text)
        TextView textView;

        public ProductScreenViewHolder(View view) {
            super(view);
        }
    }

}
