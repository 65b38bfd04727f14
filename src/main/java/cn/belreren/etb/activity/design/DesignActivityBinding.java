/*
 * Wires the design screen's views into a DesignActivity instance and routes their clicks back to
 * it, using ButterKnife's Finder to look up each view by resource id inside source. The
 * constructor assigns each located view to a field on target. For every clickable view it also
 * stores the raw View in a private field of this binding and attaches a DebouncingOnClickListener
 * that forwards to target.onClick. unbind reverses that work: it nulls the target's view fields,
 * detaches each saved listener and clears target, so it can succeed only once per binding.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Generic over T so a subclass of DesignActivity can be bound too; the constructor writes the
 * target's view fields directly and calls its onClick(View), so those members must be visible from
 * this package and keep the types used in the casts below.
 */
public class DesignActivityBinding<T extends DesignActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value here is how unbind
   * recognises a second call.
   */
  protected T target;

  /**
   * Each private View field holds the same view that a target field received, kept here so unbind
   * can still remove its listener after it has already nulled the target's field.
   */
  private View saveView;

  private View backView;

  private View productDetailView;

  private View mirrorView;

  private View copyView;

  private View delView;

  private View goneView;

  private View visibleView;

  private View elementAddView;

  private View elementDelView;

  private View pickColorActionView;

  private View resetView;

  private View fullScreenView;

  private View shoppingCartView;

  private View transmitSceneView;

  private View shrinkScreenView;

  private View addShoppingCartView;

  private View listView;

  private View tabProductView;

  private View tabSceneView;

  private View tabToolView;

  private View elementTestView;

  private View elementTestBaiduView;

  /**
   * source is whatever the Finder searches, such as an activity or a root view. Every id looked up
   * here must be present and of the requested type, otherwise ButterKnife throws during
   * construction and the target fields assigned before that point stay set. target is final so the
   * anonymous listeners can capture it.
   */
  public DesignActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Views that need only a field use findRequiredViewAsType; the quoted description ends up in
    // the exception message if the id is missing or the view has another type.
    target.designMainCopy = finder.findRequiredViewAsType(source, R.id.ll_design_main_copy, "field 'designMainCopy'", FrameLayout.class);
    target.designBgCopy = finder.findRequiredViewAsType(source, R.id.iv_design_bg_copy, "field 'designBgCopy'", ImageView.class);
    target.designMain = finder.findRequiredViewAsType(source, R.id.ll_design_main, "field 'designMain'", FrameLayout.class);
    // Clickable views take two steps: findRequiredView returns an untyped View that the listener
    // and the saved field use, then castView checks it against the field's type. For example, if
    // the layout's iv_design_save were not an ImageView, construction would fail at the castView
    // call, after the lookup succeeded.
    View viewSave = finder.findRequiredView(source, R.id.iv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(viewSave, R.id.iv_design_save, "field 'designSave'", ImageView.class);
    saveView = viewSave;
    // DebouncingOnClickListener suppresses clicks that follow too closely on an earlier debounced
    // click before calling doClick. Every listener in this constructor calls the same
    // target.onClick, so that method has to tell the buttons apart from the View it receives.
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures the constructor's target parameter rather than reading
        // this.target, so it keeps the activity reachable for as long as the view holds the
        // listener.
        target.onClick(view);
      }
    });
    // Each clickable view from here on repeats the four steps used for save: find, cast, keep in
    // this binding, attach a forwarding listener.
    View viewBack = finder.findRequiredView(source, R.id.iv_design_back, "field 'designBack' and method 'onClick'");
    target.designBack = finder.castView(viewBack, R.id.iv_design_back, "field 'designBack'", ImageView.class);
    backView = viewBack;
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.designProductAction = finder.findRequiredViewAsType(source, R.id.ll_design_product_action, "field 'designProductAction'", LinearLayout.class);
    View viewProductDetail = finder.findRequiredView(source, R.id.tv_design_product_detail, "field 'designProductDetail' and method 'onClick'");
    target.designProductDetail = finder.castView(viewProductDetail, R.id.tv_design_product_detail, "field 'designProductDetail'", TextView.class);
    productDetailView = viewProductDetail;
    viewProductDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewMirror = finder.findRequiredView(source, R.id.tv_design_mirror, "field 'designMirror' and method 'onClick'");
    target.designMirror = finder.castView(viewMirror, R.id.tv_design_mirror, "field 'designMirror'", TextView.class);
    mirrorView = viewMirror;
    viewMirror.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewCopy = finder.findRequiredView(source, R.id.tv_design_copy, "field 'designCopy' and method 'onClick'");
    target.designCopy = finder.castView(viewCopy, R.id.tv_design_copy, "field 'designCopy'", TextView.class);
    copyView = viewCopy;
    viewCopy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewDel = finder.findRequiredView(source, R.id.tv_design_del, "field 'designDel' and method 'onClick'");
    target.designDel = finder.castView(viewDel, R.id.tv_design_del, "field 'designDel'", TextView.class);
    delView = viewDel;
    viewDel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewGone = finder.findRequiredView(source, R.id.iv_design_gone, "field 'designGone' and method 'onClick'");
    target.designGone = finder.castView(viewGone, R.id.iv_design_gone, "field 'designGone'", ImageView.class);
    goneView = viewGone;
    viewGone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewVisible = finder.findRequiredView(source, R.id.iv_design_visible, "field 'designVisible' and method 'onClick'");
    target.designVisible = finder.castView(viewVisible, R.id.iv_design_visible, "field 'designVisible'", ImageView.class);
    visibleView = viewVisible;
    viewVisible.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Containers and lists such as this RecyclerView get only a field on target, with no listener
    // and no saved View in this binding.
    target.allElementLayout = finder.findRequiredViewAsType(source, R.id.ll_all_element, "field 'allElementLayout'", LinearLayout.class);
    target.designElement = finder.findRequiredViewAsType(source, R.id.rv_design_element, "field 'designElement'", RecyclerView.class);
    View viewElementAdd = finder.findRequiredView(source, R.id.iv_design_element_add, "field 'designElementAdd' and method 'onClick'");
    target.designElementAdd = finder.castView(viewElementAdd, R.id.iv_design_element_add, "field 'designElementAdd'", ImageView.class);
    elementAddView = viewElementAdd;
    viewElementAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewElementDel = finder.findRequiredView(source, R.id.tv_design_element_del, "field 'designElementDel' and method 'onClick'");
    target.designElementDel = finder.castView(viewElementDel, R.id.tv_design_element_del, "field 'designElementDel'", TextView.class);
    elementDelView = viewElementDel;
    viewElementDel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Both add-action layouts are plain containers: they get fields on target but no listener, so
    // unbind only nulls them.
    target.designAddAction = finder.findRequiredViewAsType(source, R.id.ll_design_add_action, "field 'designAddAction'", LinearLayout.class);
    target.designAddActionTab = finder.findRequiredViewAsType(source, R.id.ll_design_add_action_tab, "field 'designAddActionTab'", LinearLayout.class);
    View viewPickColorAction = finder.findRequiredView(source, R.id.iv_design_pick_color_action, "field 'designPickColorAction' and method 'onClick'");
    target.designPickColorAction = finder.castView(viewPickColorAction, R.id.iv_design_pick_color_action, "field 'designPickColorAction'", ImageView.class);
    pickColorActionView = viewPickColorAction;
    viewPickColorAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewReset = finder.findRequiredView(source, R.id.iv_design_reset, "field 'designReset' and method 'onClick'");
    target.designReset = finder.castView(viewReset, R.id.iv_design_reset, "field 'designReset'", ImageView.class);
    resetView = viewReset;
    viewReset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewFullScreen = finder.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onClick'");
    target.ivFullScreen = finder.castView(viewFullScreen, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    fullScreenView = viewFullScreen;
    viewFullScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewShoppingCart = finder.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'onClick'");
    target.ivShoppingCart = finder.castView(viewShoppingCart, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    shoppingCartView = viewShoppingCart;
    viewShoppingCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewTransmitScene = finder.findRequiredView(source, R.id.iv_transmit_scene, "field 'ivTransmitScene' and method 'onClick'");
    target.ivTransmitScene = finder.castView(viewTransmitScene, R.id.iv_transmit_scene, "field 'ivTransmitScene'", ImageView.class);
    transmitSceneView = viewTransmitScene;
    viewTransmitScene.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewShrinkScreen = finder.findRequiredView(source, R.id.iv_shrink_screen, "field 'ivShrinkScreen' and method 'onClick'");
    target.ivShrinkScreen = finder.castView(viewShrinkScreen, R.id.iv_shrink_screen, "field 'ivShrinkScreen'", ImageView.class);
    shrinkScreenView = viewShrinkScreen;
    viewShrinkScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // shoppingNumTv is bound as a plain field; unlike the cart icons around it, it is not given a
    // click listener here.
    target.shoppingNumTv = finder.findRequiredViewAsType(source, R.id.shopping_num_tv, "field 'shoppingNumTv'", TextView.class);
    View viewAddShoppingCart = finder.findRequiredView(source, R.id.add_shopping_cart_iv, "field 'addShoppingCartIv' and method 'onClick'");
    target.addShoppingCartIv = finder.castView(viewAddShoppingCart, R.id.add_shopping_cart_iv, "field 'addShoppingCartIv'", ImageView.class);
    addShoppingCartView = viewAddShoppingCart;
    viewAddShoppingCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // listView holds the clickable iv_design_list image view, not an Android ListView.
    View viewList = finder.findRequiredView(source, R.id.iv_design_list, "field 'designList' and method 'onClick'");
    target.designList = finder.castView(viewList, R.id.iv_design_list, "field 'designList'", ImageView.class);
    listView = viewList;
    viewList.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.sda = finder.findRequiredViewAsType(source, R.id.sda, "field 'sda'", TextView.class);
    View viewTabProduct = finder.findRequiredView(source, R.id.tv_design_tab_product, "field 'designTabProduct' and method 'onClick'");
    target.designTabProduct = finder.castView(viewTabProduct, R.id.tv_design_tab_product, "field 'designTabProduct'", TextView.class);
    tabProductView = viewTabProduct;
    viewTabProduct.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewTabScene = finder.findRequiredView(source, R.id.tv_design_tab_scene, "field 'designTabScene' and method 'onClick'");
    target.designTabScene = finder.castView(viewTabScene, R.id.tv_design_tab_scene, "field 'designTabScene'", TextView.class);
    tabSceneView = viewTabScene;
    viewTabScene.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewTabTool = finder.findRequiredView(source, R.id.tv_design_tab_tool, "field 'designTabTool' and method 'onClick'");
    target.designTabTool = finder.castView(viewTabTool, R.id.tv_design_tab_tool, "field 'designTabTool'", TextView.class);
    tabToolView = viewTabTool;
    viewTabTool.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cast target is PercentLinearLayout from the percent-layout support library, so the
    // layout must use that class or a subclass at this id or construction throws.
    target.llDesignColorTab = finder.findRequiredViewAsType(source, R.id.ll_design_color_tab, "field 'llDesignColorTab'", PercentLinearLayout.class);
    View viewElementTest = finder.findRequiredView(source, R.id.tv_design_element_test, "field 'designElementTest' and method 'onClick'");
    target.designElementTest = finder.castView(viewElementTest, R.id.tv_design_element_test, "field 'designElementTest'", TextView.class);
    elementTestView = viewElementTest;
    viewElementTest.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewElementTestBaidu = finder.findRequiredView(source, R.id.tv_design_element_test_baidu, "field 'designElementTestBaidu' and method 'onClick'");
    target.designElementTestBaidu = finder.castView(viewElementTestBaidu, R.id.tv_design_element_test_baidu, "field 'designElementTestBaidu'", TextView.class);
    elementTestBaiduView = viewElementTestBaidu;
    viewElementTestBaidu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws IllegalStateException.
   * Clearing the target's fields drops the activity's references into the view hierarchy, and
   * clearing the saved views drops this binding's own.
   */
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is reset here, including the non-clickable ones; a
    // field added to the constructor needs a matching line here or the activity keeps a reference
    // to the old view.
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
    target.designElementTest = null;
    target.designElementTestBaidu = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // captures target; nulling the saved field afterwards drops this binding's reference to the
    // view.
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
    delView.setOnClickListener(null);
    delView = null;
    goneView.setOnClickListener(null);
    goneView = null;
    visibleView.setOnClickListener(null);
    visibleView = null;
    elementAddView.setOnClickListener(null);
    elementAddView = null;
    elementDelView.setOnClickListener(null);
    elementDelView = null;
    pickColorActionView.setOnClickListener(null);
    pickColorActionView = null;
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
    listView.setOnClickListener(null);
    listView = null;
    tabProductView.setOnClickListener(null);
    tabProductView = null;
    tabSceneView.setOnClickListener(null);
    tabSceneView = null;
    tabToolView.setOnClickListener(null);
    tabToolView = null;
    elementTestView.setOnClickListener(null);
    elementTestView = null;
    elementTestBaiduView.setOnClickListener(null);
    elementTestBaiduView = null;

    // Cleared last, which makes the null check at the top reject any later call.
    this.target = null;
  }
}
