/*
 * Binds the views of a DesignActivityV2 layout into the activity's fields, routes every clickable
 * one to target.onClick, and undoes all of it in unbind. The constructor resolves each id through
 * the Finder against source and stores the typed view on the target. For each view that gets a
 * click listener it also keeps a private reference, so unbind can detach the listener after it has
 * nulled the target's fields. An instance binds once and can be unbound once: the constructor must
 * complete before unbind, and a second unbind throws.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Generic over T so a subclass of DesignActivityV2 can use the same binding; the bound fields and
 * onClick of the target must be reachable from this package.
 */
public class DesignActivityV2Unbinder<T extends DesignActivityV2> implements Unbinder {
  /**
   * Set by the constructor and cleared only at the very end of unbind; unbind treats a null value
   * as proof that it already ran.
   */
  protected T target;

  /**
   * This and each following View field hold the same object as a target field, but are owned by
   * this unbinder, because unbind nulls the target's fields before it removes the listeners.
   */
  private View saveView;

  private View backView;

  private View productDetailView;

  private View mirrorView;

  private View copyView;

  private View deleteView;

  private View goneView;

  private View visibleView;

  private View elementAddView;

  private View elementDelView;

  private View pickColorView;

  private View resetView;

  private View fullScreenView;

  private View shoppingCartView;

  private View transmitSceneView;

  private View shrinkScreenView;

  private View addShoppingCartView;

  private View designListView;

  private View tabProductView;

  private View tabSceneView;

  private View tabToolView;

