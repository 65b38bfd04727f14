/*
 * Looks up the search screen's views in a source through a Finder, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's single onClick. The constructor does
 * all the binding at once. unbind reverses it: it clears the activity's fields, detaches the
 * listeners and drops the target, and it can be called only once.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class SearchActivityBinder<T extends SearchActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats a null value as a
   * second call.
   */
  protected T target;

  /**
   * The binder keeps its own reference to each clickable view, so unbind can still detach the
   * listener after the activity's field for that view has been nulled.
   */
  private View searchEtView;

  private View searchBtnView;

  private View backBtnView;

  private View menuBtnView;

  private View viewPanel;

  public SearchActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // missing any of these ids stops binding partway through the constructor.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onClick'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // Every listener passes the clicked view to the same onClick, so the activity must tell the
    // sources apart by that view; the debouncing base class drops a click that arrives before it
    // re-enables itself after the previous one.
    searchEtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchLl = finder.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", PercentLinearLayout.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // menuBtn is assigned without castView, so no type check is made for it.
    target.menuBtn = view;
    menuBtnView = view;
    menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.tipsBtn = finder.findRequiredViewAsType(source, R.id.tips_btn, "field 'tipsBtn'", Button.class);
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    target.view = finder.castView(view, R.id.view, "field 'view'", PercentLinearLayout.class);
    viewPanel = view;
    viewPanel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.scanLayout = finder.findRequiredView(source, R.id.ll_scan, "field 'scanLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call sets target to null at its end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.searchBtn = null;
    target.searchLl = null;
    target.imageView = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.tipsTv = null;
    target.tipsBtn = null;
    target.view = null;
    target.bgIv = null;
    target.scanLayout = null;

    // The listeners have to be removed because each anonymous listener holds the constructor's
    // target and would keep calling its onClick after the fields are cleared.
    searchEtView.setOnClickListener(null);
    searchEtView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    viewPanel.setOnClickListener(null);
    viewPanel = null;

    this.target = null;
  }


}
