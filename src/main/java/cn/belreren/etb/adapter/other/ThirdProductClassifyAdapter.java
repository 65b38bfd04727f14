/*
 * Lists SubsetBean names in item_productclassify_rv3 rows and hands taps on each row's layout to
 * BaseQuickAdapter's child-click listener. When showCheck is true, each row's ischeck marker is
 * shown or hidden according to the bean's isCheck flag.
 */
package cn.belreren.etb.adapter.other;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ThirdProductClassifyAdapter extends BaseQuickAdapter<ClassifyBean.SubsetBean, BaseViewHolder> {

    private boolean showCheck;

    public ThirdProductClassifyAdapter(List data) {
        super(R.layout.item_productclassify_rv3, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SubsetBean item) {
        ClassifyBean.SubsetBean bean = (ClassifyBean.SubsetBean) item;
        bindItem(helper, bean);
    }

    protected void bindItem(final BaseViewHolder helper, final ClassifyBean.SubsetBean bean) {
        // With showCheck false, the marker's visibility is not touched, so a reused row keeps
        // whatever its previous bind left.
        if (showCheck) {
            if (bean.isCheck()) {
                helper.getView(R.id.ischeck).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ischeck).setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv, bean.getName())
                .addOnClickListener(R.id.layout);
        final View layout = helper.getView(R.id.layout);
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }
}
