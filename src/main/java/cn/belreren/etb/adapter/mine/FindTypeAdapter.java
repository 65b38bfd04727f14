/*
 * Shows a list of buyer-show type labels, each with an underline that is visible only when that
 * type's isSelect flag is true. The selection state lives in the caller's types list and the
 * adapter only reflects it. After a click reported through the optional listener, the caller has
 * to change isSelect and refresh the adapter itself.
 */
package cn.belreren.etb.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.mine.BuyerShowTypeBean;

import java.util.List;

public class FindTypeAdapter extends BaseAdapter2 {

    /**
     * Every TypeViewHolder constructor overwrites this, so it holds only the last inflated item
     * view.
     */
    private View currentView;
    private OnItemClickListener listener;
    public List<BuyerShowTypeBean> types;
    private Context context;


    public FindTypeAdapter(Context context, List<BuyerShowTypeBean> types) {
        super(context);
        this.context = context;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_type, parent, false));
    }

    @Override
    public int getDataCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeViewHolder) {
            TypeViewHolder viewHolder = (TypeViewHolder) holder;
            viewHolder.nameText.setText(types.get(position).name);
            // Both visibilities are set explicitly so a recycled view never keeps the underline of
            // a previously selected item.
            if (types.get(position).isSelect) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            // Checked at bind time: rows bound before setOnItemClickListener keep no click handler
            // until they are rebound.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is taken at click time, so it stays correct after items
                        // move.
                        int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        }

    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View bottomLine;
        public TypeViewHolder(View view) {
            super(view);
            currentView = view;
            nameText = (TextView) view.findViewById(R.id.tv_name);
            bottomLine = (View) view.findViewById(R.id.view_bottom);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify slots rather than types.
        return position;
    }

}
