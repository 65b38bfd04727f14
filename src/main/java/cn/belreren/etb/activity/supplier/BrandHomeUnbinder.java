/*
 * Connects BrandHomeActivity to its layout. The constructor resolves every view by id and assigns
 * it to the activity's fields. Clicks on the four brand tiles and the refresh button all go to the
 * single onViewClicked, which must tell them apart by the view it receives. unbind undoes this in
 * two passes: it drops the activity's view references first, then detaches the five listeners
 * through the private copies held here. The order of lookups does not matter; only the private
 * views need to outlive the field clearing.
 */
package cn.belreren.etb.activity.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BrandHomeUnbinder<T extends BrandHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped copies of the five clickable views; unbind still needs them after the activity's typed
   * fields have been set to null.
   */
  private View productView;
  private View projectView;
  private View designView;
  private View aboutView;
  private View refreshView;

  /**
   * target is final because each anonymous listener captures it; the listeners call the activity
   * directly, never this unbinder.
   */
  public BrandHomeUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // Scratch variable reused for each clickable view: the view is looked up once, cast to the
    // field type, and that same object gets the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_brand_product, "field 'ivBrandProduct' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the quoted description if it
    // is another type; the uncast reference is the one kept for the listener.
    target.ivBrandProduct = finder.castView(view, R.id.iv_brand_product, "field 'ivBrandProduct'", ImageView.class);
    productView = view;
    // The debouncing listener lets one click through and drops others that arrive before Butter
    // Knife re-enables clicks, so a fast double tap reaches onViewClicked once.
    productView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_brand_project, "field 'ivBrandProject' and method 'onViewClicked'");
    target.ivBrandProject = finder.castView(view, R.id.iv_brand_project, "field 'ivBrandProject'", ImageView.class);
    projectView = view;
    projectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_brand_design, "field 'ivBrandDesign' and method 'onViewClicked'");
    target.ivBrandDesign = finder.castView(view, R.id.iv_brand_design, "field 'ivBrandDesign'", ImageView.class);
    designView = view;
    designView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_brand_about, "field 'ivBrandAbout' and method 'onViewClicked'");
    target.ivBrandAbout = finder.castView(view, R.id.iv_brand_about, "field 'ivBrandAbout'", ImageView.class);
    aboutView = view;
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'", Button.class);
    refreshView = view;
    refreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only: they are bound by type and get no listener.
    target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
    target.bg = finder.findRequiredViewAsType(source, R.id.bg, "field 'bg'", PercentRelativeLayout.class);
    target.llHome = finder.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", PercentLinearLayout.class);
    target.ivBrandProductShadow = finder.findRequiredViewAsType(source, R.id.iv_brand_product_shadow, "field 'ivBrandProductShadow'", ImageView.class);
    target.ivBrandProjectShadow = finder.findRequiredViewAsType(source, R.id.iv_brand_project_shadow, "field 'ivBrandProjectShadow'", ImageView.class);
    target.ivBrandDesignShadow = finder.findRequiredViewAsType(source, R.id.iv_brand_design_shadow, "field 'ivBrandDesignShadow'", ImageView.class);
    target.ivBrandAboutShadow = finder.findRequiredViewAsType(source, R.id.iv_brand_about_shadow, "field 'ivBrandAboutShadow'", ImageView.class);
    target.rvBrandLogo = finder.findRequiredViewAsType(source, R.id.rv_brand_logo, "field 'rvBrandLogo'", RecyclerView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivBrandLogo = finder.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind; target is cleared only after every other reference has been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgIv = null;
    target.ivBrandProduct = null;
    target.ivBrandProject = null;
    target.ivBrandDesign = null;
    target.ivBrandAbout = null;
    target.refreshBtn = null;
    target.viewBg2 = null;
    target.bg = null;
    target.llHome = null;
    target.ivBrandProductShadow = null;
    target.ivBrandProjectShadow = null;
    target.ivBrandDesignShadow = null;
    target.ivBrandAboutShadow = null;
    target.rvBrandLogo = null;
    target.iv = null;
    target.ivBrandLogo = null;
    target.tvName = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer reach it after unbinding.
    productView.setOnClickListener(null);
    productView = null;
    projectView.setOnClickListener(null);
    projectView = null;
    designView.setOnClickListener(null);
    designView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;

    this.target = null;
  }

}
