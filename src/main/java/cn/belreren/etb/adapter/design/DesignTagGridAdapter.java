/*
 * Shows ClassifyBean.SubsetBean names in a grid, with the checked subset in theme orange and a
 * non-zero count appended in red. A click on an unchecked subset hands its params map to
 * applyParams and then notifyParams, both empty hooks for subclasses, then moves the check mark
 * from the previous subset and redraws. The previous selection is kept in a static field, so it is
 * shared by every instance of this adapter.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;

import java.util.List;
import java.util.Map;

public class DesignTagGridAdapter extends BaseAdapter {

    List<ClassifyBean.SubsetBean> subsets;
    Context context;
    String title;

    public DesignTagGridAdapter(List<ClassifyBean.SubsetBean> subsets, Context context, String title) {
        this.context = context;
        this.subsets = subsets;
        this.title = title;
    }

    /**
     * Static, so the old subset is unchecked even when it was chosen in another adapter instance
     * or is no longer in this list.
     */
    public static ClassifyBean.SubsetBean selectedSubset;

    @Override
    public int getCount() {
        return subsets.size();
    }

    @Override
    public Object getItem(int i) {
        // An index past the end returns the last subset instead of reading out of range.
        if (i >= subsets.size())
            return subsets.get(subsets.size() - 1);
        return subsets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_design_tag_grid, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        final ClassifyBean.SubsetBean subset = subsets.get(i);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the subset that is already checked does nothing, so the hooks are not
                // called twice for one choice.
                if (!subset.isCheck()) {
                    Map<String, Object> params = subset.getParams();
                    //交由调用方实现
                    applyParams(params);
                    notifyParams(params);
                    if (selectedSubset != null)
                        selectedSubset.setCheck(false);
                    selectedSubset = subset;
                    selectedSubset.setCheck(true);
                    // A full redraw is needed because the previously checked subset may be on any
                    // row.
                    notifyDataSetChanged();
                }
            }
        });
        if (subset.isCheck()) {
            holder.tagTv.setTextColor(context.getResources().getColor(R.color.theme_orange));
        } else {
            holder.tagTv.setTextColor(context.getResources().getColor(R.color.black_text));
        }
        // A null or zero count shows only the name; e.g. a count of 3 appends "(3)" in red through
        // Html.fromHtml.
        if (subsets.get(i).count != null && !(subsets.get(i).count == 0))
            holder.tagTv.setText(Html.fromHtml(subsets.get(i).getName() + "<font color='#FF0000'>" + "(" + subsets.get(i).count + ")" + "</font>"));
        else
            holder.tagTv.setText(subsets.get(i).getName());
        return view;
    }

    //空实现，由子类覆写
    public void applyParams(Map<String, Object> params) {

    }

    //空实现，由子类覆写
    public void notifyParams(Map<String, Object> params) {

    }

    static class ViewHolder {
        @BindView(R.id.tag_tv)
        TextView tagTv;
        View rootView;

        ViewHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
