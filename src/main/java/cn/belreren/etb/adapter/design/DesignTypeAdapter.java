/*
 * BaseQuickAdapter that renders each classification group as a header with its name and a grid of
 * tags below it. Each bind builds a fresh DesignTagGridAdapter for the group's subset and routes
 * its applyParams and notifyParams calls to the onTagChecked and onTagUnchecked hooks. The group's
 * check flag decides whether its grid is shown, and tapping the header flips that flag and the
 * grid together.
 */
package cn.belreren.etb.adapter.design;

import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class DesignTypeAdapter extends BaseQuickAdapter {

    boolean expanded=true;

    List<ClassifyBean.SubsetBean> subsets;

    public DesignTypeAdapter(List data) {
        super(R.layout.item_design_type, data);
        // Holds the same list given to the base adapter, not a copy.
        this.subsets=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubset(helper, (ClassifyBean.SubsetBean) item);
    }


    protected void bindSubset(final BaseViewHolder holder, final ClassifyBean.SubsetBean item) {
        holder.setText(R.id.type_tv, item.getName());
        List subsets = item.getSubset();
        // Each override calls the base method first, then passes the same parameter map on to this
        // adapter's hook.
        final DesignTagGridAdapter adapter = new DesignTagGridAdapter(subsets, holder.getConvertView().getContext(),item.getName()) {
            @Override
            public void applyParams(Map<String, Object> map) {
                super.applyParams(map);
                onTagChecked(map);
            }

            @Override
            public void notifyParams(Map<String, Object> map) {
                super.notifyParams(map);
                onTagUnchecked(map);
            }
        };
        final NRollGridView detailGrid=(NRollGridView)holder.getView(R.id.gv_type_detail);
        detailGrid.setAdapter(adapter);
        // With at most one group there is no header and the grid is always visible, whatever the
        // check flag says.
        if(getData().size()<=1){
            holder.getView(R.id.type_layout).setVisibility(View.GONE);
            holder.getView(R.id.gv_type_detail).setVisibility(View.VISIBLE);
        }else {
            if(item.isCheck()){
                holder.getView(R.id.type_layout).setVisibility(View.VISIBLE);
                detailGrid.setVisibility(View.VISIBLE);
            }else if(!item.isCheck()){
                holder.getView(R.id.type_layout).setVisibility(View.VISIBLE);
                detailGrid.setVisibility(View.GONE);
            }
        }

        holder.getView(R.id.type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked group collapses, with the arrow set to type0, and an unchecked one
                // expands with type1. The flag flips afterwards, so it tracks the grid's
                // visibility.
                if(item.isCheck()){
                    ((ImageView)holder.getView(R.id.jiantou_iv)).setImageResource(R.drawable.type0);
                    detailGrid.setVisibility(View.GONE);
                }else {
                    ((ImageView)holder.getView(R.id.jiantou_iv)).setImageResource(R.drawable.type1);
                    detailGrid.setVisibility(View.VISIBLE);
                }
                item.setCheck(!item.isCheck());
            }
        });
    }

    /**
     * Empty here; an override receives the map after the tag grid's applyParams.
     */
    public void onTagChecked(Map<String, Object> params) {
    }

    public void onTagUnchecked(Map<String, Object> params) {

    }
}
