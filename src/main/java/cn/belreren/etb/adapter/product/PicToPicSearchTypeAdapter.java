/*
 * Shows the type names of a picture search as a list in which one row is highlighted at a time.
 * The highlight is tracked by remembering the last selected row view: selectView repaints that
 * view in the plain color and paints the new one. A tap highlights its row before passing the
 * layout position to the listener. When autoSelectFirst is set, binding position 0 highlights the
 * first row once and clears the flag.
 */
package cn.belreren.etb.adapter.product;

import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.PicToPicSearchTypeData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PicToPicSearchTypeAdapter extends BaseQuickAdapter<PicToPicSearchTypeData.ListBean, BaseViewHolder> {

    private PicToPicClickListener clickListener;
    private PicToPicTypeHolder selectedHolder = new PicToPicTypeHolder();

    private boolean autoSelectFirst;

    protected PicToPicSearchTypeAdapter() {
        super(R.layout.item_product_favorites_type);
    }


    static class PicToPicTypeHolder {
        View selectedView;
    }


    protected void bindItem(final BaseViewHolder holder, final PicToPicSearchTypeData.ListBean item) {
        holder.setText(R.id.type_tv, item.name);
        if (clickListener != null) {
            holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectView(view);
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(view, position);
                }
            });
        }

        if (autoSelectFirst) {
            if (holder.getPosition() == 0) {
                selectView(holder.getView(R.id.root_view));
                autoSelectFirst = false;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PicToPicSearchTypeData.ListBean item) {
        bindItem(holder, item);
    }

    /**
     * 选择
     */
    public void selectView(View view) {
        // Only the remembered view is reset, so at most one row highlighted through this method
        // shows the highlight color.
        if (selectedHolder.selectedView != null)
            selectedHolder.selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.classify_none));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_rv1));
        selectedHolder.selectedView = view;
    }


    public interface PicToPicClickListener {
        void onItemClick(View view, int position);
    }
}
