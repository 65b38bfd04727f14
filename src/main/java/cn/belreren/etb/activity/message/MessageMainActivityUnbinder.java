/*
 * Binds nine of MessageMainActivity's @BindView fields by resource id through a Finder and clears
 * them again in unbind(). Each lookup is required and typed, so a missing or mismatched view
 * throws at bind time. No click listeners are set, so unbinding only nulls fields and the stored
 * target.
 */
package cn.belreren.etb.activity.message;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageMainActivityUnbinder<T extends MessageMainActivity> implements Unbinder {
    protected T target;

    public MessageMainActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.messageListRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_list_message, "field 'messageListRecyclerView'", RecyclerView.class);
        target.messageContentRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_list_content, "field 'messageContentRecyclerView'", RecyclerView.class);
        target.lampLayout = finder.findRequiredView(source, R.id.ll_lamp, "field 'lampLayout'");
        target.lampTextView = finder.findRequiredViewAsType(source, R.id.tv_massage_lamp, "field 'lampTextView'", TextView.class);
        target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.ll_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.messageTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'messageTitleTextView'", TextView.class);
        target.messageTimeTextView = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'messageTimeTextView'", TextView.class);
        target.smartRefreshLayout = finder.findRequiredViewAsType(source, R.id.ll_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.contentLayout = finder.findRequiredView(source, R.id.ll_content, "field 'contentLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.messageListRecyclerView = null;
        target.messageContentRecyclerView = null;
        target.lampLayout = null;
        target.lampTextView = null;
        target.nestedScrollView = null;
        target.messageTitleTextView = null;
        target.messageTimeTextView = null;
        target.smartRefreshLayout = null;
        target.contentLayout = null;

        // Clearing the target is what makes the check above reject a repeated call.
        this.target = null;
    }
}
