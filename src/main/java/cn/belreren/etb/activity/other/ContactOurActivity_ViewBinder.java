/*
 * Hands ButterKnife the binding for ContactOurActivity by wrapping target, finder and source in a
 * new ContactOurActivityBinding returned as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactOurActivity_ViewBinder implements ViewBinder<ContactOurActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactOurActivity target, Object source) {
    return new ContactOurActivityBinding<>(target, finder, source);
  }
}
