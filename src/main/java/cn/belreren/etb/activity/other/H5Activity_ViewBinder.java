/*
 * Answers ButterKnife's bind request for an H5Activity by returning a new H5ActivityBinding built
 * from the target, finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5Activity_ViewBinder implements ViewBinder<H5Activity> {

	@Override
	public Unbinder bind(Finder finder, final H5Activity target, Object source) {
		return new H5ActivityBinding<>(target, finder, source);
	}
}
