/*
 * Hands ButterKnife's binding of a MessageListViewHolder to MessageListUnbinder, which fills the
 * holder's five views and is returned for unbinding.
 */
package cn.belreren.etb.adapter.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListAdapter$MessageListViewHolder_ViewBinder
        implements ViewBinder<MessageListAdapter.MessageListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MessageListAdapter.MessageListViewHolder target, Object source) {
        return new MessageListUnbinder<>(target, finder, source);
    }
}
