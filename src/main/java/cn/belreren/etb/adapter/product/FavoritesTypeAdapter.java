/*
 * Lists favorite categories, showing each name with a red count in parentheses when the count is
 * nonzero. Selection lives in each bean's select flag. After setNewData, binding the first row
 * marks it selected and performs a click on it, so the listener fires once for the initial
 * category. Later clicks clear every flag, set the tapped one and refresh the whole list, which
 * repaints the backgrounds from the flags.
 */
package cn.belreren.etb.adapter.product;

import android.text.Html;
import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.FavoritesTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FavoritesTypeAdapter extends BaseQuickAdapter<FavoritesTypeBean, BaseViewHolder> {


    private FavoritesTypeClickListener clickListener;


    /**
     * True from construction or setNewData until row 0 is bound. While it is true, a click only
     * notifies the listener and leaves the flags alone.
     */
    private boolean autoSelectFirst = true;

    static class FavoritesTypeHolder {
        View selectedView;
    }

    private FavoritesTypeHolder selectedHolder = new FavoritesTypeHolder();


    public FavoritesTypeAdapter(List<FavoritesTypeBean> data) {
        super(R.layout.item_product_favorites_type, data);
    }

    @Override
    public void setNewData(List<FavoritesTypeBean> data) {
        super.setNewData(data);
        autoSelectFirst = true;
    }

    protected void bindItem(final BaseViewHolder holder, final FavoritesTypeBean item) {
        String msg;
        // Example: the name Shoes with count 3 renders as Shoes(3), with the count part red
        // through Html.fromHtml. A count of 0 shows only the name.
        if (item.getCount() == 0) {
            msg = item.getName();
        } else {
            msg = item.getName() + "<font color='#FF0000'>(" + item.getCount() + ")</font>";
        }
        holder.setText(R.id.type_tv, Html.fromHtml(msg));
        if (clickListener != null) {
            holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(view, position);
                    if (!autoSelectFirst) {
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).setSelect(false);
                        }
                        getData().get(position).setSelect(true);
                        FavoritesTypeAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
        // After new data is set, the first item is selected and clicked once
        if (autoSelectFirst) {
            // performClick runs while autoSelectFirst is still true, so the handler reports
            // position 0 to the listener but skips the flag reset. The flag is cleared only
            // afterward.
            if (holder.getPosition() == 0) {
                item.setSelect(true);
                holder.getView(R.id.root_view).performClick();
                autoSelectFirst = false;
            }
        }

        // The background is set in both branches on every bind, so a recycled row never keeps a
        // stale highlight.
        if (item.isSelect()) {
            holder.getView(R.id.root_view).setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv2));
        } else {
            holder.getView(R.id.root_view).setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FavoritesTypeBean item) {
        bindItem ( holder, item );
    }

    public void selectView(View view) {
        if (selectedHolder.selectedView != null)
            selectedHolder.selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv2));
        selectedHolder.selectedView = view;
    }


    public void setOnItemClickListener(FavoritesTypeClickListener listener) {
        this.clickListener = listener;
    }


    public interface FavoritesTypeClickListener {
        void onItemClick(View view, int position);
    }

}
