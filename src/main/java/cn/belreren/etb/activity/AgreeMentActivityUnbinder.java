/*
 * Holds AgreeMentActivity's view binding: the constructor finds the required ImageView by id and
 * stores it in ivIndex, and unbind clears that field and drops the target.
 */
package cn.belreren.etb.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class AgreeMentActivityUnbinder<T extends AgreeMentActivity> implements Unbinder {
    protected T target;

    public AgreeMentActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The "Required" lookup fails with an exception when the layout lacks this id.
        target.ivIndex = finder.findRequiredViewAsType(source, R.id.iv_index_agree, "field 'ivIndex'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.ivIndex = null;
        }
        target = null;
    }
}
