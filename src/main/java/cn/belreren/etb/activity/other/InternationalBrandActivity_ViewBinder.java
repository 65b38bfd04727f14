/*
 * Answers ButterKnife's bind request for an InternationalBrandActivity by returning a new
 * InternationalBrandActivityBinding built from the target, finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalBrandActivity_ViewBinder implements ViewBinder<InternationalBrandActivity> {

	@Override
	public Unbinder bind(Finder finder, final InternationalBrandActivity target, Object source) {
		return new InternationalBrandActivityBinding<>(target, finder, source);
	}
}
