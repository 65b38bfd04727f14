/*
 * Binds the personal center screen. Nine views are looked up by id in the source and stored on a
 * PersonalCenterActivity, and seven of them get a debounced click listener that forwards to the
 * activity's one onClick. The textView and bgIv views are only stored, not made clickable.
 * Construction stops at the first id that is missing or of the wrong type. unbind nulls the nine
 * fields, detaches the seven listeners, and then marks the binding cleared.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PersonalCenterActivityBinding<T extends PersonalCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field mirrors one clickable view, so unbind can still reach it after the
   * target's fields are nulled.
   */
  private View viewPersonalCenterTv;

  private View viewOrderDetailsBtn;

  private View viewAddressAdministrationBtn;

  private View viewSystemCenterBtn;

  private View viewBackBtn;

  private View viewMenuBtn;

  private View viewContactOurBtn;

  public PersonalCenterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.textView = finder.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.personal_center_tv, "field 'personalCenterTv' and method 'onClick'");
    target.personalCenterTv = finder.castView(view, R.id.personal_center_tv, "field 'personalCenterTv'", TextView.class);
    viewPersonalCenterTv = view;
    // Every listener extends DebouncingOnClickListener, which drops clicks that arrive before the
    // main thread runs the re-enable step it posts after a click. As a result, two taps in quick
    // succession run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_details_btn, "field 'orderDetailsBtn' and method 'onClick'");
    target.orderDetailsBtn = finder.castView(view, R.id.order_details_btn, "field 'orderDetailsBtn'", ImageView.class);
    viewOrderDetailsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must declare this id with exactly this spelling, including the capital letter, or
    // the lookup throws.
    view = finder.findRequiredView(source, R.id.address_Administration_btn, "field 'addressAdministrationBtn' and method 'onClick'");
    target.addressAdministrationBtn = finder.castView(view, R.id.address_Administration_btn, "field 'addressAdministrationBtn'", ImageView.class);
    viewAddressAdministrationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.system_center_btn, "field 'systemCenterBtn' and method 'onClick'");
    target.systemCenterBtn = finder.castView(view, R.id.system_center_btn, "field 'systemCenterBtn'", ImageView.class);
    viewSystemCenterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // menuBtn is taken as a plain View without castView, so its field accepts whatever view
    // carries this id.
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bgIv is bound between the listener setups but has no listener of its own.
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.contact_our_btn, "field 'contactOurBtn' and method 'onClick'");
    target.contactOurBtn = finder.castView(view, R.id.contact_our_btn, "field 'contactOurBtn'", ImageView.class);
    viewContactOurBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets the null check and the clearing below work on one
    // value; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.personalCenterTv = null;
    target.orderDetailsBtn = null;
    target.addressAdministrationBtn = null;
    target.systemCenterBtn = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.bgIv = null;
    target.contactOurBtn = null;

    viewPersonalCenterTv.setOnClickListener(null);
    viewPersonalCenterTv = null;
    viewOrderDetailsBtn.setOnClickListener(null);
    viewOrderDetailsBtn = null;
    viewAddressAdministrationBtn.setOnClickListener(null);
    viewAddressAdministrationBtn = null;
    viewSystemCenterBtn.setOnClickListener(null);
    viewSystemCenterBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
    viewContactOurBtn.setOnClickListener(null);
    viewContactOurBtn = null;

    this.target = null;
  }
}
