/*
 * ButterKnife binder for DesignSaveProjectListActivity: bind returns a
 * DesignSaveProjectListBinding built from the target, finder and source as the Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSaveProjectListActivity_ViewBinder implements ViewBinder<DesignSaveProjectListActivity> {
    @Override public Unbinder bind(Finder finder, DesignSaveProjectListActivity target, Object source) {
        return new DesignSaveProjectListBinding<>(target, finder, source);
    }
}
