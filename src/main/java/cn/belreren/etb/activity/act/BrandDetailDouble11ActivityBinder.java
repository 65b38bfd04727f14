/*
 * Wires a BrandDetailDouble11Activity to its layout through Butter Knife: the constructor finds
 * the recycler view and the back and menu buttons in source, stores them on the target, and sends
 * both buttons' debounced clicks to target.onViewClicked. unbind reverses this and can run only
 * once.
 */
package cn.belreren.etb.activity.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandDetailDouble11ActivityBinder<T extends BrandDetailDouble11Activity> implements Unbinder {
  protected T target;

  private View gobackView;

  private View menuView;

  public BrandDetailDouble11ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.brandDetailRv = finder.findRequiredViewAsType(source, R.id.brand_detail_rv, "field 'brandDetailRv'", RecyclerView.class);
    // The button goes both into target.gobackBtn and into gobackView, because unbind clears the
    // target field before it detaches the listener.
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandDetailRv = null;
    target.gobackBtn = null;
    target.menuBtn = null;

    gobackView.setOnClickListener(null);
    gobackView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    this.target = null;
  }

}
