/*
 * Binds a DesignSaveProjectListActivity to sixteen views of its layout. Seven of them, from the
 * back, menu, search and go-to-design buttons to the time, space and style rows, get debounced
 * listeners that all call the activity's onViewClicked(View). This binding keeps those seven raw
 * views so unbind can detach them. Construction must come first, and unbind may run only once: it
 * nulls the activity fields, removes the listeners, and finally clears target.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class DesignSaveProjectListBinding<T extends DesignSaveProjectListActivity> implements Unbinder {
  /**
   * Cleared only at the end of unbind. Null here signals that unbind has already run.
   */
  protected T target;

  /**
   * The seven raw View fields below mirror the clickable views, and exist only for listener
   * removal in unbind.
   */
  private View backBtnView;

  private View menuBtnView;

  private View searchBtnView;

  private View timeLlView;

  private View spaceLlView;

  private View styleLlView;

  private View gotoDesignBtnView;

  public DesignSaveProjectListBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing id or wrong view class throws from the Finder, and the
    // quoted description names the field in the error.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The listener calls the final constructor parameter, so it keeps reaching the activity until
    // unbind removes it. Rapid repeat clicks are filtered by the debouncing base class.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    // menuBtn takes the View without a cast, so its layout element can be any view class.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.designHeartTitleTv = finder.findRequiredViewAsType(source, R.id.design_heart_title_tv, "field 'designHeartTitleTv'", TextView.class);
    target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // The search button, like the other six clickable views, forwards to the single
    // onViewClicked(View). The activity must tell them apart by the View it receives.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchLl = finder.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", PercentLinearLayout.class);
    // timeLl, spaceLl and styleLl are the clickable filter rows. Each is cast to
    // PercentLinearLayout for the activity while the uncast view keeps the listener.
    view = finder.findRequiredView(source, R.id.time_ll, "field 'timeLl' and method 'onViewClicked'");
    target.timeLl = finder.castView(view, R.id.time_ll, "field 'timeLl'", PercentLinearLayout.class);
    timeLlView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.space_ll, "field 'spaceLl' and method 'onViewClicked'");
    target.spaceLl = finder.castView(view, R.id.space_ll, "field 'spaceLl'", PercentLinearLayout.class);
    spaceLlView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.style_ll, "field 'styleLl' and method 'onViewClicked'");
    target.styleLl = finder.castView(view, R.id.style_ll, "field 'styleLl'", PercentLinearLayout.class);
    styleLlView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.typeLayout = finder.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", PercentRelativeLayout.class);
    view = finder.findRequiredView(source, R.id.goto_design_btn, "field 'gotoDesignBtn' and method 'onViewClicked'");
    target.gotoDesignBtn = finder.castView(view, R.id.goto_design_btn, "field 'gotoDesignBtn'", Button.class);
    gotoDesignBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bgNoData = finder.findRequiredViewAsType(source, R.id.bg_no_data, "field 'bgNoData'", PercentLinearLayout.class);
    // loadTispTv is looked up under R.id.load_tisp_tv in this layout.
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tisp_tv, "field 'loadTispTv'", TextView.class);
    // The activity field named view is bound to R.id.view as a PercentRelativeLayout. It is
    // unrelated to the local variable view used above.
    target.view = finder.findRequiredViewAsType(source, R.id.view, "field 'view'", PercentRelativeLayout.class);
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise fail on the already-nulled listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen activity fields are nulled, so the activity holds no views after this call.
    target.recyclerview = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.designHeartTitleTv = null;
    target.searchEt = null;
    target.searchBtn = null;
    target.searchLl = null;
    target.timeLl = null;
    target.spaceLl = null;
    target.styleLl = null;
    target.typeLayout = null;
    target.gotoDesignBtn = null;
    target.bgNoData = null;
    target.loadTispTv = null;
    target.view = null;
    target.bgIv = null;

    // Removing the seven listeners drops their captured reference to the activity before the
    // stored views are released.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    timeLlView.setOnClickListener(null);
    timeLlView = null;
    spaceLlView.setOnClickListener(null);
    spaceLlView = null;
    styleLlView.setOnClickListener(null);
    styleLlView = null;
    gotoDesignBtnView.setOnClickListener(null);
    gotoDesignBtnView = null;

    // Setting target to null last is what makes any further unbind throw.
    this.target = null;
  }
}
