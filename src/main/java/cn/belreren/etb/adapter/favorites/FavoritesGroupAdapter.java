/*
 * Binds favorite-group rows through BaseQuickAdapter: convert passes each GroupBean to bindGroup,
 * which sets the name and count, gives the inner RecyclerView a two-column grid with a fresh
 * FavoritesGroupImageAdapter, shows the status icon and routes taps to the OnGroupClickListener.
 * Taps on any inner image and on the product_ll area report the same group. GroupSpacingDecoration
 * and OnGroupClickListener are also used by FavoGroupAdapter.
 */
package cn.belreren.etb.adapter.favorites;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.favorites.FavoritesGroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收藏分组的adapter
 */

public class FavoritesGroupAdapter extends BaseQuickAdapter<FavoritesGroupListBean.GroupBean, BaseViewHolder> {
    private OnGroupClickListener clickListener;
    /**
     * One-shot flag per adapter: the inner grid of the first bound row receives the spacing
     * decoration and no later row does.
     */
    private boolean decorationAdded = false;

    public FavoritesGroupAdapter(List data) {
        super(R.layout.item_group_favorites, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesGroupListBean.GroupBean item) {
        final FavoritesGroupListBean.GroupBean group = (FavoritesGroupListBean.GroupBean) item;
        bindGroup(helper, group);
    }

    protected void bindGroup(final BaseViewHolder helper, final FavoritesGroupListBean.GroupBean groupBean) {
        // A null group returns early, leaving the row showing whatever a previous bind set.
        if (groupBean == null) {
            return;
        }

        helper.setText(R.id.tv_favorites_group_name,groupBean.getGroupName());
        helper.setText(R.id.tv_favorites_group_count,"收藏商品数:"+groupBean.getCount());

        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);

        RecyclerView recyclerView = helper.getView(R.id.rv_group_imgs);

        if (!decorationAdded) {
            decorationAdded = true;
            recyclerView.addItemDecoration(new GroupSpacingDecoration(2));
        }

        recyclerView.setLayoutManager(layoutManager);

        FavoritesGroupImageAdapter adapter = new FavoritesGroupImageAdapter(groupBean.getImgs());
        recyclerView.setAdapter(adapter);
        // The image position is ignored; a tap on any thumbnail reports the whole group.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListener.onGroupClick(groupBean);
            }
        });

        if (groupBean.getStatus()==1){
            helper.getView(R.id.icon_select_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_unsel);
        }else if (groupBean.getStatus() == 2){
            helper.getView(R.id.icon_select_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_sel);
        }else {
            helper.getView(R.id.icon_select_status).setVisibility(View.GONE);
        }

        helper.getView(R.id.product_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onGroupClick(groupBean);
            }
        });
    }

    /**
     * Must be set before the first tap, since both click handlers call clickListener without a
     * check.
     */
    public void setClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Adds spacing to the top and bottom of each child and leaves the sides at zero; with spacing
     * 2, two stacked cells end up 4 pixels apart.
     */
    public static class GroupSpacingDecoration extends RecyclerView.ItemDecoration
    {
        private int spacing;

        public GroupSpacingDecoration(int spacing)
        {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // A view with no adapter position, such as one being removed, gets no offset.
            if (parent.getChildPosition(view) == RecyclerView.NO_POSITION) return;

            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(FavoritesGroupListBean.GroupBean group);
    }
}
