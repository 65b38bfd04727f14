/*
 * Top-level classify list that highlights whichever item's layout view gains focus. A
 * SelectionHolder keeps the one highlighted view, and selecting another resets the previous one to
 * classify_none. Clicks on the layout view are registered through BaseQuickAdapter's child-click
 * mechanism. Replacing the data through setNewData first clears the highlight.
 */
package cn.belreren.etb.adapter.other;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FristProductClasssifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    private SelectionHolder selection = new SelectionHolder();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassifyBean classifyBean) {
        bindClassify(baseViewHolder, classifyBean);
    }

    public FristProductClasssifyAdapter(List<ClassifyBean> data) {
        super(R.layout.item_productclassify_rv1, data);
    }

    protected void bindClassify(BaseViewHolder holder, final ClassifyBean classify) {
        holder.setText(R.id.tv, classify.getName()).addOnClickListener(R.id.layout);
        holder.getView(R.id.layout).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean flag) {
                if (flag) {
                    // Only gaining focus selects an item; losing focus does nothing, so the old
                    // highlight is removed only when another item gains focus. The subset list is
                    // passed on, but selectItem does not read it.
                    selectItem(classify.getSubset(), v);
                }
            }
        });
    }

    public void selectItem(List<ClassifyBean.SubsetBean> beans, View view) {
        // The previous view is reset before the new one is coloured; if the same view gains focus
        // again it is reset and then coloured again.
        if (selection.view != null) {
            selection.view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
        view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv1));
        selection.view = view;
    }

    @Override
    public void setNewData(List<ClassifyBean> data) {
        // The highlight is cleared before the new data arrives because the highlighted view may be
        // rebound to a different item.
        clearSelection();
        super.setNewData(data);
    }

    /**
     * Restores the background but keeps the reference in selection.view, so the next selectItem
     * resets that view once more.
     */
    public void clearSelection() {
        if (selection.view != null) {
            selection.view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
    }

    /**
     * Holds a view rather than a position, so a recycled view keeps its highlight when it is
     * rebound, because bindClassify never resets backgrounds.
     */
    static class SelectionHolder {
        View view;
    }

}
