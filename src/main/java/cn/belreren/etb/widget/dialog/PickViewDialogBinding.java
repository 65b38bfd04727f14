/*
 * Binds a PickViewDialog: the constructor finds the area list, the cancel_btn view and the three
 * add text views in source and stores them on the target. Clicks from those four views and from a
 * separate btn_cancel view go to target.onClick, each through a debouncing listener that drops
 * rapid repeat clicks. The clickable views are also held here so unbind can remove their listeners
 * after nulling the target's fields. unbind throws if it is called a second time.
 */
package cn.belreren.etb.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PickViewDialogBinding<T extends PickViewDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View add1View;

  private View add2View;

  private View add3View;

  private View btnCancelView;

  public PickViewDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The list gets a field but no listener from this binding.
    target.areaListView = finder.findRequiredViewAsType(source, R.id.lv_area, "field 'areaListView'", ListView.class);
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    // cancel_btn is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.cancelBtn = view;
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add1, "field 'add1' and method 'onClick'");
    target.add1 = finder.castView(view, R.id.add1, "field 'add1'", TextView.class);
    add1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add2, "field 'add2' and method 'onClick'");
    target.add2 = finder.castView(view, R.id.add2, "field 'add2'", TextView.class);
    add2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add3, "field 'add3' and method 'onClick'");
    target.add3 = finder.castView(view, R.id.add3, "field 'add3'", TextView.class);
    add3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_cancel is a different id from cancel_btn and has no field on the target; only this
    // binding keeps the view, so it can be unbound.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaListView = null;
    target.cancelBtn = null;
    target.add1 = null;
    target.add2 = null;
    target.add3 = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    add1View.setOnClickListener(null);
    add1View = null;
    add2View.setOnClickListener(null);
    add2View = null;
    add3View.setOnClickListener(null);
    add3View = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }

}
