/*
 * Binds each group of collected products to a row that shows the group's time label and a grid of
 * its products. For every row, convertCollection builds a new BrowseProductAdapter over the
 * group's time list and sets it on the row's NRollGridView, so the nested grid is rebuilt on each
 * bind.
 */
package cn.belreren.etb.adapter.product;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.CollectionsProductBean;
import cn.belreren.etb.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 展示收藏的商品分类Adapter
 */
public class BrowseCollectionsAdapter extends BaseQuickAdapter {

    public BrowseCollectionsAdapter(List datas) {
        super(R.layout.item_browse_collections, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {


        // Items are cast without a check, so the data list must hold only CollectionsProductBean
        // objects or the cast throws ClassCastException.
        convertCollection(helper, (CollectionsProductBean) item);
    }

    protected void convertCollection(final BaseViewHolder holder, final CollectionsProductBean collectionItem) {
        //显示数据分类

        holder.setText(R.id.data, collectionItem.getTime());


        List<CollectionsProductBean.TimeListBean> timeList = collectionItem.getTimeList();

        // A new inner adapter on every bind means a recycled row never keeps the previous group's
        // products.
        BrowseProductAdapter browseProductAdapter = new BrowseProductAdapter(timeList, holder.getConvertView().getContext());
        NRollGridView gvTypeDetail = holder.getView(R.id.gv_type_detail);
        gvTypeDetail.setAdapter(browseProductAdapter);

    }
}
