/*
 * Binds Butter Knife fields during construction so subclasses can use them right away.
 */
package cn.belreren.etb.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row holder whose @BindView fields are bound from its item view when it is made.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binding runs inside the superclass constructor, before subclass field initializers run,
        // so an initialized @BindView field in a subclass would overwrite the bound view.
        ButterKnife.bind(this, itemView);
    }
}
