/*
 * Shows selectable condition options as text chips, each displaying the option's name. A chip
 * whose select flag is set gets a primary border and primary text color; the others get a gray
 * fill. The selection lives in the beans themselves, and the chips show the flags once the caller
 * notifies the adapter. getOptions returns the same list the adapter reads, so callers can read or
 * change the flags directly.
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
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;

import java.util.List;

public class DesignOptionAdapter extends BaseAdapter {

    private Context context;
    private List<ConditionSelectionBean> options;
    private int selectedPosition;

    public DesignOptionAdapter(Context context, List<ConditionSelectionBean> options) {
        this.context = context;
        this.options = options;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Sets the flag on every option whose name equals the argument, including duplicates, and
     * never clears the flag on other options, so earlier selections stay until the caller resets
     * them. Each option's name must be non-null because equals is called on it. The adapter is not
     * notified here.
     */
    public void selectOption(String name) {
        for (ConditionSelectionBean option : options) {
            if (option.getName().equals(name)) {
                option.setSelect(true);
            }
        }
    }

    public List<ConditionSelectionBean> getOptions() {
        return options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled chip is available, so a layout is inflated and its holder is bound and
        // stored in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_design_option, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.designOption.setText(options.get(position).getName());
        // Both branches set the background and the text color, because a recycled chip keeps the
        // look of the option it showed before.
        if (options.get(position).isSelect()) {
            holder.designOption.setBackgroundResource(R.drawable.shape_design_primary_border);
            holder.designOption.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.designOption.setBackgroundResource(R.drawable.btn_grayfill_c);
            holder.designOption.setTextColor(context.getResources().getColor(R.color.colorMineAddressMainText));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.design_option)
        TextView designOption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
