/*
 * Entry point for ButterKnife: bind() builds the unbinder, whose constructor does all the view
 * lookups and returns the handle that undoes them.
 */
package cn.belreren.etb.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageMainActivity_ViewBinder implements ViewBinder<MessageMainActivity> {
    @Override
    public Unbinder bind(Finder finder, MessageMainActivity target, Object source) {
        return new MessageMainActivityUnbinder<>(target, finder, source);
    }
}
