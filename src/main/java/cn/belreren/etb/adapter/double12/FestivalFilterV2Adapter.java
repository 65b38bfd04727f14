/*
 * Renders ConferenceHallBean filter cells from a second layout, with two container variants chosen
 * by whether the hall's picture path is blank. In the picture-path variant the cell only shows the
 * name and loads no image. The other variant loads the brand picture and leaves the name
 * untouched. Selection lives in a SelectionHolder that starts at position 0. Binding activates
 * exactly the cell at the stored position, and selectView moves activation to a clicked view and
 * reads its position from the parent RecyclerView. Nothing here calls performClick, so the initial
 * selection never goes through the click listener.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ConferenceHallBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.StringUtils;

import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

/**
 * Shows one cell per hall, with selection tracked as in FestivalFilterAdapter. Position 0 is
 * selected without clicking it until another cell is selected.
 */
public class FestivalFilterV2Adapter extends RecyclerView.Adapter {
    /**
     * Replaced by each createFilterViewHolder call, so it refers only to the last cell inflated.
     */
    private View inflatedView;
    private Context context;
    private List<ConferenceHallBean> halls;
    private ItemClickListener itemClickListener;
    /**
     * Static and shared by all instances. Every constructor call sets it to true.
     */
    public static boolean enabled;
    /**
     * Initialised with position 0, so the first bind activates cell 0 without any click.
     */
    private SelectionHolder selection = new SelectionHolder();

    /**
     * Stores the list by reference, so later changes the caller makes to that list show up here.
     */
    public FestivalFilterV2Adapter(Context context, List<ConferenceHallBean> halls, String label) {
        this.context = context;
        this.halls = halls;
        enabled = true;
    }

    /**
     * Resets the selection to 0, not NO_POSITION. After a refresh the first cell is activated
     * again by the comparison in bindViewHolder.
     */
    public void setHalls(List<ConferenceHallBean> halls) {
        this.halls = halls;
        selection.selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place. The stored selection position keeps its value.
     */
    public void clear() {
        this.halls.clear();
        notifyDataSetChanged();
    }

    public List<ConferenceHallBean> getHalls() {
        return halls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFilterViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((FestivalFilterV2Adapter.FilterViewHolder) viewHolder, position);
    }

    public FestivalFilterV2Adapter.FilterViewHolder createFilterViewHolder(ViewGroup viewGroup, int i) {
        inflatedView = View.inflate(context, R.layout.activity_festival_filter2_v2, null);
        FestivalFilterV2Adapter.FilterViewHolder viewHolder = new FestivalFilterV2Adapter.FilterViewHolder(inflatedView);
        return viewHolder;
    }

    public void bindViewHolder(final FestivalFilterV2Adapter.FilterViewHolder holder, final int position) {
        ConferenceHallBean hall = halls.get(position);
        // Only the branch for a blank picture path loads an image. The picture-path branch sets
        // just the name text.
        if (StringUtils.isNotBlank(hall.getPicPath())) {
            holder.linear.setVisibility(View.VISIBLE);
            holder.relative.setVisibility(View.GONE);
            holder.nameText.setText(hall.getActMeetName());
        } else {
            holder.relative.setVisibility(View.VISIBLE);
            holder.linear.setVisibility(View.GONE);
            GlideUtils.loadWebpResized(context, hall.getBrandPicPath(), holder.filter2Image);
        }
        // Any cell whose position differs from the stored one is explicitly deactivated, which
        // clears stale activation on recycled views.
        boolean selected = position == selection.selectedPosition;
        holder.itemView.setActivated(selected);
        if (selected) {
            selection.selectedView = holder.itemView;
        } else if (selection.selectedView == holder.itemView) {
            selection.selectedView = null;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the layout position at click time, so the index reported to the
                    // listener is current.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return halls.size();
    }

    public void setItemClickListener(FestivalFilterV2Adapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * If the view's parent is not a RecyclerView, only the activation changes and the stored
     * position stays as it was.
     */
    public void selectView(View itemView) {
        if (selection.selectedView != null) {
            selection.selectedView.setActivated(false);
        }
        itemView.setActivated(true);
        selection.selectedView = itemView;
        if (itemView.getParent() instanceof RecyclerView) {
            selection.selectedPosition = ((RecyclerView) itemView.getParent()).getChildLayoutPosition(itemView);
        }
    }

    /**
     * The default of 0 is why cell 0 counts as selected before any selectView call.
     */
    static class SelectionHolder {
        View selectedView;
        int selectedPosition = 0;
    }

    /**
     * Holds no view for the name in the brand-picture variant, so that variant only loads the
     * picture.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        PercentFrameLayout frame;
        ImageView filter2Image;
        TextView nameText;
        PercentLinearLayout linear;
        PercentRelativeLayout relative;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            filter2Image = (ImageView) itemView.findViewById(R.id.product_festival_filter2_iv);
            frame = (PercentFrameLayout) itemView.findViewById(R.id.view);
            linear = (PercentLinearLayout) itemView.findViewById(R.id.view1);
            relative = (PercentRelativeLayout) itemView.findViewById(R.id.view2);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
