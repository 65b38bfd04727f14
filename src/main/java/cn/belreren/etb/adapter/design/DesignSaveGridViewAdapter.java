/*
 * Backs an AdapterView of DesignSaveTypeBean.ParamsBean tags. Each row from item_design_save_chlid
 * shows the param's name and marks its state view as activated when isChoice is true. Rows are
 * reused through the tagged ViewHolder.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignSaveTypeBean;

import java.util.List;

public class DesignSaveGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<DesignSaveTypeBean.ParamsBean> params;

    public DesignSaveGridViewAdapter(Context context, List<DesignSaveTypeBean.ParamsBean> params) {
        this.context = context;
        this.params = params;
    }

    public void setParams(List<DesignSaveTypeBean.ParamsBean> params) {
        // The new list is held by reference, and notifyDataSetChanged makes the view ask again for
        // the count and the rows.
        this.params = params;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view asks for no rows until setParams supplies
        // data.
        return null == params ? 0 : params.size();
    }

    @Override
    public Object getItem(int position) {
        return getParam(position);
    }

    public DesignSaveTypeBean.ParamsBean getParam(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DesignSaveTypeBean.ParamsBean param = params.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_design_save_chlid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tag.setText(param.getName());
        // Activated is set on every bind, true or false, so a reused row never keeps an earlier
        // choice. A selector on the state view can style the activated case.
        holder.state.setActivated(param.isChoice());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.state)
        View state;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
