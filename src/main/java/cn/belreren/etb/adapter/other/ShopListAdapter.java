/*
 * Adapter for an AdapterView that lists malls by name, with a null list counting as empty. Each
 * row is item_mine_addr. Its name TextView is looked up once through a ButterKnife-bound holder
 * kept in the row's tag, so reused rows skip the lookup.
 */
package cn.belreren.etb.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.mine.VerificationBean;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

    private Context context;
    private List<VerificationBean.MallBean> malls;

    public ShopListAdapter(Context context, List<VerificationBean.MallBean> items) {
        this.context = context;
        this.malls = items;
    }


    @Override
    public int getCount() {
        return malls == null ? 0 : malls.size();
    }

    @Override
    public Object getItem(int i) {
        return getMall(i);
    }

    public VerificationBean.MallBean getMall(int i) {
        return malls.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row gets a holder stored as its tag. A reused convertView already carries the
        // holder from that first pass.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_addr, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mineAddrName.setText(malls.get(i).getMallName());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_mine_addr_name)
        TextView mineAddrName;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
