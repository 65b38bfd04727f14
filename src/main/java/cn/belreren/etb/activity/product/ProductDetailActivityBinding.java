/*
 * Binds the product detail screen's views to fields of a ProductDetailActivityV3 and undoes that
 * binding later. The constructor looks up each view by its resource id through a Butter Knife
 * Finder and assigns it to a field on the target. For clickable views it also installs a
 * debouncing listener that forwards to the target's onClick, and keeps its own reference to each
 * of those views. unbind then nulls every target field, detaches the listeners through those saved
 * references and drops the target. The binding must therefore be built before the activity touches
 * its view fields and unbound only once, after which the fields are null.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.ui.ObservableScrollView;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type parameter lets the binding serve ProductDetailActivityV3 or any subclass, because it
 * only touches fields and onClick that the base type declares.
 */
public class ProductDetailActivityBinding<T extends ProductDetailActivityV3> implements Unbinder {
  /**
   * Holds the activity that receives the views, and acts as the bound/unbound flag: it is non-null
   * from the constructor until unbind, and unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Each private View below records one view that got a click listener, separate from the target's
   * field for it. unbind nulls the target fields first and still needs these references to reach
   * the same views and remove their listeners.
   */
  private View shoppingCartSubtractBtnView;

  private View shoppingCartAddBtnView;

  private View identicalSeriesBtnView;

  private View tvFindView;

  private View upIvView;

  private View downIvView;

  private View bigPicIvView;

  private View backBtnView;

  private View menuBtnView;

  private View viewView;

  private View favoritesIvView;

  private View favoritesAlreadyIvView;

  private View buyBtnView;

  private View shoppingCartIvView;

  private View addShoppingCartBtnView;

  private View designIvView;

  private View ivBuyView;

  private View shoppingNumberTvView;

  private View tvBuyProductTakeView;

