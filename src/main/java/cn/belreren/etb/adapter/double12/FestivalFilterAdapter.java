/*
 * Renders a list of ConferenceHallBean as filter cells and keeps at most one cell activated. Each
 * cell has two containers: a hall with a non-blank picture path shows the linear container with
 * its picture and name, and any other hall shows the relative container with its brand picture and
 * name. A single SelectionHolder stores the activated view and its position. bindViewHolder and
 * selectView both update that holder, and setHalls clears the stored position so the first cell is
 * picked again on the next bind. Clicks reach an ItemClickListener, which only takes effect on
 * cells bound after it is set.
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
 * Shows one cell per hall. Binding position 0 marks that cell active while nothing is selected,
 * and selectView keeps track
 * of one active view at a time.
 */
public class FestivalFilterAdapter extends RecyclerView.Adapter {
	/**
	 * Overwritten by every createFilterViewHolder call, so it only ever refers to the most
	 * recently inflated cell.
	 */
	private View inflatedView;
	private Context context;
	private List<ConferenceHallBean> halls;
	private ItemClickListener itemClickListener;
	/**
	 * Static, so one value is shared by every instance of this adapter, and constructing any
	 * instance sets it back to true.
	 */
	public static boolean enabled;
	/**
	 * One holder per adapter. selectedView and selectedPosition describe the same cell and are
	 * updated together by selectView and bindViewHolder.
	 */
	private SelectionHolder selection = new SelectionHolder();
	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to it show up
	 * here.
	 */
	public FestivalFilterAdapter(Context context, List<ConferenceHallBean> halls, String label) {
		this.context = context;
		this.halls = halls;
		enabled = true;
	}

	/**
	 * Only the position is reset, not selectedView. On the next bind of position 0, selectView
	 * deactivates the old view before it activates the new one.
	 */
	public void setHalls(List<ConferenceHallBean> halls) {
		this.halls = halls;
		selection.selectedPosition = RecyclerView.NO_POSITION;
		notifyDataSetChanged();
	}
	/**
	 * Empties the stored list in place, so the list the caller passed in becomes empty too. The
	 * selection is not reset here.
	 */
	public void clear(){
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
		bindViewHolder((FilterViewHolder) viewHolder, position);
	}

	public FilterViewHolder createFilterViewHolder(ViewGroup viewGroup, int i) {
		// With a null parent, the layout_ attributes on the root of the XML are not applied.
		// RecyclerView then supplies its own default layout params.
		inflatedView = View.inflate(context, R.layout.activity_festival_filter2, null);
		FilterViewHolder viewHolder = new FilterViewHolder(inflatedView);
		return viewHolder;
	}

	public void bindViewHolder(final FilterViewHolder holder, final int position) {
		ConferenceHallBean hall = halls.get(position);
		// Both branches set the visibility of both containers, because a recycled holder may still
		// show the other container from an earlier bind.
		if (StringUtils.isNotBlank(hall.getPicPath())) {
			holder.linear.setVisibility(View.VISIBLE);
			holder.relative.setVisibility(View.GONE);
			GlideUtils.loadWebpResized(context, hall.getPicPath(), holder.filterImage);
			holder.nameText.setText(hall.getActMeetName());
		} else {
			holder.relative.setVisibility(View.VISIBLE);
			holder.linear.setVisibility(View.GONE);
			GlideUtils.loadWebpResized(context, hall.getBrandPicPath(), holder.filter2Image);
			holder.name2Text.setText(hall.getActMeetName());
		}
		// The auto-select runs only while no position is stored. Once a position is stored, later
		// binds of cell 0 use the else branch. Example: right after setHalls the stored position
		// is NO_POSITION, so binding cell 0 activates it and stores 0.
		if (position == 0 && selection.selectedPosition == RecyclerView.NO_POSITION) {
			// performClick runs before this bind attaches its click listener below. It can only
			// reach a listener that an earlier bind left on this view.
			holder.itemView.performClick();
			selectView(holder.itemView);
			// Sets the position to 0 even when the layout params inside selectView do not yield a
			// position for a view that is not yet laid out.
			selection.selectedPosition = position;
		} else {
			// Activation here depends only on the stored position, so a recycled view that once
			// held the selection is switched off when it shows another hall.
			holder.itemView.setActivated(position == selection.selectedPosition);
			if (position == selection.selectedPosition) {
				selection.selectedView = holder.itemView;
			}
		}
		if(itemClickListener != null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the layout position when the click happens, not the position captured
					// at bind time, so the reported index follows later moves.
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

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Deactivates the previously stored view first, so only one view stays activated. If the
	 * params are not RecyclerView layout params, the stored position keeps its old value.
	 */
	public void selectView(View itemView){
		if(selection.selectedView != null){
			selection.selectedView.setActivated(false);
		}
		itemView.setActivated(true);
		selection.selectedView = itemView;
		ViewGroup.LayoutParams params = itemView.getLayoutParams();
		if (params instanceof RecyclerView.LayoutParams) {
			selection.selectedPosition = ((RecyclerView.LayoutParams) params).getViewLayoutPosition();
		}
	}

	/**
	 * Starts at NO_POSITION, which is what makes the first bind of cell 0 auto-select it.
	 */
	static class SelectionHolder{
		View selectedView;
		int selectedPosition = RecyclerView.NO_POSITION;
	}

	/**
	 * Looks up the views of both containers once, so binding only switches visibility and fills
	 * the views for the branch it takes.
	 */
	public class FilterViewHolder extends RecyclerView.ViewHolder {
		PercentFrameLayout frame;
		ImageView filterImage;
		ImageView filter2Image;
		TextView nameText;
		TextView name2Text;
		PercentLinearLayout linear;
		PercentRelativeLayout relative;

		public FilterViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.name_tv);
			name2Text = (TextView) itemView.findViewById(R.id.name2_tv);
			filterImage = (ImageView) itemView.findViewById(R.id.product_festival_filter_iv);
			filter2Image = (ImageView) itemView.findViewById(R.id.product_festival_filter2_iv);
			frame = (PercentFrameLayout) itemView.findViewById(R.id.view);
			linear = (PercentLinearLayout) itemView.findViewById(R.id.view1);
			relative = (PercentRelativeLayout) itemView.findViewById(R.id.view2);
		}
	}

	/**
	 * position is the layout position at the time of the click, as read by the adapter's click
	 * handler.
	 */
	public interface ItemClickListener{
		void onItemClick(View itemView, int position);
	}
}
