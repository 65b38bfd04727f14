/*
 * Shows SpikeBean rows where the first row is marked activated and treated as the initial choice.
 * When row 0 is bound, it reports a click for position 0 to the listener once per
 * setItemClickListener call. selectView keeps a single activated view by remembering the last one
 * in SelectionState. Taps only report their layout position; the activated mark moves only when
 * selectView is called.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.SpikeBean;

import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class SpikeFilterAdapter extends RecyclerView.Adapter {

    public static boolean initialized;
    private ItemClickListener itemClickListener;
    private SelectionState selection = new SelectionState();
    /**
     * Records whether the position 0 click has been reported since the listener was last set.
     */
    private boolean initialClickSent;
    private Context context;
    private List<SpikeBean> spikes;
    private View itemView;

    public SpikeFilterAdapter(Context context, List<SpikeBean> spikes) {
        this.context = context;
        this.spikes = spikes;
        initialized = true;
    }

    public List<SpikeBean> getSpikes() {
        return spikes;
    }

    public SpikeHolder createHolder(ViewGroup parent, int viewType) {
        itemView = View.inflate(context, R.layout.activity_festival_filter3, null);
        return new SpikeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpikeHolder) holder, position);
    }

    public void bindHolder(final SpikeHolder holder, int position) {
        // Row 0 is always activated on bind. Every other row is deactivated, so a recycled view
        // that used to be row 0 loses the mark.
        if (position == 0) {
            // Reports the initial selection to the click listener once per setItemClickListener,
            // not again when row 0 is rebound by scrolling.
            if (!initialClickSent && itemClickListener != null) {
                initialClickSent = true;
                itemClickListener.onItemClick(holder.itemView, position);
            }
            selectView(holder.itemView);
        } else {
            holder.itemView.setActivated(false);
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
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
        // Resetting the flag lets the next bind of row 0 report the initial click to the new
        // listener.
        initialClickSent = false;
    }

    /**
     * Deactivates the previously remembered view before activating this one, so at most one view
     * tracked here is activated at a time.
     */
    public void selectView(View view) {
        if (selection.view != null) selection.view.setActivated(false);
        view.setActivated(true);
        selection.view = view;
    }

    /**
     * Holds the view last activated by selectView.
     */
    static class SelectionState {
        View view;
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
