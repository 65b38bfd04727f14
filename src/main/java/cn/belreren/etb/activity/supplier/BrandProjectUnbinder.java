/*
 * Binds BrandProjectActivity's header, search bar, two project lists and empty-state views to its
 * layout. Clicks from the back button, the bg container, the list-type toggle and the search bar
 * all go into the activity's one onViewClicked. Views that are both fields and click targets are
 * looked up once, cast to their layout type, and also kept in private fields here. unbind first
 * nulls all sixteen activity fields, then strips the four listeners through the private copies,
 * and finally clears target so a repeat call throws.
 */
package cn.belreren.etb.activity.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BrandProjectUnbinder<T extends BrandProjectActivity> implements Unbinder {
  protected T target;

  /**
   * One entry per clickable view; after the activity's fields are nulled, these are the only
   * handles left for removing the listeners.
   */
  private View gobackBtnView;
  private View bgView;
  private View listTypeView;
  private View searchView;

  public BrandProjectUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // The back button needs no cast, so the untyped lookup goes straight into both the activity
    // field and gobackBtnView.
    gobackBtnView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Scratch variable shared by the three views that need both a typed field and a listener.
    View view;
    // The bg layout is both a click target and a typed field: it is found as a plain View, cast
    // for the field, and the uncast reference keeps the listener.
    view = finder.findRequiredView(source, R.id.bg, "field 'bg' and method 'onViewClicked'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'", PercentRelativeLayout.class);
    bgView = view;
    bgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by type only; these views get no listener.
    target.ivBrandLogo = finder.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
    target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", PercentRelativeLayout.class);
    target.rvBrandProject1 = finder.findRequiredViewAsType(source, R.id.rv_brand_project1, "field 'rvBrandProject1'", RecyclerView.class);
    target.rvBrandProject2 = finder.findRequiredViewAsType(source, R.id.rv_brand_project2, "field 'rvBrandProject2'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.ll_list_type, "field 'llListType' and method 'onViewClicked'");
    target.llListType = finder.castView(view, R.id.ll_list_type, "field 'llListType'", PercentLinearLayout.class);
    listTypeView = view;
    listTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The listener goes on the container llSearch; edtSearch and tvSearch get none here.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'", PercentLinearLayout.class);
    searchView = view;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchStr = finder.findRequiredViewAsType(source, R.id.tv_search_str, "field 'tvSearchStr'", TextView.class);
    target.tvProjectName = finder.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectRemark = finder.findRequiredViewAsType(source, R.id.tv_project_remark, "field 'tvProjectRemark'", TextView.class);
    target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", PercentLinearLayout.class);
    target.tvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled only after everything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgIv = null;
    target.gobackBtn = null;
    target.bg = null;
    target.ivBrandLogo = null;
    target.llTop = null;
    target.rvBrandProject1 = null;
    target.rvBrandProject2 = null;
    target.llListType = null;
    target.tvSearch = null;
    target.edtSearch = null;
    target.llSearch = null;
    target.tvSearchStr = null;
    target.tvProjectName = null;
    target.tvProjectRemark = null;
    target.llNoData = null;
    target.tvBrandName = null;

    // Listeners are removed after the activity fields are gone, which is why each clickable view
    // needs its private copy.
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    listTypeView.setOnClickListener(null);
    listTypeView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }

}
