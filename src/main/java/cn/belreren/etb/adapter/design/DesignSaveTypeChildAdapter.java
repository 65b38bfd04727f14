/*
 * Renders DesignSaveTypeListBean.ParamsBean items as item_design_save_type rows whose tv text is
 * the param name; convert passes each item to bindParam.
 */
package cn.belreren.etb.adapter.design;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignSaveTypeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DesignSaveTypeChildAdapter extends BaseQuickAdapter<DesignSaveTypeListBean.ParamsBean, BaseViewHolder> {

    public DesignSaveTypeChildAdapter(List data) {
        // The raw List becomes BaseQuickAdapter's data, so its elements must be ParamsBean for
        // convert to work.
        super(R.layout.item_design_save_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignSaveTypeListBean.ParamsBean item) {
        DesignSaveTypeListBean.ParamsBean paramsBean = (DesignSaveTypeListBean.ParamsBean) item;
        bindParam(helper, paramsBean);
    }

    protected void bindParam(final BaseViewHolder holder, final DesignSaveTypeListBean.ParamsBean paramsBean) {
        holder.setText(R.id.tv, paramsBean.getName());
    }
}
