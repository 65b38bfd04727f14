/*
 * Shows ClassifyBean names as tags with at most one highlighted. Selection is held twice:
 * selectedPosition survives rebinding, and selectedView points at the highlighted TextView so a
 * click can unhighlight it without a rebind. A click moves both to the clicked row and then calls
 * onTagSelected, an empty public hook that a subclass can override, with the layout position.
 */
package cn.belreren.etb.adapter.design;

import android.view.View;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DesignTagAdapter extends BaseQuickAdapter {

    private TextView selectedView;

    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindTag(holder, (ClassifyBean) item);
    }

    public DesignTagAdapter(List data) {
        super(R.layout.item_design_tag, data);
    }

    protected void bindTag(final BaseViewHolder holder, ClassifyBean item) {
        // The tag at selectedPosition is highlighted whenever it binds and becomes selectedView;
        // selectedPosition starts at 0, so the first tag starts out selected.
        if (holder.getAdapterPosition() == selectedPosition) {
            ((TextView) holder.getView(R.id.tag_tv)).setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.theme_orange));
            ((TextView) holder.getView(R.id.tag_tv)).setActivated(true);
            selectedView = (TextView) holder.getView(R.id.tag_tv);
        } else {
            ((TextView) holder.getView(R.id.tag_tv)).setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.black_text));
            ((TextView) holder.getView(R.id.tag_tv)).setActivated(false);
            // A reused view that last showed the selected tag now shows another one, so the
            // reference is dropped to keep a later click from unhighlighting the wrong tag.
            if (selectedView == holder.getView(R.id.tag_tv)) {
                selectedView = null;
            }
        }
        holder.setText(R.id.tag_tv, item.getName());
        holder.getView(R.id.tag_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedView != null) {
                    selectedView.setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.black_text));
                    selectedView.setActivated(false);
                }
                ((TextView) view).setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.theme_orange));
                view.setActivated(true);
                selectedView = (TextView) view;
                // The stored index is the adapter position while the hook below gets the layout
                // position; the two differ only while changes are waiting for layout.
                selectedPosition = holder.getAdapterPosition();
                onTagSelected(holder.getLayoutPosition());
            }
        });
    }

    public void onTagSelected(int layoutPosition) {
    }
}
