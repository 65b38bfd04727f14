/*
 * Binds the shopping-cart screen's views to fields of the activity T. Clicks on the close image,
 * the delete button and the go-to-cart button are routed to T's single onClick method. The
 * constructor looks up every view by resource ID in source through the Finder and stores each on
 * the target. For the three clickable views it also keeps the view itself and installs a
 * debouncing click listener. unbind undoes all of this and may run only once: it nulls the
 * target's fields, detaches the three listeners and clears target, so a second call fails.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * T is bounded by the activity so the binder can write its view fields and call onClick directly;
 * the target reference is held from construction until unbind.
 */
public class DesignShoppingCartActivityBinder<T extends DesignShoppingCartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.closeIv so unbind can still reach the view to detach its listener after
   * the target's fields have been nulled.
   */
  private View closeView;

  private View deleteCheckedView;

  private View goshoppingcartView;

  public DesignShoppingCartActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the ID is absent from source,
    // so the layout must contain every ID bound here.
    view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    // castView checks the found view against ImageView and throws if its type differs.
    target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending. All three listeners forward to the same onClick, so the clicked view p0 is what
    // tells the activity which control fired.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoppingCartSelectCb = finder.findRequiredViewAsType(source, R.id.shopping_cart_select_cb, "field 'shoppingCartSelectCb'", CheckBox.class);
    target.checkedTv = finder.findRequiredViewAsType(source, R.id.checked_tv, "field 'checkedTv'", TextView.class);
    target.checkSum = finder.findRequiredViewAsType(source, R.id.check_sum, "field 'checkSum'", TextView.class);
    target.unit = finder.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.hejiTv = finder.findRequiredViewAsType(source, R.id.heji_tv, "field 'hejiTv'", TextView.class);
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.delete_checked_btn, "field 'deleteCheckedBtn' and method 'onClick'");
    target.deleteCheckedBtn = finder.castView(view, R.id.delete_checked_btn, "field 'deleteCheckedBtn'", Button.class);
    deleteCheckedView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goshoppingcart_btn, "field 'goshoppingcartBtn' and method 'onClick'");
    target.goshoppingcartBtn = finder.castView(view, R.id.goshoppingcart_btn, "field 'goshoppingcartBtn'", Button.class);
    goshoppingcartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.gotoProductBtn = finder.findRequiredViewAsType(source, R.id.goto_product_btn, "field 'gotoProductBtn'", Button.class);
    target.bgNoData = finder.findRequiredViewAsType(source, R.id.bg_no_data, "field 'bgNoData'", PercentLinearLayout.class);
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", PercentLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so unbinding twice is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeIv = null;
    target.shoppingCartSelectCb = null;
    target.checkedTv = null;
    target.checkSum = null;
    target.unit = null;
    target.hejiTv = null;
    target.moneyTv = null;
    target.deleteCheckedBtn = null;
    target.goshoppingcartBtn = null;
    target.recyclerview = null;
    target.gotoProductBtn = null;
    target.bgNoData = null;
    target.bottomLayout = null;

    // Listeners are removed through the binder's own references, so these views stop calling into
    // the activity even if something else still holds them.
    closeView.setOnClickListener(null);
    closeView = null;
    deleteCheckedView.setOnClickListener(null);
    deleteCheckedView = null;
    goshoppingcartView.setOnClickListener(null);
    goshoppingcartView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
