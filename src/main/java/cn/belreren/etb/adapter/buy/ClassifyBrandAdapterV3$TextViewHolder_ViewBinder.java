/*
 * Butter Knife's entry for ClassifyBrandAdapterV3.TextViewHolder, called when its constructor
 * binds; each call returns a new BrandTextViewBinder for that holder.
 */
package cn.belreren.etb.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Used by ButterKnife.bind for TextViewHolder. The field lookups are handed to BrandTextViewBinder.
 */
public final class ClassifyBrandAdapterV3$TextViewHolder_ViewBinder implements ViewBinder<ClassifyBrandAdapterV3.TextViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassifyBrandAdapterV3.TextViewHolder target, Object source) {
    return new BrandTextViewBinder<>(target, finder, source);
  }
}
