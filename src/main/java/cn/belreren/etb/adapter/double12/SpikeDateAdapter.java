/*
 * Shows one row per SpikeBean date, colouring the name and time icon by kill status and
 * highlighting the selected date. A caller swaps data with setSpikes, marks a single selected row
 * with selectItem, and receives clicks with the row's layout position through ItemClickListener.
 * bindHolder reads each bean's isSelect flag, so calling selectItem after a click moves the
 * highlight to that row.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.SpikeBean;

import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class SpikeDateAdapter extends RecyclerView.Adapter {

    /**
     * Static flag shared by all instances; it is set when any SpikeDateAdapter is constructed.
     */
    public static boolean initialized;
    private PlaceholderHolder placeholder = new PlaceholderHolder();
    private ItemClickListener itemClickListener;
    private Context context;
    private List<SpikeBean> spikes;
    private View itemView;

    public SpikeDateAdapter(Context context, List<SpikeBean> spikes) {
        this.context = context;
        this.spikes = spikes;
        initialized = true;
    }

    /**
     * Replaces the list reference and refreshes all rows.
     */
    public void setSpikes(List<SpikeBean> spikes) {
        this.spikes = spikes;
        notifyDataSetChanged();
    }
    /**
     * Clears the list in place without notifying the RecyclerView, so the rows already shown stay
     * until a later refresh.
     */
    public void clearSpikes() {
        this.spikes.clear();
    }

    public List<SpikeBean> getSpikes() {
        return spikes;
    }

    public SpikeHolder createHolder(ViewGroup parent, int viewType) {
        itemView = View.inflate(context, R.layout.activity_festival_filter4_v2, null);
        return new SpikeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpikeHolder) holder, position);
    }

    public void bindHolder(final SpikeHolder holder, int position) {
        // Click handlers are attached only if a listener is already set at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        SpikeBean spikeBean = spikes.get(position);

        // Status 0 dims the name with the back colour and shows icon_time_1, while statuses 1 and
        // 2 both use white text and icon_time_2. A null or other status leaves the colour and icon
        // from the row's previous binding.
        if(spikeBean.getKillStatus() != null) {
            if (spikeBean.getKillStatus() == 0) {//已经结束
                holder.nameView.setTextColor(context.getResources().getColor(R.color.back));
                Glide.with(context).load(R.drawable.icon_time_1).into(holder.imageView);
            } else if (spikeBean.getKillStatus() == 1) {//秒杀中（活动状态）
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                Glide.with(context).load(R.drawable.icon_time_2).into(holder.imageView);

            } else if (spikeBean.getKillStatus() == 2) {//即将开始（预热）
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                Glide.with(context).load(R.drawable.icon_time_2).into(holder.imageView);
            }
        }

        holder.nameView.setText(spikeBean.getSkDate());
        if(spikeBean.isSelect){
            // The highlight follows the bean's isSelect flag, which selectItem sets.
            holder.itemView.setBackgroundColor(Color.parseColor("#856450"));
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return spikes.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Clears isSelect on every bean, sets it on pos, then redraws. For example, after
     * selectItem(2) only the third date is highlighted. pos must be a valid index into the list.
     */
    public void selectItem(int pos){
        for (SpikeBean spikeBean : spikes) {
            spikeBean.isSelect = false;
        }
        spikes.get(pos).isSelect = true;
        notifyDataSetChanged();
    }

    static class PlaceholderHolder {

    }

    public class SpikeHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView imageView;
        PercentFrameLayout frameLayout;

        public SpikeHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            imageView = (ImageView) view.findViewById(R.id.product_festival_filter_iv);
            frameLayout = (PercentFrameLayout) view.findViewById(R.id.view);
        }

    }

    public interface ItemClickListener {
        void onItemClick(View v, int itemPosition);
    }
}
