/*
 * Wires the host product list screen's views into fields of its activity and routes clicks on the
 * back and menu buttons to the activity's onClick, and unbind later reverses every step. The
 * constructor looks up each view in source through finder, which throws if a view is absent or of
 * the wrong type, so a layout change must keep these ids. The unbinder keeps its own references to
 * the two clickable views so it can detach their listeners after the activity fields are nulled.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class HostProductListUnbinder<T extends HostProductListActivity> implements Unbinder {
  protected T target;

  private View backBtnView;
  private View menuBtnView;

  public HostProductListUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The listener holds target, so it must be removed in unbind to let the activity go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.productListRv = finder.findRequiredViewAsType(source, R.id.classify_rv, "field 'productListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.loadTispTv = null;
    target.menuBtn = null;
    target.bgIv = null;
    target.productListRv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;

    this.target = null;
  }


}
