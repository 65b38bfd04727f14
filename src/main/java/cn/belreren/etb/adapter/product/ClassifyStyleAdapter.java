/*
 * Lists style types as single-choice tags: each cell shows a type name, coloured and activated
 * when its isSelect flag is set. A tap clears isSelect on every bean in the list, sets it on the
 * tapped bean, refreshes the whole list and only then reports the position to the listener.
 * Selection state therefore lives in the beans themselves, not in the adapter.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyStyleTypeBean;

import java.util.List;

/**
 * 分类风格Adapter
 */
public class ClassifyStyleAdapter extends BaseAdapter {

    /**
     * The adapter writes isSelect straight into these beans, so the caller's list reflects the
     * selection.
     */
    private List<ClassifyStyleTypeBean> data;//根据自己数据类型泛型
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    /**
     * When null, tags get no click handler and the selection cannot be changed from the UI.
     */
    private OnItemClickListener listener;

    public ClassifyStyleAdapter(Context context, List<ClassifyStyleTypeBean> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getTypeBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the list view never asks getView for a position.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder {
        @BindView(R.id.tag)
        TextView tag;

        ViewHolder(View view) {
            super();
            ButterKnife.bind(this, view);
        }
    }

    public ClassifyStyleTypeBean getTypeBean(int position) {
        // No bounds or null check is made; position must be within the list.
        return data.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder currentHolder;
        final ClassifyStyleTypeBean typeBean = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_style_type_chlid, parent, false);
            currentHolder = new ViewHolder(convertView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        currentHolder.tag.setText(typeBean.typeName);

        // Both branches set the colour and the activated state, so a recycled tag never keeps the
        // previous item's look.
        if (typeBean.isSelect) {
            currentHolder.tag.setTextColor(context.getResources().getColor(R.color.colorBuyProductPriceText));
            currentHolder.tag.setActivated(true);
        } else {
            currentHolder.tag.setTextColor(context.getResources().getColor(R.color.colorBuyOrderPayBtn));
            currentHolder.tag.setActivated(false);
        }

        if(listener!=null){

            currentHolder.tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理选中状态
                    for(ClassifyStyleTypeBean bean:data){
                        // Clearing every bean first leaves at most one selected, e.g. tapping
                        // position 2 while 0 was selected leaves only bean 2 with isSelect true.
                        bean.isSelect=false;
                    }
                    typeBean.isSelect=true;
                    currentHolder.tag.setTextColor(context.getResources().getColor(R.color.colorBuyProductPriceText));
                    // notifyDataSetChanged rebinds all cells, so the previously selected tag is
                    // redrawn in the unselected colour; the listener is told only after the flags
                    // are updated.
                    notifyDataSetChanged();
                    listener.onItemClick(v,position);
                }
            });
        }

        return convertView;
    }
}
