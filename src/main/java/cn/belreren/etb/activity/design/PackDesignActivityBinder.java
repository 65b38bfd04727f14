/*
 * Wires the pack-design activity T to its layout. The constructor resolves fifty views by resource
 * ID from source and stores each in a field of T. For twenty-three of them it also installs a
 * debouncing click listener that calls T.onClick. Lookups run in a fixed sequence, and the first
 * missing ID or mismatched type stops construction with an exception, leaving earlier fields
 * already set. The binder keeps its own reference to each clickable view, so unbind can detach
 * listeners after nulling the target's fields, then drop target so a repeat call throws.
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
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Fields are written as target.name directly, so every field bound below must be accessible from
 * this package in T.
 */
public class PackDesignActivityBinder<T extends PackDesignActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view. Each mirrors a target field but survives the nulling in
   * unbind and is used only to remove the listener.
   */
  private View designSaveView;

  private View designBackView;

  private View designProductDetailView;

  private View designMirrorView;

  private View designCopyView;

  private View designDelView;

  private View designGoneView;

  private View designVisibleView;

  private View designElementAddView;

  private View designElementDelView;

  private View designPickColorActionView;

  private View designResetView;

  private View fullScreenView;

  private View shoppingCartView;

  private View transmitSceneView;

  private View shrinkScreenView;

  private View addShoppingCartView;

  private View designListView;

  private View designTabProductView;

  private View designTabSceneView;

  private View designTabToolView;

  private View designElementTestView;

  private View designElementTestBaiduView;

  public PackDesignActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views without a listener use findRequiredViewAsType, which combines lookup and type check in
    // one call because the uncast view is not needed.
    target.designMainCopy = finder.findRequiredViewAsType(source, R.id.ll_design_main_copy, "field 'designMainCopy'", FrameLayout.class);
    // Typed as PercentRelativeLayout from the percent-support library; the layout must declare
    // this class or a subclass, or the type check throws.
    target.prlDesignMain = finder.findRequiredViewAsType(source, R.id.prl_design_main, "field 'prlDesignMain'", PercentRelativeLayout.class);
    target.designBgCopy = finder.findRequiredViewAsType(source, R.id.iv_design_bg_copy, "field 'designBgCopy'", ImageView.class);
    target.designMain = finder.findRequiredViewAsType(source, R.id.ll_design_main, "field 'designMain'", FrameLayout.class);
    // Clickable views go through findRequiredView and then castView, so the untyped view can be
    // stored in designSaveView and given a listener. The description string names the field and
    // the method and is used only in the failure message.
    view = finder.findRequiredView(source, R.id.iv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(view, R.id.iv_design_save, "field 'designSave'", ImageView.class);
    designSaveView = view;
    // Each listener is a separate anonymous instance, but all of them forward the clicked view
    // unchanged to the same onClick, so the activity can tell save, back and the other controls
    // apart only from p0.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_back, "field 'designBack' and method 'onClick'");
    target.designBack = finder.castView(view, R.id.iv_design_back, "field 'designBack'", ImageView.class);
    designBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // designProductAction is bound without a listener. Since each lookup is independent, the
    // sequence only decides which missing view is reported first.
    target.designProductAction = finder.findRequiredViewAsType(source, R.id.ll_design_product_action, "field 'designProductAction'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_design_product_detail, "field 'designProductDetail' and method 'onClick'");
    target.designProductDetail = finder.castView(view, R.id.tv_design_product_detail, "field 'designProductDetail'", TextView.class);
    designProductDetailView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Mirror, copy and delete are independent bindings; the binder passes no selection or element
    // data, only the clicked view.
    view = finder.findRequiredView(source, R.id.tv_design_mirror, "field 'designMirror' and method 'onClick'");
    target.designMirror = finder.castView(view, R.id.tv_design_mirror, "field 'designMirror'", TextView.class);
    designMirrorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_copy, "field 'designCopy' and method 'onClick'");
    target.designCopy = finder.castView(view, R.id.tv_design_copy, "field 'designCopy'", TextView.class);
    designCopyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_del, "field 'designDel' and method 'onClick'");
    target.designDel = finder.castView(view, R.id.tv_design_del, "field 'designDel'", TextView.class);
    designDelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // designGone and designVisible are separate views with separate listeners; nothing in the
    // binder links their states.
    view = finder.findRequiredView(source, R.id.iv_design_gone, "field 'designGone' and method 'onClick'");
    target.designGone = finder.castView(view, R.id.iv_design_gone, "field 'designGone'", ImageView.class);
    designGoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_visible, "field 'designVisible' and method 'onClick'");
    target.designVisible = finder.castView(view, R.id.iv_design_visible, "field 'designVisible'", ImageView.class);
    designVisibleView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allElementLayout and the designElement RecyclerView are stored only; the binder sets neither
    // an adapter nor a listener on them.
    target.allElementLayout = finder.findRequiredViewAsType(source, R.id.ll_all_element, "field 'allElementLayout'", LinearLayout.class);
    target.designElement = finder.findRequiredViewAsType(source, R.id.rv_design_element, "field 'designElement'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_design_element_add, "field 'designElementAdd' and method 'onClick'");
    target.designElementAdd = finder.castView(view, R.id.iv_design_element_add, "field 'designElementAdd'", ImageView.class);
    designElementAddView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_element_del, "field 'designElementDel' and method 'onClick'");
    target.designElementDel = finder.castView(view, R.id.tv_design_element_del, "field 'designElementDel'", TextView.class);
    designElementDelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designAddAction = finder.findRequiredViewAsType(source, R.id.ll_design_add_action, "field 'designAddAction'", LinearLayout.class);
    target.designAddActionTab = finder.findRequiredViewAsType(source, R.id.ll_design_add_action_tab, "field 'designAddActionTab'", LinearLayout.class);
    // designPickColorAction and designReset, like every clickable view here, report through
    // onClick with the view as the only argument.
    view = finder.findRequiredView(source, R.id.iv_design_pick_color_action, "field 'designPickColorAction' and method 'onClick'");
    target.designPickColorAction = finder.castView(view, R.id.iv_design_pick_color_action, "field 'designPickColorAction'", ImageView.class);
    designPickColorActionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_reset, "field 'designReset' and method 'onClick'");
    target.designReset = finder.castView(view, R.id.iv_design_reset, "field 'designReset'", ImageView.class);
    designResetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The full-screen, shopping-cart, transmit-scene and shrink-screen images have target fields
    // starting with iv, while their binder references drop that prefix (fullScreenView and so on);
    // unbind pairs them by these names.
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
    // shoppingNumTv is stored only; the binder never sets its text.
    target.shoppingNumTv = finder.findRequiredViewAsType(source, R.id.shopping_num_tv, "field 'shoppingNumTv'", TextView.class);
    // Its binder reference is addShoppingCartView, without the Iv suffix, so this pairing must be
    // kept in step with unbind.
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
    // sda is a required TextView like the others; a layout without that ID fails construction at
    // this point.
    target.sda = finder.findRequiredViewAsType(source, R.id.sda, "field 'sda'", TextView.class);
    // The three tab text views each get their own listener; the binder does not group them or
    // track a selected tab.
    view = finder.findRequiredView(source, R.id.tv_design_tab_product, "field 'designTabProduct' and method 'onClick'");
    target.designTabProduct = finder.castView(view, R.id.tv_design_tab_product, "field 'designTabProduct'", TextView.class);
    designTabProductView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_scene, "field 'designTabScene' and method 'onClick'");
    target.designTabScene = finder.castView(view, R.id.tv_design_tab_scene, "field 'designTabScene'", TextView.class);
    designTabSceneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_tool, "field 'designTabTool' and method 'onClick'");
    target.designTabTool = finder.castView(view, R.id.tv_design_tab_tool, "field 'designTabTool'", TextView.class);
    designTabToolView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llDesignColorTab is stored with no listener, even though it sits among the tab bindings.
    target.llDesignColorTab = finder.findRequiredViewAsType(source, R.id.ll_design_color_tab, "field 'llDesignColorTab'", PercentLinearLayout.class);
    // The two element-test text views are bound the same way as the other controls, so their IDs
    // are just as required.
    view = finder.findRequiredView(source, R.id.tv_design_element_test, "field 'designElementTest' and method 'onClick'");
    target.designElementTest = finder.castView(view, R.id.tv_design_element_test, "field 'designElementTest'", TextView.class);
    designElementTestView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_element_test_baidu, "field 'designElementTestBaidu' and method 'onClick'");
    target.designElementTestBaidu = finder.castView(view, R.id.tv_design_element_test_baidu, "field 'designElementTestBaidu'", TextView.class);
    designElementTestBaiduView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last fifteen lookups fill image and title/size text fields for the main, top, left,
    // middle and right positions. None of them has a listener, so unbind clears them with no
    // matching listener step.
    target.ivDesignMain = finder.findRequiredViewAsType(source, R.id.iv_design_main, "field 'ivDesignMain'", ImageView.class);
    target.ivDesignTopRight = finder.findRequiredViewAsType(source, R.id.iv_design_main_top_right, "field 'ivDesignTopRight'", ImageView.class);
    target.ivDesignBottomLeft = finder.findRequiredViewAsType(source, R.id.iv_design_main_bottom_left, "field 'ivDesignBottomLeft'", ImageView.class);
    target.ivDesignBottomMiddle = finder.findRequiredViewAsType(source, R.id.iv_design_main_bottom_middle, "field 'ivDesignBottomMiddle'", ImageView.class);
    target.ivDesignBottomRight = finder.findRequiredViewAsType(source, R.id.iv_design_main_bottom_right, "field 'ivDesignBottomRight'", ImageView.class);
    target.tvDesignMianTitle = finder.findRequiredViewAsType(source, R.id.tv_design_main_title, "field 'tvDesignMianTitle'", TextView.class);
    target.tvDesignMianSize = finder.findRequiredViewAsType(source, R.id.tv_design_main_size, "field 'tvDesignMianSize'", TextView.class);
    target.tvDesignTopTitle = finder.findRequiredViewAsType(source, R.id.tv_design_top_title, "field 'tvDesignTopTitle'", TextView.class);
    target.tvDesignTopSize = finder.findRequiredViewAsType(source, R.id.tv_design_top_size, "field 'tvDesignTopSize'", TextView.class);
    target.tvDesignLeftTitle = finder.findRequiredViewAsType(source, R.id.tv_design_left_title, "field 'tvDesignLeftTitle'", TextView.class);
    target.tvDesignLeftSize = finder.findRequiredViewAsType(source, R.id.tv_design_left_size, "field 'tvDesignLeftSize'", TextView.class);
    target.tvDesignMiddleTitle = finder.findRequiredViewAsType(source, R.id.tv_design_middle_title, "field 'tvDesignMiddleTitle'", TextView.class);
    target.tvDesignMiddleSize = finder.findRequiredViewAsType(source, R.id.tv_design_middle_size, "field 'tvDesignMiddleSize'", TextView.class);
    target.tvDesignRightTitle = finder.findRequiredViewAsType(source, R.id.tv_design_right_title, "field 'tvDesignRightTitle'", TextView.class);
    target.tvDesignRightSize = finder.findRequiredViewAsType(source, R.id.tv_design_right_size, "field 'tvDesignRightSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is null only after a completed call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields makes the activity drop its view references once unbound; code in T
    // that reads them afterwards gets null.
    target.designMainCopy = null;
    target.prlDesignMain = null;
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
    target.designElementTest = null;
    target.designElementTestBaidu = null;
    target.ivDesignMain = null;
    target.ivDesignTopRight = null;
    target.ivDesignBottomLeft = null;
    target.ivDesignBottomMiddle = null;
    target.ivDesignBottomRight = null;
    target.tvDesignMianTitle = null;
    target.tvDesignMianSize = null;
    target.tvDesignTopTitle = null;
    target.tvDesignTopSize = null;
    target.tvDesignLeftTitle = null;
    target.tvDesignLeftSize = null;
    target.tvDesignMiddleTitle = null;
    target.tvDesignMiddleSize = null;
    target.tvDesignRightTitle = null;
    target.tvDesignRightSize = null;

    // Listeners are detached after the fields are nulled, which works only because the binder's
    // View references are kept separately from the target's fields.
    designSaveView.setOnClickListener(null);
    designSaveView = null;
    designBackView.setOnClickListener(null);
    designBackView = null;
    designProductDetailView.setOnClickListener(null);
    designProductDetailView = null;
    designMirrorView.setOnClickListener(null);
    designMirrorView = null;
    designCopyView.setOnClickListener(null);
    designCopyView = null;
    designDelView.setOnClickListener(null);
    designDelView = null;
    designGoneView.setOnClickListener(null);
    designGoneView = null;
    designVisibleView.setOnClickListener(null);
    designVisibleView = null;
    designElementAddView.setOnClickListener(null);
    designElementAddView = null;
    designElementDelView.setOnClickListener(null);
    designElementDelView = null;
    designPickColorActionView.setOnClickListener(null);
    designPickColorActionView = null;
    designResetView.setOnClickListener(null);
    designResetView = null;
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
    designTabProductView.setOnClickListener(null);
    designTabProductView = null;
    designTabSceneView.setOnClickListener(null);
    designTabSceneView = null;
    designTabToolView.setOnClickListener(null);
    designTabToolView = null;
    designElementTestView.setOnClickListener(null);
    designElementTestView = null;
    // After this step all twenty-three binder references are null and no bound view still calls
    // into the activity.
    designElementTestBaiduView.setOnClickListener(null);
    designElementTestBaiduView = null;

    // Cleared last so the guard above rejects any further call.
    this.target = null;
  }
}
