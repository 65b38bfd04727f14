/*
 * Shows product filter types as text-only cells. Each bind records the bean's position, marks the
 * cell activated when its isSelect value is 1 and stores the bean in the view tag under click_tag.
 * Every cell shares this adapter as its click handler, which forwards to the base listener with
 * position -1 and no data.
 */
package cn.belreren.etb.adapter.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseRecyclerAdapter;
import cn.belreren.etb.adapter.base.BaseViewHolder;
import cn.belreren.etb.bean.product.ProductScreenBean;
import cn.belreren.etb.utils.ViewInflater;

import java.util.ArrayList;

public class ProductScreenTypeAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

    public ProductScreenTypeAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTypeItem((ProductScreenViewHolder) holder, position);
    }

    public ProductScreenViewHolder createTypeViewHolder(ViewGroup viewGroup, int type) {
        return new ProductScreenViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_product_screen_type));
    }

    public void bindTypeItem(ProductScreenViewHolder holder, final int i) {
        final ProductScreenBean screenBean = (ProductScreenBean) dataList.get(i);
        screenBean.setPosition(i);
        // Selection is an int here: 1 means selected, and any other value shows the cell as not
        // activated.
        holder.itemView.setActivated(screenBean.getIsSelect() == 1);
        holder.textView.setText(screenBean.getName());
        holder.itemView.setTag(R.id.click_tag, screenBean);
        // One shared listener serves all cells instead of a new object per bind; the tapped bean
        // comes back through the tag.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, -1, null);
        }
    }


    public class ProductScreenViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_text)
        TextView textView;

        public ProductScreenViewHolder(View view) {
            super(view);
        }
    }
}