  /**
   * Runs every lookup in order on the calling thread; source is the object the Finder searches for
   * the ids. If any required view is missing or has the wrong type, the constructor throws
   * part-way, so earlier fields stay set, earlier listeners stay attached, and no binding is
   * returned to unbind them.
   */
  public ProductDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the view can be found once, cast into
    // the target field, remembered in a private field and given a listener.
    View view;
    // findRequiredViewAsType combines lookup and cast. It throws IllegalStateException if the id
    // is absent or the view is not the requested class, and the quoted string names the field in
    // that error's message.
    target.productPic = finder.findRequiredViewAsType(source, R.id.product_pic, "field 'productPic'", ImageView.class);
    target.specificationsTv = finder.findRequiredViewAsType(source, R.id.specifications_tv, "field 'specificationsTv'", TextView.class);
    target.widthTv = finder.findRequiredViewAsType(source, R.id.width_tv, "field 'widthTv'", TextView.class);
    target.deliveryTimeTv = finder.findRequiredViewAsType(source, R.id.delivery_time_tv, "field 'deliveryTimeTv'", TextView.class);
    target.deliveryTv = finder.findRequiredViewAsType(source, R.id.delivery_tv, "field 'deliveryTv'", TextView.class);
    target.view1 = finder.findRequiredViewAsType(source, R.id.view1, "field 'view1'", PercentRelativeLayout.class);
    target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.originPriceTv = finder.findRequiredViewAsType(source, R.id.origin_price_tv, "field 'originPriceTv'", TextView.class);
    target.productColorTv = finder.findRequiredViewAsType(source, R.id.product_color_tv, "field 'productColorTv'", TextView.class);
    target.productSpaceTv = finder.findRequiredViewAsType(source, R.id.product_space_tv, "field 'productSpaceTv'", TextView.class);
    target.productMadeTv = finder.findRequiredViewAsType(source, R.id.product_made_tv, "field 'productMadeTv'", TextView.class);
    target.productLightSourceCountTv = finder.findRequiredViewAsType(source, R.id.product_light_source_count_tv, "field 'productLightSourceCountTv'", TextView.class);
    target.productNumStrTv = finder.findRequiredViewAsType(source, R.id.product_num_str_tv, "field 'productNumStrTv'", TextView.class);
    // Clickable views are found untyped first, because the same View object goes both to the typed
    // target field and to the listener bookkeeping. The description mentions both the field and
    // onClick so that a failure message points at both uses.
    view = finder.findRequiredView(source, R.id.shopping_cart_subtract_btn, "field 'shoppingCartSubtractBtn' and method 'onClick'");
    // castView checks that the found view is a Button and throws IllegalStateException otherwise,
    // so a layout change to another widget type fails here rather than at a later use of the
    // field.
    target.shoppingCartSubtractBtn = finder.castView(view, R.id.shopping_cart_subtract_btn, "field 'shoppingCartSubtractBtn'", Button.class);
    // Saved here because unbind nulls target.shoppingCartSubtractBtn before it removes listeners,
    // and this is then the only reference left to detach.
    shoppingCartSubtractBtnView = view;
    // Butter Knife's DebouncingOnClickListener calls doClick only while a static flag shared by
    // every such listener is set. It clears that flag on a click and sets it again on the view's
    // next posted message, so a second tap on this or any other debounced view in the same burst
    // is dropped.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view on this screen forwards to the same target.onClick, and the view
        // passed in is the only thing that tells the handlers apart here.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping_cart_add_btn, "field 'shoppingCartAddBtn' and method 'onClick'");
    target.shoppingCartAddBtn = finder.castView(view, R.id.shopping_cart_add_btn, "field 'shoppingCartAddBtn'", Button.class);
    shoppingCartAddBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.identical_series_btn, "field 'identicalSeriesBtn' and method 'onClick'");
    target.identicalSeriesBtn = finder.castView(view, R.id.identical_series_btn, "field 'identicalSeriesBtn'", Button.class);
    identicalSeriesBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find, "field 'tvFind' and method 'onClick'");
    target.tvFind = finder.castView(view, R.id.tv_find, "field 'tvFind'", TextView.class);
    tvFindView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.productStockFactoryTv = finder.findRequiredViewAsType(source, R.id.product_stock_factory_tv, "field 'productStockFactoryTv'", TextView.class);
    target.productStockTv = finder.findRequiredViewAsType(source, R.id.product_stock_tv, "field 'productStockTv'", TextView.class);
    target.productStockLocalTv = finder.findRequiredViewAsType(source, R.id.product_stock_local_tv, "field 'productStockLocalTv'", TextView.class);
    target.productImageDetailLl = finder.findRequiredViewAsType(source, R.id.product_image_detail_ll, "field 'productImageDetailLl'", PercentLinearLayout.class);
    target.loadTisp = finder.findRequiredViewAsType(source, R.id.load_tisp, "field 'loadTisp'", TextView.class);
    // The lookup uses R.id.commodity_detail_sv, while the field and description say
    // productDetailSv; renaming the layout id means changing this id, not the string.
    target.productDetailSv = finder.findRequiredViewAsType(source, R.id.commodity_detail_sv, "field 'productDetailSv'", ObservableScrollView.class);
    view = finder.findRequiredView(source, R.id.up_iv, "field 'upIv' and method 'onClick'");
    target.upIv = finder.castView(view, R.id.up_iv, "field 'upIv'", ImageView.class);
    upIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.down_iv, "field 'downIv' and method 'onClick'");
    target.downIv = finder.castView(view, R.id.down_iv, "field 'downIv'", ImageView.class);
    downIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.big_pic_iv, "field 'bigPicIv' and method 'onClick'");
    target.bigPicIv = finder.castView(view, R.id.big_pic_iv, "field 'bigPicIv'", ImageView.class);
    bigPicIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // No castView here, so target.menuBtn receives the found view as a plain View, whatever widget
    // type the layout uses for R.id.menu_btn.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    // The field named view and the private viewView both refer to the view with id R.id.view; the
    // local variable also named view is the scratch holder, not the field.
    target.view = finder.castView(view, R.id.view, "field 'view'", PercentRelativeLayout.class);
    viewView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.favorites_iv, "field 'favoritesIv' and method 'onClick'");
    target.favoritesIv = finder.castView(view, R.id.favorites_iv, "field 'favoritesIv'", ImageView.class);
    favoritesIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.favorites_already_iv, "field 'favoritesAlreadyIv' and method 'onClick'");
    target.favoritesAlreadyIv = finder.castView(view, R.id.favorites_already_iv, "field 'favoritesAlreadyIv'", ImageView.class);
    favoritesAlreadyIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'", Button.class);
    buyBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping_cart_iv, "field 'shoppingCartIv' and method 'onClick'");
    target.shoppingCartIv = finder.castView(view, R.id.shopping_cart_iv, "field 'shoppingCartIv'", ImageView.class);
    shoppingCartIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.add_shopping_cart_btn, "field 'addShoppingCartBtn' and method 'onClick'");
    target.addShoppingCartBtn = finder.castView(view, R.id.add_shopping_cart_btn, "field 'addShoppingCartBtn'", Button.class);
    addShoppingCartBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.design_iv, "field 'designIv' and method 'onClick'");
    target.designIv = finder.castView(view, R.id.design_iv, "field 'designIv'", ImageView.class);
    designIvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.shoppingNumTv = finder.findRequiredViewAsType(source, R.id.shopping_num_tv, "field 'shoppingNumTv'", TextView.class);
    target.noDataTv = finder.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.percentLinearLayout = finder.findRequiredViewAsType(source, R.id.percentLinearLayout, "field 'percentLinearLayout'", PercentLinearLayout.class);
    target.qrCodeIv = finder.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.qrCodeTranslateIv = finder.findRequiredViewAsType(source, R.id.qr_code_translate_iv, "field 'qrCodeTranslateIv'", ImageView.class);
    target.sameStrTv = finder.findRequiredViewAsType(source, R.id.same_str_tv, "field 'sameStrTv'", TextView.class);
    target.purchaseRl = finder.findRequiredViewAsType(source, R.id.purchase_rl, "field 'purchaseRl'", PercentRelativeLayout.class);
    target.purchaseRv = finder.findRequiredViewAsType(source, R.id.purchase_rv, "field 'purchaseRv'", RecyclerView.class);
    target.qrCodeTranslateLl = finder.findRequiredViewAsType(source, R.id.qr_code_translate_ll, "field 'qrCodeTranslateLl'", PercentRelativeLayout.class);
    target.tipsPurchaseTv = finder.findRequiredViewAsType(source, R.id.tips_purchase_tv, "field 'tipsPurchaseTv'", TextView.class);
    target.tipNoMoreTv = finder.findRequiredViewAsType(source, R.id.tip_no_more_tv, "field 'tipNoMoreTv'", TextView.class);
    target.qrCodeStrTv = finder.findRequiredViewAsType(source, R.id.qr_code_str_tv, "field 'qrCodeStrTv'", TextView.class);
    target.qrCodeTranslateStrTv = finder.findRequiredViewAsType(source, R.id.qr_code_translate_str_tv, "field 'qrCodeTranslateStrTv'", TextView.class);
    // The same find, cast, remember and listen sequence is used for ivBuy, shoppingNumberTv and
    // tvBuyProductTake. Each of their private fields is cleared in unbind in the same way as the
    // earlier ones.
    view = finder.findRequiredView(source, R.id.iv_buy, "field 'ivBuy' and method 'onClick'");
    target.ivBuy = finder.castView(view, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
    ivBuyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.actIv = finder.findRequiredViewAsType(source, R.id.act_iv, "field 'actIv'", ImageView.class);
    target.double12PriceTv1 = finder.findRequiredViewAsType(source, R.id.double12_price_tv1, "field 'double12PriceTv1'", TextView.class);
    target.double12PriceTv2 = finder.findRequiredViewAsType(source, R.id.double12_price_tv2, "field 'double12PriceTv2'", TextView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDouble12Discount = finder.findRequiredViewAsType(source, R.id.ll_product_double12_discount, "field 'llProductDouble12Discount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.shopping_number_tv, "field 'shoppingNumberTv' and method 'onClick'");
    target.shoppingNumberTv = finder.castView(view, R.id.shopping_number_tv, "field 'shoppingNumberTv'", TextView.class);
    shoppingNumberTvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    target.iconView = finder.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", PercentLinearLayout.class);
    target.tips1Tv = finder.findRequiredViewAsType(source, R.id.tips1_tv, "field 'tips1Tv'", TextView.class);
    target.tips2Tv = finder.findRequiredViewAsType(source, R.id.tips2_tv, "field 'tips2Tv'", TextView.class);
    target.isDownPic = finder.findRequiredViewAsType(source, R.id.is_down_pic, "field 'isDownPic'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_buy_product_take, "field 'tvBuyProductTake' and method 'onClick'");
    // tvBuyProductTake is cast to ImageView, so the layout must supply an ImageView or a subclass
    // under R.id.tv_buy_product_take, or construction throws.
    target.tvBuyProductTake = finder.castView(view, R.id.tv_buy_product_take, "field 'tvBuyProductTake'", ImageView.class);
    tvBuyProductTakeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.rlView = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.iconRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_icon_list, "field 'iconRecyclerView'", ItemDecorationRecyclerView.class);
    target.holidayTips = finder.findRequiredViewAsType(source, R.id.holiday_tips, "field 'holidayTips'", TextView.class);
    // This is the last lookup, so the player view is assigned only if every earlier required view
    // was found and had the right type.
    target.simpleExoPlayerView = finder.findRequiredViewAsType(source, R.id.exo_player, "field 'simpleExoPlayerView'", PlayerView.class);
  }

  /**
   * Reverses the constructor in three stages: it nulls the target's view fields, removes the click
   * listeners through the saved references, and then clears target so a second call is rejected.
   */
  @Override
  public void unbind() {
    // The copy lets the rest of the method use the target after this.target is cleared at the end.
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails at once instead of hitting null
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field that the constructor set leaves the activity with no references to the
    // old view tree, so views are not kept alive through it after unbind.
    target.productPic = null;
    target.specificationsTv = null;
    target.widthTv = null;
    target.deliveryTimeTv = null;
    target.deliveryTv = null;
    target.view1 = null;
    target.productNameTv = null;
    target.priceTv = null;
    target.originPriceTv = null;
    target.productColorTv = null;
    target.productSpaceTv = null;
    target.productMadeTv = null;
    target.productLightSourceCountTv = null;
    target.productNumStrTv = null;
    target.shoppingCartSubtractBtn = null;
    target.shoppingCartAddBtn = null;
    target.identicalSeriesBtn = null;
    target.tvFind = null;
    target.productStockFactoryTv = null;
    target.productStockTv = null;
    target.productStockLocalTv = null;
    target.productImageDetailLl = null;
    target.loadTisp = null;
    target.productDetailSv = null;
    target.upIv = null;
    target.downIv = null;
    target.bigPicIv = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.view = null;
    target.favoritesIv = null;
    target.favoritesAlreadyIv = null;
    target.buyBtn = null;
    target.shoppingCartIv = null;
    target.addShoppingCartBtn = null;
    target.designIv = null;
    target.shoppingNumTv = null;
    target.noDataTv = null;
    target.percentLinearLayout = null;
    target.qrCodeIv = null;
    target.qrCodeTranslateIv = null;
    target.sameStrTv = null;
    target.purchaseRl = null;
    target.purchaseRv = null;
    target.qrCodeTranslateLl = null;
    target.tipsPurchaseTv = null;
    target.tipNoMoreTv = null;
    target.qrCodeStrTv = null;
    target.qrCodeTranslateStrTv = null;
    target.ivBuy = null;
    target.actIv = null;
    target.double12PriceTv1 = null;
    target.double12PriceTv2 = null;
    target.tvProductDiscount = null;
    target.llProductDouble12Discount = null;
    target.shoppingNumberTv = null;
    target.iconView = null;
    target.tips1Tv = null;
    target.tips2Tv = null;
    target.isDownPic = null;
    target.tvBuyProductTake = null;
    target.bgIv = null;
    target.rlView = null;
    target.iconRecyclerView = null;
    target.holidayTips = null;
    target.simpleExoPlayerView = null;

    // Each listener is an anonymous class that captures target, so a view that outlives this call
    // would keep the activity reachable until its listener is replaced with null. Each saved
    // reference is then dropped too.
    shoppingCartSubtractBtnView.setOnClickListener(null);
    shoppingCartSubtractBtnView = null;
    shoppingCartAddBtnView.setOnClickListener(null);
    shoppingCartAddBtnView = null;
    identicalSeriesBtnView.setOnClickListener(null);
    identicalSeriesBtnView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
    upIvView.setOnClickListener(null);
    upIvView = null;
    downIvView.setOnClickListener(null);
    downIvView = null;
    bigPicIvView.setOnClickListener(null);
    bigPicIvView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    viewView.setOnClickListener(null);
    viewView = null;
    favoritesIvView.setOnClickListener(null);
    favoritesIvView = null;
    favoritesAlreadyIvView.setOnClickListener(null);
    favoritesAlreadyIvView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    shoppingCartIvView.setOnClickListener(null);
    shoppingCartIvView = null;
    addShoppingCartBtnView.setOnClickListener(null);
    addShoppingCartBtnView = null;
    designIvView.setOnClickListener(null);
    designIvView = null;
    ivBuyView.setOnClickListener(null);
    ivBuyView = null;
    shoppingNumberTvView.setOnClickListener(null);
    shoppingNumberTvView = null;
    tvBuyProductTakeView.setOnClickListener(null);
    tvBuyProductTakeView = null;

    // Cleared last, after all listeners are gone. It is the marker that the guard at the top
    // checks, so the binding cannot be used again.
    this.target = null;
  }
}
