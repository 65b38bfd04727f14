/*
 * Connects a BrandDouble11Activity to its views with Butter Knife: brandRv, gobackBtn and menuBtn
 * are looked up in source and set on the target. The two buttons forward debounced clicks, with
 * the pressed view, to target.onViewClicked. unbind clears all three fields and both listeners.
 */
package cn.belreren.etb.activity.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandDouble11ActivityBinder<T extends BrandDouble11Activity> implements Unbinder {
  protected T target;

  private View gobackView;

  private View menuView;

  public BrandDouble11ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.brandRv = finder.findRequiredViewAsType(source, R.id.brand_rv, "field 'brandRv'", RecyclerView.class);
    // gobackView and menuView keep their own references so the listeners can still be removed once
    // the target's button fields are nulled.
    this.gobackView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    this.gobackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    this.menuView = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    this.menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandRv = null;
    target.gobackBtn = null;
    target.menuBtn = null;

    // Removing the listeners drops the anonymous classes that capture target, so after unbind the
    // buttons no longer call into the activity.
    gobackView.setOnClickListener(null);
    gobackView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    this.target = null;
  }

}
