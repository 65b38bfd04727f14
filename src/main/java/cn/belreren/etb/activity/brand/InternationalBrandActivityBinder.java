/*
 * Binds InternationalBrandActivity's views. The constructor looks up each view by id in source and
 * stores it in the target's fields. Five clickable views get debouncing listeners that all forward
 * to target.onClick. Those five views are also kept in this binder's own fields, so unbind can
 * detach their listeners after the target's fields are cleared. The constructor must run first,
 * and unbind then works only once; a second call throws.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class InternationalBrandActivityBinder<T extends InternationalBrandActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, so a null value marks that the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept apart from target.leftBtn so unbind can still reach the view to remove its listener.
   */
  private View leftBtnView;

  private View rightBtnView;

  private View menuBtnView;

  private View backBtnView;

  private View displayView;

  public InternationalBrandActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an exception that names the quoted field when the id is not
    // found or the view has another type.
    target.ibTv = finder.findRequiredViewAsType(source, R.id.ib_tv, "field 'ibTv'", TextView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    leftBtnView = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onClick'");
    // leftBtn is typed as a plain View, so no cast is needed. The debouncing listener below drops
    // rapid repeated clicks before they reach target.onClick.
    target.leftBtn = leftBtnView;
    ((View) leftBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners call the same target.onClick, which has to tell the views apart by
        // the clicked view passed to it.
        target.onClick(view);
      }
    });
    rightBtnView = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = rightBtnView;
    ((View) rightBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    menuBtnView = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    target.menuBtn = menuBtnView;
    ((View) menuBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    backBtnView = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    // Found as a plain View first so the listener goes on that same view; castView then checks
    // that it is an ImageView before storing it.
    target.backBtn = finder.castView(backBtnView, R.id.back_btn, "field 'backBtn'", ImageView.class);
    ((View) backBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    displayView = finder.findRequiredView(source, R.id.display_imageView, "field 'displayImageView' and method 'onClick'");
    target.displayImageView = finder.castView(displayView, R.id.display_imageView, "field 'displayImageView'", ImageView.class);
    ((View) displayView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibTv = null;
    target.rv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.menuBtn = null;
    target.backBtn = null;
    target.topLayout = null;
    target.displayImageView = null;

    ((View) leftBtnView).setOnClickListener(null);
    // The listener is cleared through the saved view because target.leftBtn is already null. The
    // other four views follow the same pattern.
    leftBtnView = null;
    ((View) rightBtnView).setOnClickListener(null);
    rightBtnView = null;
    ((View) menuBtnView).setOnClickListener(null);
    menuBtnView = null;
    ((View) backBtnView).setOnClickListener(null);
    backBtnView = null;
    ((View) displayView).setOnClickListener(null);
    displayView = null;

    this.target = null;
  }
}
