/*
 * Lays out a list as an optional header at position 0, the subclass's data rows, then an optional
 * loading row at the end, and maps adapter positions to data indexes before binding. The scroll
 * listener it installs on attach asks for more data when scrolling stops at the end of the list.
 */
package cn.belreren.etb.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list with an optional header view before the rows and an optional loading view after them.
 * Subclasses give the row count (getDataCount), make the row holders (onCreateItemViewHolder) and
 * bind them in onBindViewHolder with the row's index in their own data, header not counted. When a
 * scroll stops with the list at its end, the load-more listener is told.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 100002;
    public static final int TYPE_ITEM = 100003;
    public static final int TYPE_LOADING = 100004;

    protected Context context;
    public LoadMoreListener loadMoreListener;
    private View headerView;
    private View loadingView;

    public BaseAdapter2(Context context) {
        this.context = context;
    }

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header shifts every data position by one, so the whole list is
        // refreshed; passing null removes the row.
        notifyDataSetChanged();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        // The loading row changes the item count, so the list is refreshed; passing null removes
        // it.
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 data rows and a loading view give 12 items: position 0 is the
        // header, 1 to 10 are data, 11 is loading.
        return getHeaderCount() + getDataCount() + (loadingView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // With no data rows and both fixed views set, position 0 is the header and 1 is loading; a
        // header alone yields only position 0.
        if (loadingView != null && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and loading rows reuse the single stored view, so each can appear only once
            // in the list.
            return new FixedViewHolder(headerView);
        }
        if (viewType == TYPE_LOADING) {
            return new FixedViewHolder(loadingView);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Header and loading rows are bound as they are; a data row is passed on with its data index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // This three-argument override is the one RecyclerView calls; fixed rows need no binding,
        // and payloads are not passed on, so a partial change rebinds the whole data row.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Subtracting the header keeps subclass indexes zero-based: in the example above, position
        // 1 reaches the subclass as 0.
        onBindViewHolder(holder, position - getHeaderCount());
    }

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Fires only once scrolling settles and the list can move neither further down nor
            // further right, so the same check serves vertical and horizontal lists.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreListener != null
                    && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1)) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The one listener instance is added on attach and removed on detach, so a detached list
        // stops calling back.
        recyclerView.addOnScrollListener(endListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(endListener);
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
