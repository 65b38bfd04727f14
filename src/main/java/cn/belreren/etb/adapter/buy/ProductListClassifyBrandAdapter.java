/*
 * Shows one brand group per row. Each item is a list of ClassifyBrandBean, titled from the first
 * entry's params ident and laid out in an NRollGridView through a ClassifyBrandAdapter2. Taps
 * inside a grid are passed on to an OnItemChildClickListener together with the outer row position
 * and the index of the tapped cell. Stable ids are turned on, and the id is simply the row
 * position.
 */
package cn.belreren.etb.adapter.buy;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBrandBean;
import cn.belreren.etb.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductListClassifyBrandAdapter extends BaseQuickAdapter<List<ClassifyBrandBean>, BaseViewHolder> {

    private OnItemChildClickListener clickListener;
    /**
     * Replaced on every bind, so it refers to the grid adapter of whichever row was bound last,
     * not to a particular row.
     */
    public ClassifyBrandAdapter2 classifyAdapter;

    @Override
    protected void convert(BaseViewHolder helper, List<ClassifyBrandBean> item) {
        List<ClassifyBrandBean> list = (List<ClassifyBrandBean>) item;
        bindBrandItem(helper, list);
    }

    public ProductListClassifyBrandAdapter(List nDatas) {
        super(R.layout.item_product_brand, nDatas);
        setHasStableIds(true);
    }

    protected void bindBrandItem(BaseViewHolder holder, List<ClassifyBrandBean> list) {
        // get(0) requires every group list to be non-empty.
        String title = list.get(0).getParams().getIdent();
        // The ident "[" is shown as "其他"; any other ident is shown as it is.
        holder.setText(R.id.tv_filter_type,title.equals("[") ? "其他":title);
        classifyAdapter = new ClassifyBrandAdapter2(list, holder.getConvertView().getContext());
        ((NRollGridView) holder.getView(R.id.gv_type_detail)).setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new ClassifyBrandAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is read when the tap happens, not when the row is bound;
                // setClickListener must have been called first, or this dereferences a null
                // listener.
                clickListener.onItemChildClick(view, holder.getLayoutPosition(), position);
            }
        });
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position, int childPosition);
    }
    public void setClickListener(OnItemChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Returning the position satisfies the stable-id requirement turned on in the constructor,
        // but the id follows the slot, not the brand group that fills it.
        return position;
    }
}
