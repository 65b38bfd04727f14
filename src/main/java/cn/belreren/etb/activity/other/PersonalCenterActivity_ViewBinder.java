/*
 * Answers ButterKnife's bind request for a PersonalCenterActivity by returning a new
 * PersonalCenterActivityBinding built from the target, finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCenterActivity_ViewBinder implements ViewBinder<PersonalCenterActivity> {

	@Override
	public Unbinder bind(Finder finder, final PersonalCenterActivity target, Object source) {
		return new PersonalCenterActivityBinding<>(target, finder, source);
	}
}
