/*
 * A plain RecyclerView view holder that only wraps the item view passed in.
 */
package cn.belreren.etb.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
