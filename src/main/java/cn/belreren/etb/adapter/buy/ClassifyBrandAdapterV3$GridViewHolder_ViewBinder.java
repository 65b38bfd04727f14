/*
 * Butter Knife's entry for ClassifyBrandAdapterV3.GridViewHolder, called when its constructor
 * binds; each call returns a new BrandGridViewBinder for that holder.
 */
package cn.belreren.etb.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Used by ButterKnife.bind for GridViewHolder. The field lookups are handed to BrandGridViewBinder.
 */
public final class ClassifyBrandAdapterV3$GridViewHolder_ViewBinder implements ViewBinder<ClassifyBrandAdapterV3.GridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassifyBrandAdapterV3.GridViewHolder target, Object source) {
    return new BrandGridViewBinder<>(target, finder, source);
  }
}