  /**
   * Each findRequiredView and findRequiredViewAsType call throws if the id is missing from source
   * or the view is not of the requested class. A layout change that drops or retypes any of these
   * ids therefore breaks construction, and the quoted description only feeds that error message.
   */
  public DesignActivityV2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every clickable binding: the view is found untyped, cast for the target field,
    // kept in a private field, and then given its listener.
    View view;
    // Views with no click handler are found and cast in one call and need no private copy, since
    // unbind only has to null the target field.
    target.designMainCopy = finder.findRequiredViewAsType(source, R.id.ll_design_main_copy, "field 'designMainCopy'", FrameLayout.class);
    target.designBgCopy = finder.findRequiredViewAsType(source, R.id.iv_design_bg_copy, "field 'designBgCopy'", ImageView.class);
    target.designMain = finder.findRequiredViewAsType(source, R.id.ll_design_main, "field 'designMain'", FrameLayout.class);
    // The description names both the field and onClick, so a missing-view error reports both
    // bindings that depend on this id.
    view = finder.findRequiredView(source, R.id.iv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(view, R.id.iv_design_save, "field 'designSave'", ImageView.class);
    saveView = view;
    // Every listener forwards to the single target.onClick, which must tell the buttons apart by
    // view id. DebouncingOnClickListener shares one enabled flag across its instances, so a second
    // click on any of these buttons before that flag is re-enabled is ignored.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor argument rather than this.target, so the call works
        // independently of this unbinder's field.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_back, "field 'designBack' and method 'onClick'");
    target.designBack = finder.castView(view, R.id.iv_design_back, "field 'designBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designProductAction = finder.findRequiredViewAsType(source, R.id.ll_design_product_action, "field 'designProductAction'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_design_product_detail, "field 'designProductDetail' and method 'onClick'");
    target.designProductDetail = finder.castView(view, R.id.tv_design_product_detail, "field 'designProductDetail'", TextView.class);
    productDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_mirror, "field 'designMirror' and method 'onClick'");
    target.designMirror = finder.castView(view, R.id.tv_design_mirror, "field 'designMirror'", TextView.class);
    mirrorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_copy, "field 'designCopy' and method 'onClick'");
    target.designCopy = finder.castView(view, R.id.tv_design_copy, "field 'designCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_del, "field 'designDel' and method 'onClick'");
    target.designDel = finder.castView(view, R.id.tv_design_del, "field 'designDel'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_gone, "field 'designGone' and method 'onClick'");
    target.designGone = finder.castView(view, R.id.iv_design_gone, "field 'designGone'", ImageView.class);
    goneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_visible, "field 'designVisible' and method 'onClick'");
    target.designVisible = finder.castView(view, R.id.iv_design_visible, "field 'designVisible'", ImageView.class);
    visibleView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allElementLayout and designElement are plain bindings between the two element buttons; only
    // the two buttons get listeners.
    target.allElementLayout = finder.findRequiredViewAsType(source, R.id.ll_all_element, "field 'allElementLayout'", LinearLayout.class);
    // Cast to the support-library RecyclerView imported above, so the layout must use that class
    // or a subclass of it.
    target.designElement = finder.findRequiredViewAsType(source, R.id.rv_design_element, "field 'designElement'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_design_element_add, "field 'designElementAdd' and method 'onClick'");
    target.designElementAdd = finder.castView(view, R.id.iv_design_element_add, "field 'designElementAdd'", ImageView.class);
    elementAddView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_element_del, "field 'designElementDel' and method 'onClick'");
    target.designElementDel = finder.castView(view, R.id.tv_design_element_del, "field 'designElementDel'", TextView.class);
    elementDelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designAddAction = finder.findRequiredViewAsType(source, R.id.ll_design_add_action, "field 'designAddAction'", LinearLayout.class);
    target.designAddActionTab = finder.findRequiredViewAsType(source, R.id.ll_design_add_action_tab, "field 'designAddActionTab'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_design_pick_color_action, "field 'designPickColorAction' and method 'onClick'");
    target.designPickColorAction = finder.castView(view, R.id.iv_design_pick_color_action, "field 'designPickColorAction'", ImageView.class);
    pickColorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_reset, "field 'designReset' and method 'onClick'");
    target.designReset = finder.castView(view, R.id.iv_design_reset, "field 'designReset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = finder.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'onClick'");
    target.ivShoppingCart = finder.castView(view, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    shoppingCartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_transmit_scene, "field 'ivTransmitScene' and method 'onClick'");
    target.ivTransmitScene = finder.castView(view, R.id.iv_transmit_scene, "field 'ivTransmitScene'", ImageView.class);
    transmitSceneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shrink_screen, "field 'ivShrinkScreen' and method 'onClick'");
    target.ivShrinkScreen = finder.castView(view, R.id.iv_shrink_screen, "field 'ivShrinkScreen'", ImageView.class);
    shrinkScreenView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The count view sits between the cart buttons but is bound without a listener, so clicks on
    // it never reach onClick.
    target.shoppingNumTv = finder.findRequiredViewAsType(source, R.id.shopping_num_tv, "field 'shoppingNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.add_shopping_cart_iv, "field 'addShoppingCartIv' and method 'onClick'");
    target.addShoppingCartIv = finder.castView(view, R.id.add_shopping_cart_iv, "field 'addShoppingCartIv'", ImageView.class);
    addShoppingCartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_list, "field 'designList' and method 'onClick'");
    target.designList = finder.castView(view, R.id.iv_design_list, "field 'designList'", ImageView.class);
    designListView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sda = finder.findRequiredViewAsType(source, R.id.sda, "field 'sda'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_design_tab_product, "field 'designTabProduct' and method 'onClick'");
    target.designTabProduct = finder.castView(view, R.id.tv_design_tab_product, "field 'designTabProduct'", TextView.class);
    tabProductView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_scene, "field 'designTabScene' and method 'onClick'");
    target.designTabScene = finder.castView(view, R.id.tv_design_tab_scene, "field 'designTabScene'", TextView.class);
    tabSceneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_tool, "field 'designTabTool' and method 'onClick'");
    target.designTabTool = finder.castView(view, R.id.tv_design_tab_tool, "field 'designTabTool'", TextView.class);
    tabToolView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Must be a PercentLinearLayout from the percent-support library, or construction throws at
    // this last binding after all the listeners above are already attached.
    target.llDesignColorTab = finder.findRequiredViewAsType(source, R.id.ll_design_color_tab, "field 'llDesignColorTab'", PercentLinearLayout.class);
  }

  /**
   * Clears the target's fields first, then detaches the listener from each clickable view and
   * drops the private references, and releases target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds this.target null and throws, instead of calling setOnClickListener on
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this block the activity's bound fields are all null, so any activity code that runs
    // after unbind must not use them.
    target.designMainCopy = null;
    target.designBgCopy = null;
    target.designMain = null;
    target.designSave = null;
    target.designBack = null;
    target.designProductAction = null;
    target.designProductDetail = null;
    target.designMirror = null;
    target.designCopy = null;
    target.designDel = null;
    target.designGone = null;
    target.designVisible = null;
    target.allElementLayout = null;
    target.designElement = null;
    target.designElementAdd = null;
    target.designElementDel = null;
    target.designAddAction = null;
    target.designAddActionTab = null;
    target.designPickColorAction = null;
    target.designReset = null;
    target.ivFullScreen = null;
    target.ivShoppingCart = null;
    target.ivTransmitScene = null;
    target.ivShrinkScreen = null;
    target.shoppingNumTv = null;
    target.addShoppingCartIv = null;
    target.designList = null;
    target.sda = null;
    target.designTabProduct = null;
    target.designTabScene = null;
    target.designTabTool = null;
    target.llDesignColorTab = null;

    // Removing the listener drops the anonymous class that holds target, so a view that outlives
    // the activity no longer keeps it reachable.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    productDetailView.setOnClickListener(null);
    productDetailView = null;
    mirrorView.setOnClickListener(null);
    mirrorView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    goneView.setOnClickListener(null);
    goneView = null;
    visibleView.setOnClickListener(null);
    visibleView = null;
    elementAddView.setOnClickListener(null);
    elementAddView = null;
    elementDelView.setOnClickListener(null);
    elementDelView = null;
    pickColorView.setOnClickListener(null);
    pickColorView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    transmitSceneView.setOnClickListener(null);
    transmitSceneView = null;
    shrinkScreenView.setOnClickListener(null);
    shrinkScreenView = null;
    addShoppingCartView.setOnClickListener(null);
    addShoppingCartView = null;
    designListView.setOnClickListener(null);
    designListView = null;
    tabProductView.setOnClickListener(null);
    tabProductView = null;
    tabSceneView.setOnClickListener(null);
    tabSceneView = null;
    tabToolView.setOnClickListener(null);
    tabToolView = null;

    // Cleared only after every listener is gone; if an earlier step throws, target stays set and
    // the guard above will not trip on a retry.
    this.target = null;
  }
}
