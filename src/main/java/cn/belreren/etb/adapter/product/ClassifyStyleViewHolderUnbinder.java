/*
 * Binds the single tag text view of a classify-style view holder through the ButterKnife Finder,
 * and clears it again in unbind, which throws if called after the target was released.
 */
package cn.belreren.etb.adapter.product;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ClassifyStyleViewHolderUnbinder<T extends ClassifyStyleAdapter.ViewHolder> implements Unbinder {

	protected T target;
	public ClassifyStyleViewHolderUnbinder(T target, Finder finder, Object source) {
		this.target = target;
		target.tag = finder.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tag = null;

		this.target = null;
	}

}
