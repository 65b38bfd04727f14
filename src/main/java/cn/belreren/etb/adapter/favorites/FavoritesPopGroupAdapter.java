/*
 * Lists favorite groups by name so one can be chosen. convert casts each raw item to GroupBean,
 * and bindPopItem sets the name text and a tap handler that reports the row position to
 * OnPositionClickListener. The caller maps that position back to its own group list.
 */
package cn.belreren.etb.adapter.favorites;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.favorites.FavoritesGroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收藏商品选择分组的adapter
 */

public class FavoritesPopGroupAdapter extends BaseQuickAdapter {
    private OnPositionClickListener clickListener;

    public FavoritesPopGroupAdapter(List data) {
        super(R.layout.item_group_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        FavoritesGroupListBean.GroupBean group = (FavoritesGroupListBean.GroupBean) item;
        bindPopItem(helper, group);
    }

    protected void bindPopItem(final BaseViewHolder helper, final FavoritesGroupListBean.GroupBean group) {
        helper.setText(R.id.iv_group_item_name,group.getGroupName());

        helper.getView(R.id.iv_group_item_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound, so it matches where the row
                // sits at that moment.
                clickListener.onPositionSelected(helper.getLayoutPosition());
            }
        });
    }

    public void setClickListener(OnPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPositionClickListener {
        public void onPositionSelected(int position);
    }
}
