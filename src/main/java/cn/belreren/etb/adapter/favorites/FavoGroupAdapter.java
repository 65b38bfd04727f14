/*
 * Adapts a list of favorite groups to RecyclerView rows inflated from item_group_favorites.
 * onCreateViewHolder builds a ViewHolder whose fields Butter Knife fills by id. onBindViewHolder
 * reads the group at the position and sets the name and count text. It gives the row's inner
 * RecyclerView a fresh two-column grid and image adapter, picks the status icon, and wires the row
 * tap to the OnGroupClickListener borrowed from FavoritesGroupAdapter. The needDecoration flag is
 * shared by all binds, so only one inner grid ever gets spacing.
 */
package cn.belreren.etb.adapter.favorites;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.favorites.FavoritesGroupListBean;

import java.util.List;

public class FavoGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FavoritesGroupListBean.GroupBean> groups;
    /**
     * Starts true and is cleared on the first bind, so only the holder bound first ever gets a
     * spacing decoration; that holder keeps it when recycled, while other holders have none.
     */
    private boolean needDecoration;
    private FavoritesGroupAdapter.OnGroupClickListener clickListener;

    public FavoGroupAdapter(Context context, List<FavoritesGroupListBean.GroupBean> groups) {
        this.context = context;
        this.groups = groups;
        needDecoration = true;
    }

    /**
     * Must be called before any click, since the row handler calls clickListener directly.
     */
    public void setClickListener(FavoritesGroupAdapter.OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout root's parameters are resolved.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_favorites, parent, false);
        RecyclerView.ViewHolder viewHolder = new FavoGroupAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoritesGroupListBean.GroupBean groupBean = groups.get(position);

        ViewHolder ecilViewHolder = (ViewHolder) holder;

        ecilViewHolder.name.setText(groupBean.getGroupName());
        // For example, a count of 3 yields 收藏商品数:3.
        ecilViewHolder.count.setText("收藏商品数:" + groupBean.getCount());

        // A new manager is made on every bind, since a LayoutManager can belong to only one
        // RecyclerView and this holder may be rebinding a recycled row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        FavoritesGroupImageAdapter newAdapter = new FavoritesGroupImageAdapter(groupBean.getImgs());
        ((ViewHolder) holder).recyclerView.setAdapter(newAdapter);

        if (needDecoration) {
            needDecoration = false;
            ((ViewHolder) holder).recyclerView.addItemDecoration(new FavoritesGroupAdapter.GroupSpacingDecoration(2));
        }

        ((ViewHolder) holder).recyclerView.setLayoutManager(gridLayoutManager);

        // Status 1 shows the unselected icon, 2 the selected icon, and any other value hides it
        // with GONE so it takes no space.
        if (groupBean.getStatus() == 1) {
            ((ViewHolder) holder).status.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).status.setBackgroundResource(R.drawable.icon_favorites_unsel);
        } else if (groupBean.getStatus() == 2) {
            ((ViewHolder) holder).status.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).status.setBackgroundResource(R.drawable.icon_favorites_sel);
        } else {
            ((ViewHolder) holder).status.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).product_ll.requestLayout();

        ((ViewHolder) holder).product_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupBean is captured at bind time and a new listener is set on every bind, so a
                // recycled row reports the group it now shows.
                clickListener.onGroupClick(groupBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_favorites_group_name)
        TextView name;
        @BindView(R.id.tv_favorites_group_count)
        TextView count;
        @BindView(R.id.rv_group_imgs)
        RecyclerView recyclerView;
        @BindView(R.id.icon_select_status)
        ImageView status;
        @BindView(R.id.product_ll)
        ConstraintLayout product_ll;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }
}
