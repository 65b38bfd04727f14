/*
 * Shows the time slots of a spike as rows labelled by kill status. The running slot is marked
 * activated, and the chosen slot gets a background colour. Callers set data through setTimeList,
 * which does not refresh, or updateTimeList, which does, and receive row taps with the current
 * layout position through ItemClickListener. During binding, selectView keeps a single activated
 * row by remembering the last one in SelectionState.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.SpikeBean;

import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class SpikeTimeListAdapter extends RecyclerView.Adapter {

    public static boolean initialized;
    private ItemClickListener itemClickListener;
    private SelectionState selection = new SelectionState();
    private Context context;
    private List<SpikeBean.SkTimeListBean> timeList;
    private View itemView;

    public SpikeTimeListAdapter(Context context, List<SpikeBean.SkTimeListBean> timeList) {
        this.context = context;
        this.timeList = timeList;
        initialized = true;
    }

    /**
     * Swaps the list without notifying, so rows change only at the next refresh or rebind.
     */
    public void setTimeList(List<SpikeBean.SkTimeListBean> timeList) {
        this.timeList = timeList;
    }

    public void updateTimeList(List<SpikeBean.SkTimeListBean> timeList) {
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place and does not notify the RecyclerView.
     */
    public void clearTimeList(){
        this.timeList.clear();
    }

    public List<SpikeBean.SkTimeListBean> getTimeList() {
        return timeList;
    }

    public TimeHolder createHolder(ViewGroup parent, int viewType) {
        itemView = View.inflate(context, R.layout.activity_festival_filter3_v2, null);
        return new TimeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TimeHolder) holder, position);
    }

    public void bindHolder(final TimeHolder holder, int position) {
        // A click handler is attached only when a listener is already set at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        SpikeBean.SkTimeListBean timeBean = timeList.get(position);
        // Rows not in status 1 lose the activated mark, so a recycled view from a running slot
        // does not keep it.
        if (timeBean.getKillStatus() != 1) holder.itemView.setActivated(false);

        // Status 0 shows the ended label in back2. Status 1 shows the in-progress label in white
        // and activates the row. Status 2 shows the upcoming label in white. Any other value keeps
        // the recycled row's text and colours.
        if(timeBean.getKillStatus() == 0){//已经结束
            holder.timeView.setText("已经结束");
            holder.timeView.setTextColor(context.getResources().getColor(R.color.back2));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.back2));
        }else if(timeBean.getKillStatus() == 1){//秒杀中
            holder.timeView.setText("秒杀中");
            holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            // If several slots have status 1, the one bound last stays activated.
            selectView(holder.itemView);
        }else if(timeBean.getKillStatus() == 2){//即将开始
            holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.timeView.setText("即将开始");
        }

        holder.nameView.setText(timeBean.getSkTime());
        // The background follows the bean's isSelect() value, independent of the activated mark.
        if(timeBean.isSelect()){
            holder.itemView.setBackgroundColor(Color.parseColor("#BDA291"));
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
        return timeList.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Deactivates the remembered view before activating the new one, so only one tracked row is
     * activated.
     */
    public void selectView(View view) {
        if (selection.view != null) selection.view.setActivated(false);
        view.setActivated(true);
        selection.view = view;
    }

    /**
     * Holds the last view passed to selectView.
     */
    static class SelectionState {
        View view;
    }

    public class TimeHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        PercentFrameLayout frameLayout;

        public TimeHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name_tv);
            frameLayout = (PercentFrameLayout) view.findViewById(R.id.view);
            timeView = (TextView) view.findViewById(R.id.time_tv);
        }

    }

    public interface ItemClickListener {
        void onItemClick(View v, int itemPosition);
    }
}
