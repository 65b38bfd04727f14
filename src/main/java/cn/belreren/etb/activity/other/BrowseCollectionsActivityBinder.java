/*
 * Binds BrowseCollectionsActivity's title text and recycler view without any click handling;
 * unbind clears both fields once and throws on a repeat call.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrowseCollectionsActivityBinder<T extends BrowseCollectionsActivity> implements Unbinder {
    protected T target;

    public BrowseCollectionsActivityBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Either lookup throws IllegalStateException if its id is missing or the view has another
        // type.
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.recyclerview = null;

        // Nulling target marks the binding as released for the guard above.
        this.target = null;
    }
}
