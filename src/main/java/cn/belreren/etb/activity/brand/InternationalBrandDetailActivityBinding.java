/*
 * Connects an InternationalBrandDetailActivity to its layout. The constructor finds each required
 * view by id through the Finder and stores it in the activity's fields. The search, back and menu
 * buttons also get a debouncing click listener that forwards to the activity's onClick. Those
 * three views are also held here so that unbind can detach their listeners. unbind reverses the
 * constructor and may run only once.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class InternationalBrandDetailActivityBinding<T extends InternationalBrandDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the matching activity field is cleared
   * separately.
   */
  private View gotoSearchView;

  private View backView;

  private View menuView;

  public InternationalBrandDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.classifyRv = finder.findRequiredViewAsType(source, R.id.classify_rv, "field 'classifyRv'", RecyclerView.class);
    target.view1 = finder.findRequiredViewAsType(source, R.id.view1, "field 'view1'", PercentLinearLayout.class);
    target.view2 = finder.findRequiredViewAsType(source, R.id.view2, "field 'view2'", PercentLinearLayout.class);
    // The description string names both the field and the onClick handler, so an error about a
    // missing view reports both.
    view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onClick'");
    target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
    gotoSearchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // Assigned without a cast, so the target field accepts any View.
    target.menuBtn = view;
    menuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyRv = null;
    target.view1 = null;
    target.view2 = null;
    target.gotoSearchBtn = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.tipsTv = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    this.target = null;
  }
}
