/*
 * Binds each letter group to a row whose nested grid gets its own ClassifySubsetAdapter, and sends
 * taps in the grid to one listener with both the row index and the brand index.
 */
package cn.belreren.etb.adapter.buy;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The brand map: one row per letter group, its letter (the "ident" param of its first brand, "["
 * shown as 其他) over a grid of the group's brands.
 */
public class ClassifyBrandAdapter extends BaseQuickAdapter<List<ClassifyBean.SubsetBean>, BaseViewHolder> {

    private OnBrandClickListener brandClickListener;

    public ClassifyBrandAdapter(List<List<ClassifyBean.SubsetBean>> groups) {
        super(R.layout.item_product_brand, groups);
    }

    @Override
    protected void convert(final BaseViewHolder holder, List<ClassifyBean.SubsetBean> group) {
        // Each group must hold at least one brand whose params contain a String under "ident"; an
        // empty group fails here.
        String letter = (String) group.get(0).getParams().get("ident");
        holder.setText(R.id.tv_filter_type, "[".equals(letter) ? "其他" : letter);
        // A new grid adapter is made on every bind, so a recycled row never shows the previous
        // group's brands.
        ClassifySubsetAdapter gridAdapter = new ClassifySubsetAdapter(group, mContext);
        ((NRollGridView) holder.getView(R.id.gv_type_detail)).setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new ClassifySubsetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is read when the tap happens, not at bind time, so it stays
                // right after rows move; without a listener the tap is dropped.
                if (brandClickListener != null) {
                    brandClickListener.onBrandClick(view, holder.getLayoutPosition(), position);
                }
            }
        });
    }

    public void setOnBrandClickListener(OnBrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    public interface OnBrandClickListener {
        /**
         * groupPos is the letter group, position the brand within it.
         */
        void onBrandClick(View view, int groupPos, int position);
    }
}
