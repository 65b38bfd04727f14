/*
 * Serves rows straight from a caller-owned list with no position shifting, leaving holder creation
 * and click wiring to subclasses.
 */
package cn.belreren.etb.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.belreren.etb.listener.ItemClickListener;

import java.util.List;

/**
 * One row per entry of dataList, the list given to the constructor and kept by reference (callers
 * fill and clear it, then notify). Subclasses make the holders in onCreateItemViewHolder and call
 * the listener from their row clicks.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> dataList;
    /**
     * Null until setOnItemClickListener is called.
     */
    protected ItemClickListener listener;

    public BaseRecyclerAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates unchanged, so subclasses choose their holders per viewType themselves.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
