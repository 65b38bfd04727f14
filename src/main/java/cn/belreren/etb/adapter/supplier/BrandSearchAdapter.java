/*
 * Lists brand search results in a RecyclerView, one row per BrandSearchBean showing its brandName
 * in the row's text view. The list given to the constructor is kept as the same object and read by
 * every bind and count, so changes made through getBrandList show on the next bind. The optional
 * ItemClickListener is attached while rows bind, so only rows bound after setOnItemClickListener
 * get a click handler.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandSearchBean;

import java.util.List;

public class BrandSearchAdapter extends RecyclerView.Adapter<BrandSearchAdapter.ViewHolder> {
    private List<BrandSearchBean> brandList;
    private Context context;

    public BrandSearchAdapter(Context context, List<BrandSearchBean> brandList) {
        super();
        this.context = context;
        this.brandList = brandList;
    }

    public List<BrandSearchBean> getBrandList() {
        return brandList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item's root are not
        // applied and RecyclerView gives the row its default params.
        View v = View.inflate(context, R.layout.item_brand_search, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        holder.tvSearch.setText(brandList.get(position).brandName);

        if (clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's layout position is read at tap time rather than the bound
                    // position, so the reported index follows the row after items move.
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return brandList.size();
    }
    private ItemClickListener clickListener;

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search)
        TextView tvSearch;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
