package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for PackageActivity. bind wraps the target, finder and source in a new
 * PackageActivityUnbinder and returns it.
 */
public final class PackageActivity_ViewBinder implements butterknife.internal.ViewBinder<PackageActivity> {
    @Override
    public Unbinder bind(Finder finder, PackageActivity target, Object source) {
        return new PackageActivityUnbinder<>(target, finder, source);
    }
}
