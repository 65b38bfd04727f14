/*
 * Adapter for a list of SpikeBean items whose rows are inflated from activity_festival_filter4 and
 * held in SpikeHolder. onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder, and the row count follows the size of the list passed in.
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

public class SpikeAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every instance and becomes true once any SpikeAdapter is
     * constructed.
     */
    public static boolean initialized;
    private Context context;
    private List<SpikeBean> spikes;
    private View itemView;

    public SpikeAdapter(Context context, List<SpikeBean> spikes) {
        this.context = context;
        this.spikes = spikes;
        initialized = true;
    }

    public SpikeHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's layout params. The last inflated
        // row is kept in itemView.
        itemView = View.inflate(context, R.layout.activity_festival_filter4, null);
        return new SpikeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SpikeHolder instances.
        bindHolder((SpikeHolder) holder, position);
    }

    public void bindHolder(SpikeHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read on every count.
        return spikes.size();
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
}
