/*
 * Binds the background-filter screen's toolbar, picture grid, tab row and action views onto a
 * DesignFilterBgActivityV2 instance, and sends clicks from its clickable views to that instance's
 * onClick, with ButterKnife's Finder doing each lookup by id. The constructor must find every id
 * with the right type or it throws. unbind nulls the target's fields, detaches the listeners of
 * the views kept in this binding's private fields, and clears target so that a second call throws.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignFilterBgActivityV2Binding<T extends DesignFilterBgActivityV2> implements Unbinder {
  /**
   * Nulled at the end of unbind; the null check there relies on it.
   */
  protected T target;

  /**
   * Saved clickable views, read only by unbind to remove their listeners.
   */
  private View picturesView;

  private View bgQueryDefaultView;

  private View filterBgGoView;

  private View tabOptionSelectView;

  public DesignFilterBgActivityV2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_bg, "field 'toolbar'", Toolbar.class);
    View viewPictures = finder.findRequiredView(source, R.id.tv_design_pictures, "field 'designPictures' and method 'onClick'");
    target.designPictures = finder.castView(viewPictures, R.id.tv_design_pictures, "field 'designPictures'", TextView.class);
    picturesView = viewPictures;
    viewPictures.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.designPictureGridView = finder.findRequiredViewAsType(source, R.id.gv_design_picture, "field 'designPictureGridView'", GridView.class);
    target.designTab = finder.findRequiredViewAsType(source, R.id.ll_design_tab, "field 'designTab'", LinearLayout.class);
    View viewBgQueryDefault = finder.findRequiredView(source, R.id.btn_design_bg_query_default, "field 'designBgQueryDefault' and method 'onClick'");
    target.designBgQueryDefault = finder.castView(viewBgQueryDefault, R.id.btn_design_bg_query_default, "field 'designBgQueryDefault'", Button.class);
    bgQueryDefaultView = viewBgQueryDefault;
    viewBgQueryDefault.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.designBgNoneData = finder.findRequiredViewAsType(source, R.id.ll_design_bg_none_data, "field 'designBgNoneData'", LinearLayout.class);
    target.designFilterSelectBgCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_select_bg_count, "field 'designFilterSelectBgCount'", TextView.class);
    View viewFilterBgGo = finder.findRequiredView(source, R.id.rl_design_filter_bg_go, "field 'designFilterBgGo' and method 'onClick'");
    target.designFilterBgGo = finder.castView(viewFilterBgGo, R.id.rl_design_filter_bg_go, "field 'designFilterBgGo'", RelativeLayout.class);
    filterBgGoView = viewFilterBgGo;
    viewFilterBgGo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.designTabOption = finder.findRequiredViewAsType(source, R.id.tv_design_tab_option, "field 'designTabOption'", TextView.class);
    // This view is bound for its click only: the target gets no field for it, so
    // tabOptionSelectView is the sole reference kept, and the lookup message names just the
    // method.
    View viewTabOptionSelect = finder.findRequiredView(source, R.id.tv_design_tab_option_select, "method 'onClick'");
    tabOptionSelectView = viewTabOptionSelect;
    // Like the other listeners, it forwards to the shared target.onClick, which must tell this
    // view apart from the others by the View passed in.
    viewTabOptionSelect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after a completed unbind. Only fields the
   * constructor assigned on target are reset, so tv_design_tab_option_select has no line in the
   * target block but still has its listener removed below.
   */
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.designPictures = null;
    target.designPictureGridView = null;
    target.designTab = null;
    target.designBgQueryDefault = null;
    target.designBgNoneData = null;
    target.designFilterSelectBgCount = null;
    target.designFilterBgGo = null;
    target.designTabOption = null;

    picturesView.setOnClickListener(null);
    picturesView = null;
    bgQueryDefaultView.setOnClickListener(null);
    bgQueryDefaultView = null;
    filterBgGoView.setOnClickListener(null);
    filterBgGoView = null;
    tabOptionSelectView.setOnClickListener(null);
    tabOptionSelectView = null;

    this.target = null;
  }
}
