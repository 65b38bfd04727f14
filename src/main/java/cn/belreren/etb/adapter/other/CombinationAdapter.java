/*
 * Lists classification subset entries, each labelled classifyName:name. Taps on an item's layout
 * view go to a DesignProductAdapter.OnItemClickListener together with the holder's current
 * position. Binding depends on the static ProductClassifyActivity.classifyNames: while it is null,
 * rows are left unbound.
 */
package cn.belreren.etb.adapter.other;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.adapter.design.DesignProductAdapter;
import cn.belreren.etb.bean.product.ClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CombinationAdapter extends BaseQuickAdapter<ClassifyBean.SubsetBean, BaseViewHolder> {

    private DesignProductAdapter.OnItemClickListener listener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassifyBean.SubsetBean subsetBean) {
        bindSubset(baseViewHolder, subsetBean);
    }

    public CombinationAdapter(List<ClassifyBean.SubsetBean> data) {
        super(R.layout.adapter_combination, data);
    }

    protected void bindSubset(final BaseViewHolder holder, final ClassifyBean.SubsetBean classify) {
        // A null static list skips both the text and the click setup, so a recycled row keeps its
        // old label and handler.
        if (ProductClassifyActivity.classifyNames == null) {
            return;
        }

        // For example, classifyName Color and name Red give the label Color:Red.
        holder.setText(R.id.name, classify.getClassifyName() + ":" + classify.getName());
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is read when clicked, so one set after binding still gets the
                // click; the position is read at the same moment.
                if (listener != null){
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(v, pos);
                }
            }
        });

    }

    public void setOnItemClickListener(DesignProductAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
