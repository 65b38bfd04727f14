/*
 * Lists ProductTypeBean.SubsetBean entries by typeName and keeps one of them activated. A
 * SelectionHolder stores the activated view and its position. Binding activates the cell whose
 * position matches, or cell 0 when nothing is stored, and deactivates every other cell. The public
 * selectView derives the position from the view's layout params, and the private overload records
 * the view and the position together. setTypes clears the stored position, so cell 0 is selected
 * again on the next bind.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductTypeBean;

import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class ProductTypeAdapter2 extends RecyclerView.Adapter {
    /**
     * Overwritten on each createTypeViewHolder call.
     */
    private View inflatedView;
    private Context context;
    private List<ProductTypeBean.SubsetBean> types;
    private ItemClickListener itemClickListener;
    /**
     * Static, so it is shared by all instances and set to true whenever one is constructed.
     */
    public static boolean enabled;
    private SelectionHolder selection = new SelectionHolder();

    public ProductTypeAdapter2(Context context, List<ProductTypeBean.SubsetBean> types, int flag) {
        this.context = context;
        this.types = types;
        enabled = true;
    }

    /**
     * selectedView is left in place. The next selectView call deactivates it before it activates
     * the new cell.
     */
    public void setTypes(List<ProductTypeBean.SubsetBean> types) {
        this.types = types;
        selection.selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public List<ProductTypeBean.SubsetBean> getTypes() {
        return types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTypeViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((TypeViewHolder) viewHolder, position);
    }

    public TypeViewHolder createTypeViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the same layout as FestivalFilterV2Adapter. This holder looks up only the name,
        // the image and two containers in it.
        inflatedView = View.inflate(context, R.layout.activity_festival_filter2_v2, null);
        TypeViewHolder viewHolder = new TypeViewHolder(inflatedView);
        return viewHolder;
    }

    public void bindViewHolder(final TypeViewHolder holder, final int position) {
        ProductTypeBean.SubsetBean subsetBean = types.get(position);
        holder.nameText.setText(subsetBean.typeName);
        // When nothing is selected yet, binding position 0 marks it active without calling the item click listener.
        if (position == selection.selectedPosition
                || (position == 0 && selection.selectedPosition == RecyclerView.NO_POSITION)) {
            // Passes the bound position explicitly, so the stored position is correct even before
            // the view has layout params.
            selectView(holder.itemView, position);
        } else {
            // If this recycled view was the stored selectedView, it stays stored, and the next
            // selectView just deactivates it again.
            holder.itemView.setActivated(false);
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so the listener gets the current
                    // index.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The position falls back to NO_POSITION when the params are not RecyclerView layout params.
     * In that case the next bind of cell 0 treats nothing as selected and reselects cell 0.
     */
    public void selectView(View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        selectView(itemView, params instanceof RecyclerView.LayoutParams
                ? ((RecyclerView.LayoutParams) params).getViewAdapterPosition()
                : RecyclerView.NO_POSITION);
    }

    /**
     * Always deactivates the previously stored view first, so at most one view that went through
     * this method stays activated.
     */
    private void selectView(View itemView, int position) {
        if (selection.selectedView != null) {
            selection.selectedView.setActivated(false);
        }
        itemView.setActivated(true);
        selection.selectedView = itemView;
        selection.selectedPosition = position;
    }

    static class SelectionHolder {
        View selectedView;
        /**
         * Starts with nothing selected, which is why cell 0 is picked on the first bind.
         */
        int selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * The image and container fields are looked up but not used while binding. Only nameText is
     * filled in.
     */
    public class TypeViewHolder extends RecyclerView.ViewHolder {
        PercentFrameLayout frame;
        ImageView filterImage;
        TextView nameText;
        PercentLinearLayout linear;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            filterImage = (ImageView) itemView.findViewById(R.id.product_festival_filter2_iv);
            frame = (PercentFrameLayout) itemView.findViewById(R.id.view);
            linear = (PercentLinearLayout) itemView.findViewById(R.id.view1);
        }
    }

    /**
     * position is the layout position at the moment of the click.
     */
    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
