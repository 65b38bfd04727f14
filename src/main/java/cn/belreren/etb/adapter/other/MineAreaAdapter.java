/*
 * Feeds a list widget with area names from a list of address beans. getCount, getItem and getView
 * all read the list passed to the constructor, so that list must be non-null and positions must
 * fall within its size. getView reuses row views by keeping each row's ViewHolder in the view's
 * tag.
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
import cn.belreren.etb.bean.other.AddressSSZBean;

import java.util.List;

public class MineAreaAdapter extends BaseAdapter {
    private Context context;
    private List<AddressSSZBean> addresses;

    public MineAreaAdapter(Context context, List<AddressSSZBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    /**
     * Typed form of getItem; an out-of-range index throws from the list.
     */
    public AddressSSZBean getAddress(int index) {
        return addresses.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null view means there is no recycled row, so the method inflates one, binds a new holder
     * and stores it in the tag. Otherwise, the tag already holds the row's holder.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_addr, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mineAddrName.setText(addresses.get(position).getName());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.mine_addr_name)
        TextView mineAddrName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
