/*
 * A LinearLayoutManager whose layout pass is wrapped in a catch, so one kind of layout failure
 * does not end the app.
 */
package cn.belreren.etb.ui.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list that skips a layout pass, instead of crashing, when the adapter's data changed under it
 * without a matching notify (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException).
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When super throws IndexOutOfBoundsException, the stack trace is printed and the pass
        // returns without rethrowing. Any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
