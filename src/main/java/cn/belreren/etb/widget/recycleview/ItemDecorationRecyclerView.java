/*
 * A RecyclerView that counts, in the public decorationCount, each decoration added through either
 * addItemDecoration overload; nothing in this class lowers it.
 */
package cn.belreren.etb.widget.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ItemDecorationRecyclerView extends RecyclerView {

    public int decorationCount = 0;


    public ItemDecorationRecyclerView(Context context) {
        super(context);
    }

    public ItemDecorationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDecorationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void addItemDecoration(ItemDecoration decor) {
        // Calls the superclass's indexed version directly rather than this class's, so the count
        // rises once per add and not twice; an index of -1 appends at the end.
        super.addItemDecoration(decor, -1);
        decorationCount++;
    }

    @Override
    public void addItemDecoration(ItemDecoration decor, int index) {
        super.addItemDecoration(decor, index);
        decorationCount++;
    }
}
