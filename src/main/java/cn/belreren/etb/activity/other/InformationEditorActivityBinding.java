/*
 * Binds the editor screen's views from a source to an InformationEditorActivity: two labels, two
 * edit boxes, three layouts and three clickable views. Clicks on all three clickable views go to
 * the activity's single onClick, which tells them apart by the view passed in. Each lookup is
 * required, so a layout missing any of these ids, or holding one of another type, stops the
 * constructor. unbind clears every field and listener and leaves the binding unusable.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class InformationEditorActivityBinding<T extends InformationEditorActivity> implements Unbinder {
  protected T target;

  /**
   * The three private view fields hold only the clickable views, so unbind can remove their
   * listeners; the other views need no cleanup beyond nulling the target's fields.
   */
  private View viewShopNameTv;

  private View viewSureBtn;

  private View viewRootview;

  public InformationEditorActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.nameIv = finder.findRequiredViewAsType(source, R.id.name_iv, "field 'nameIv'", TextView.class);
    target.nameEdt = finder.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", EditText.class);
    View view;
    // The description string names both the field and the method, so a lookup failure message
    // tells which binding needed the view.
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv' and method 'onClick'");
    target.shopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    viewShopNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shopNameLayout = finder.findRequiredViewAsType(source, R.id.shop_name_layout, "field 'shopNameLayout'", PercentLinearLayout.class);
    target.remakeIv = finder.findRequiredViewAsType(source, R.id.remake_iv, "field 'remakeIv'", TextView.class);
    target.remakeEdt = finder.findRequiredViewAsType(source, R.id.remake_edt, "field 'remakeEdt'", EditText.class);
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = finder.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    viewSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bingLayout = finder.findRequiredViewAsType(source, R.id.bing_layout, "field 'bingLayout'", PercentLinearLayout.class);
    target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", PercentRelativeLayout.class);
    // The root layout itself gets a listener, so a tap on any part of the screen that no child
    // handles also reaches onClick, with the root view as argument.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onClick'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'", PercentLinearLayout.class);
    viewRootview = view;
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
    // A null target means unbind already ran; a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameIv = null;
    target.nameEdt = null;
    target.shopNameTv = null;
    target.shopNameLayout = null;
    target.remakeIv = null;
    target.remakeEdt = null;
    target.sureBtn = null;
    target.bingLayout = null;
    target.inputLayout = null;
    target.rootview = null;

    viewShopNameTv.setOnClickListener(null);
    viewShopNameTv = null;
    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
    viewRootview.setOnClickListener(null);
    viewRootview = null;

    this.target = null;
  }
}
