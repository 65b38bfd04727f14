/*
 * Answers ButterKnife's bind request for an InformationEditorActivity by returning a new
 * InformationEditorActivityBinding built from the target, finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationEditorActivity_ViewBinder implements ViewBinder<InformationEditorActivity> {

	@Override
	public Unbinder bind(Finder finder, final InformationEditorActivity target, Object source) {
		return new InformationEditorActivityBinding<>(target, finder, source);
	}
}
