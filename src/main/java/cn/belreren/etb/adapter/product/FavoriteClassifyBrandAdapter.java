/*
 * Shows favourite brands grouped by letter: each item is a list of brands that share a letter and
 * is shown as a heading plus a grid. bindBrand builds a FavoriteBrandGridAdapter for the group on
 * every bind and sets it on the row's NRollGridView.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.FavoritesBrandProductBean;
import cn.belreren.etb.widget.NRollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FavoriteClassifyBrandAdapter extends BaseQuickAdapter {

    private OnBrandClickListener listener;

    private Context context;

    public FavoriteClassifyBrandAdapter(List<List<FavoritesBrandProductBean>> data, Context context) {
        super(R.layout.item_classify_brand, data);
        this.context = context;
        // Stable ids equal the position, as getItemId returns, so an id identifies a row only
        // while the list order stays the same.
        setHasStableIds(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBrand(helper, (List<FavoritesBrandProductBean>) item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected void bindBrand(BaseViewHolder holder, List<FavoritesBrandProductBean> letterList) {
//        显示字母排序
        String letter = letterList.get(0).letter;
        // The heading is taken from the group's first brand, so every group must be non-empty or
        // get(0) throws; a letter of "[" is shown as 其他 instead of the raw character.
        holder.setText(R.id.tv_filter_type, letter.equals("[") ? "其他" : letter);

//        品牌分类列表
        FavoriteBrandGridAdapter adapter = new FavoriteBrandGridAdapter(letterList, context);

        NRollGridView gvTypeDetail = holder.getView(R.id.gv_type_detail);
        gvTypeDetail.setAdapter(adapter);


        adapter.setOnBrandClickListener(new FavoriteBrandGridAdapter.FavoriteBrandClickListener() {

        });

    }

    public void setListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    public interface OnBrandClickListener {
        void onClick(String brandId);
    }

}
