/*
 * Lists SubsetBean names in item_productclassify_rv2 rows and highlights the row whose layout last
 * gained focus. A single SelectedHolder remembers the highlighted view. selectSubset paints the
 * previous view with classify_none and the new one with classify_rv2, then records it. setNewData
 * calls clearSelection first, so no old row stays highlighted when the data is replaced. Clicks on
 * a row's layout go to BaseQuickAdapter's child-click listener.
 */
package cn.belreren.etb.adapter.other;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecondProductClassifyAdapter extends BaseQuickAdapter<ClassifyBean.SubsetBean, BaseViewHolder> {


    /**
     * Only one row shows classify_rv2 at a time, because selectSubset repaints the stored view
     * before storing the new one.
     */
    public SelectedHolder selection;

    public SecondProductClassifyAdapter(List data) {
        super(R.layout.item_productclassify_rv2, data);
        selection = new SelectedHolder();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SubsetBean item) {
        ClassifyBean.SubsetBean bean = (ClassifyBean.SubsetBean) item;
        bindItem(helper, bean);
    }

    protected void bindItem(final BaseViewHolder helper, final ClassifyBean.SubsetBean bean) {
        helper.setText(R.id.tv, bean.getName())
                .addOnClickListener(R.id.layout);
        final View layout = helper.getView(R.id.layout);
        // Highlighting follows focus, not clicks. Losing focus changes nothing, so the highlight
        // stays until another row gains focus.
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectSubset(bean.getSubset(), v);
                }
            }
        });

    }

    public void selectSubset(List<ClassifyBean.SubsetBean> subsets, View view) {
        if (selection.selectedView != null) {
            selection.selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
        view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv2));
        selection.selectedView = view;

    }

    @Override
    public void setNewData(List data) {
        // Resets the highlighted view before the rows are replaced, since that view may be rebound
        // to a different item.
        clearSelection();
        super.setNewData(data);
    }

    public void clearSelection() {
        if (selection.selectedView != null) {
            selection.selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
    }

    static class SelectedHolder {
        View selectedView;
    }
}
