/*
 * Shows brand types as a vertical list with at most one row highlighted. SelectedHolder keeps the
 * selected position and the row view currently painted as selected. bindType repaints each row
 * from that position, while a click repaints through selectView, stores the new position and
 * notifies the click listener. After setNewData, or on the first binding after construction, the
 * first bind of position 0 triggers a click so that the first type starts selected.
 */
package cn.belreren.etb.adapter.product;

import android.text.Html;
import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.FavoritesBrandTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FavoritesBrandTypeAdapter extends BaseQuickAdapter<FavoritesBrandTypeBean, BaseViewHolder> {

    //    绑定数据后是否自动点击第一个
    private boolean autoSelectFirst = true;

    private OnTypeClickListener itemClickListener;
    private OnTypeSelectListener selectListener;
    /**
     * 保存当前被选中的view
     */
    private SelectedHolder selectedHolder = new SelectedHolder();

    public FavoritesBrandTypeAdapter(List data) {
        super(R.layout.item_product_favorites_type, data);
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // Re-arming the flag makes a new data set auto-select its first row again; the stored
        // selected position is not reset here.
        autoSelectFirst = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesBrandTypeBean item) {
        bindType(helper, (FavoritesBrandTypeBean) item);
    }

    protected void bindType(final BaseViewHolder holder, FavoritesBrandTypeBean item) {
        // A non-zero count is appended in red, e.g. name Sofa with count 3 shows Sofa(3) with (3)
        // in red; a zero count shows the plain name.
        holder.setText(R.id.type_tv, Html.fromHtml(item.count != 0 ? item.typeName + "<font color='#FF0000'>(" + item.count + ")</font>" : item.typeName));
        View rootView = holder.getView(R.id.root_view);
        // Views are recycled, so each bind decides the highlight from the stored position rather
        // than from the view's earlier state.
        if (selectedHolder.position != -1 && holder.getLayoutPosition() == selectedHolder.position) {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv2));
            selectedHolder.view = rootView;
        } else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
            // If this recycled view was recorded as selected but now shows another row, the record
            // is dropped so selectView will not repaint a view that belongs to a different row.
            if (selectedHolder.view == rootView) {
                selectedHolder.view = null;
            }
        }
        if (itemClickListener != null) {
            holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectView runs before the position is stored, so the old highlighted view
                    // is cleared first.
                    selectView(v);
                    int position = holder.getLayoutPosition();
                    selectedHolder.position = position;
                    itemClickListener.onTypeClick(v, position);
                }
            });
        }

        //自动选中第一个
        if (autoSelectFirst && holder.getPosition() == 0) {
            // The flag is cleared before performClick, so the automatic click happens once per
            // data set, and it only has an effect if the click listener was set before this bind.
            autoSelectFirst = false;
            holder.getView(R.id.root_view).performClick();
        }
    }

    /**
     * Clears the background of the previously recorded view, paints v and records it; the caller
     * is left to update the position.
     */
    public void selectView(View v) {
        if (selectedHolder.view != null) {
            selectedHolder.view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        }
        v.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv2));
        selectedHolder.view = v;
    }

    public void setItemClickListener(OnTypeClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectListener(OnTypeSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnTypeClickListener {
        void onTypeClick(View v, int position);
    }

    public interface OnTypeSelectListener {
        void onTypeSelect(String selectId);
    }

    static class SelectedHolder {
        View view;
        /**
         * -1 means no row is selected yet, and bindType then highlights nothing.
         */
        int position = -1;
    }
}
