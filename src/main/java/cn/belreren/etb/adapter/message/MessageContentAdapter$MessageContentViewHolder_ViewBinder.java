/*
 * Hands ButterKnife's binding of a MessageContentViewHolder to MessageContentUnbinder, which looks
 * up the holder's views at construction and is returned for unbinding later.
 */
package cn.belreren.etb.adapter.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageContentAdapter$MessageContentViewHolder_ViewBinder
        implements ViewBinder<MessageContentAdapter.MessageContentViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MessageContentAdapter.MessageContentViewHolder target, Object source) {
        return new MessageContentUnbinder<>(target, finder, source);
    }
}
