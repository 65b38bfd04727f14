/*
 * Shows one product's details on a screen that reloads itself in onResume. initServices reads
 * productId from the Intent and builds the API services, then loadProductDetail fetches the detail
 * and the QR code in parallel, and bindProduct fills labels, prices, stock, icons, video and a
 * column of detail images. productInfo stays null until the first detail arrives, and most buttons
 * return early until then. A popup pages through same-series, same-brand or image-similar
 * products, and a purchase mode swaps the main controls for a scannable code and a paged list of
 * related products. Favorites, quantity, add-to-cart with a badge animation and the cart count go
 * through Retrofit services observed on the main thread, and each subscription is added to the
 * inherited subscriptions collection.
 */
package cn.belreren.etb.activity.product;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.design.DesignTakePictureActivity;
import cn.belreren.etb.activity.other.FindActivity;
import cn.belreren.etb.adapter.other.ProductListAdapter;
import cn.belreren.etb.adapter.product.ProductAdapter;
import cn.belreren.etb.adapter.product.ProductPicAdapter;
import cn.belreren.etb.adapter.product.ProductPurchaseAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.PicToPicSearchData;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductQrCodeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.CartApi;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.init.AppInitializer;
import cn.belreren.etb.smallvideo.listener.TransitionEndListener;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.ui.ObservableScrollView;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.sp.SpUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.dialog.NumberDialogActivity;
import cn.belreren.etb.widget.dialog.RefreshDialog;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Most widgets are bound by ButterKnife in onCreate. The popup's views exist only after the first
 * showSeriesPopup call. The loaders that touch them (loadSeriesPage, loadBrandPage,
 * loadPicSearchPage) are reached only through that popup's tabs and its scroll listener, so they
 * never run before those views exist.
 */
public class ProductDetailActivityV3 extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    //主屏
    @BindView(R.id.small_pic_iv)
    ImageView productPic;
    @BindView(R.id.big_pic_iv)
    ImageView bigPicIv;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_color_tv)
    TextView productColorTv;
    @BindView(R.id.product_spaceName_tv)
    TextView productSpaceTv;
    @BindView(R.id.product_made_tv)
    TextView productMadeTv;
    @BindView(R.id.product_set_count_tv)
    TextView productLightSourceCountTv;
    @BindView(R.id.width_tv)
    TextView widthTv;
    @BindView(R.id.specifications_tv)
    TextView specificationsTv;
    @BindView(R.id.product_stock_tv)
    TextView productStockTv;
    @BindView(R.id.product_stock_local_tv)
    TextView productStockLocalTv;
    @BindView(R.id.product_stock_factory_tv)
    TextView productStockFactoryTv;
    @BindView(R.id.product_price_origin_tv)
    TextView originPriceTv;
    @BindView(R.id.product_price_tv)
    TextView priceTv;
    //双十二
    @BindView(R.id.product_double12_tv1)
    TextView double12PriceTv1;
    @BindView(R.id.product_double12_tv2)
    TextView double12PriceTv2;
    @BindView(R.id.product_discount)
    TextView tvProductDiscount;
    @BindView(R.id.ll_product_double12_discount)
    LinearLayout llProductDouble12Discount;

    // 购买数量的增减
    @BindView(R.id.shopping_cart_iv)
    ImageView shoppingCartIv;
    /**
     * Used only by requestCartCount to fetch the number shown on the cart badge.
     */
    private CartApi2 cartCountService;
    @BindView(R.id.add_shopping_cart_btn)
    Button addShoppingCartBtn; // 加入购物车
    @BindView(R.id.shopping_cart_subtract_btn)
    Button shoppingCartSubtractBtn;//减
    @BindView(R.id.buy_btn)
    Button buyBtn; // 立即购买

    @BindView(R.id.shopping_cart_add_btn)
    Button shoppingCartAddBtn;//加

    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    @BindView(R.id.shopping_number_et)
    TextView shoppingNumberTv;
    @BindView(R.id.shopping_num_tv)
    TextView shoppingNumTv;//购物车数量

    // 相似按钮 同系列 同品牌
    @BindView(R.id.identical_series_btn)
    Button identicalSeriesBtn;
    @BindView(R.id.same_str_tv)
    TextView sameStrTv;
    // 弹窗中最近点击的 同系列/同品牌/相似 按钮
    private View popupTriggerView;
    /**
     * Filled by loadDetailImages from the current product; each entry becomes one ImageView in
     * productImageDetailLl.
     */
    private List<String> detailPicUrls;
    /**
     * Reassigned for every image in loadDetailImages, so after a load it refers only to the last
     * detail image created.
     */
    private ImageView detailImageView;

    /**
     * One adapter serves both the same-series and the same-brand tabs of the popup; inSeriesMode
     * records which tab last filled it.
     */
    private ProductAdapter seriesAdapter;
    private ProductPicAdapter picAdapter;
    /**
     * Holds the page most recently received by the series or brand loaders, not the whole list
     * shown; the adapter keeps the accumulated items.
     */
    private List<ProductBean> seriesProducts;
    /**
     * Copied from the measured scroll view size in showSeriesPopup. showSeriesPopup reuses the
     * existing popup only while these still equal productDetailWidth and productDetailHeight.
     */
    private double popupWidth;
    private double popupHeight;



    //收藏
    @BindView(R.id.favorites_iv)
    ImageView favoritesIv;
    //取消收藏
    @BindView(R.id.favorites_already_iv)
    ImageView favoritesAlreadyIv;
    //二维码
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.qr_code_translate_iv)
    ImageView qrCodeTranslateIv;
    @BindView(R.id.product_num_str_tv)
    TextView productNumStrTv;
    @BindView(R.id.qr_code_str_tv)
    TextView qrCodeStrTv;
    @BindView(R.id.qr_code_translate_str_tv)
    TextView qrCodeTranslateStrTv;
    @BindView(R.id.qr_code_translate_ll)
    PercentRelativeLayout qrCodeTranslateLl;

    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.iv)
    PlayerView simpleExoPlayerView;

    @BindView(R.id.bg_iv)
    ImageView bgIv;

    /**
     * Set to this in onCreate; the anonymous listeners use it for Glide, toasts and intents.
     */
    private Context context;
    private Subscription detailSubscription;
    private Subscription seriesSubscription;
    private Subscription brandSubscription;
    private Subscription qrSubscription;
    /**
     * Created with factor 1.0 in initServices. getScale() is multiplied by fixed fractions to size
     * the QR codes and to place and size the popup.
     */
    private ScreenUtils2 screenAdapter;
    /**
     * Read from the Intent in initServices. It is replaced when a product is picked in the popup
     * or the purchase list, and bindProduct writes it back into the Intent so the next onResume
     * reloads the same product.
     */
    private String productId;
    /**
     * Read from SharedPreferences in onCreate; a non-blank value hides the menu, camera, favorite
     * and buying controls.
     */
    private String brandId;
    private ProductApi productService;
    // 收藏记录该商品在服务端的id
    private String favoriteId;
    /**
     * Serves both addFavorite and removeFavorite.
     */
    private MainApi favoritesService;
    private boolean fromTransition;
    // 图片搜索
    private Map<String, Object> picSearchParams;
    /**
     * Result list of the image-similarity search; showPicSearchList hands it to the picture
     * adapter, and the popup tabs clear it.
     */
    private List<PicToPicSearchData.ProductPicsBean> picList;
    private boolean paused;
    private boolean returnFromNumberDialog;
    /**
     * Its postCart call backs both add-to-cart and buy-now.
     */
    private CartApi stockService;
    private Map<String, Object> stockParams;
    // 视频播放
    private SimpleExoPlayer exoPlayer;
    //是否自动播放
    private boolean autoPlay = true;
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife. It is set up per
     * product in playProductVideo and released in onStop.
     */
    SampleVideo videoPlayer;
    /**
     * Page size for the purchase list. A reply with exactly 15 items means another page may exist,
     * and fewer means the list has ended.
     */
    private int pageSize = 15;
    /**
     * Starts as an empty string so the equals checks in onClick can run before the first detail
     * response replaces it.
     */
    private String sysId = "";
    /**
     * Incremented once per detail image added and compared with the current image count in
     * loadDetailImages. It adds up across loads and is not reset there.
     */
    private int loadedImageCount = 0;
    private Subscription purchaseSubscription;
    /**
     * Local copy of the cart badge count. updateCartBadge overwrites it, and the end of the
     * add-to-cart animation increases it by purchaseQty.
     */
    private long cartCount = 0;
    /**
     * Measured once after the first layout in initScreenMetrics; becomes the popup height.
     */
    private int productDetailHeight;
    private Map<String, Object> favoriteParams;
    private com.google.gson.Gson gson;
    /**
     * Passed both as the doOnSubscribe action and into ApiSubscriber for the detail and popup
     * requests, so those requests share one loading indicator.
     */
    private LoadingAction requestHelper;
    @BindView(R.id.load_tisp)
    TextView loadTisp;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    /**
     * Created on the first showSeriesPopup call and reused while the scroll view size is
     * unchanged.
     */
    private PopupWindow seriesPopup;
    private RecyclerView seriesRv;
    /**
     * Null until loadProductDetail receives a response. Handlers that need product data return
     * early while it is null.
     */
    private ShoppingCartBean productInfo;
    /**
     * Page numbers start at 1 in initServices. The popup scroll listener increments them, and the
     * tab buttons reset them.
     */
    private int seriesPage;
    private int brandPage;
    /**
     * When true, the next series reply replaces the list and builds a fresh adapter instead of
     * appending.
     */
    private boolean seriesFirstLoad;
    private boolean brandFirstLoad;
    /**
     * Blocks the favorite buttons while a favorite request is in flight or while the purchase list
     * is being dragged.
     */
    private boolean favoriteEnabled = true;
    @BindView(R.id.tips1_tv)
    TextView tips1Tv;
    @BindView(R.id.tips2_tv)
    TextView tips2Tv;

    /**
     * These popup views are found in the inflated popup layout and stay null until showSeriesPopup
     * has run once.
     */
    private Button sameBrandBtn;
    private Button sameSeriesBtn;
    private Button sameLikeBtn;
    private TextView popupTipsTv;
    private TextView noOneTv;
    private ImageView upPopIv;
    private ImageView downPopIv;
    private RecyclerView picRv;

    //拍照获取
    @BindView(R.id.tv_buy_product_take)
    ImageView tvBuyProductTake;


    // 控件
    @BindView(R.id.qr_code_ll)
    PercentLinearLayout percentLinearLayout;
    @BindView(R.id.product_detail_sv)
    ObservableScrollView productDetailSv;
    //主屏
    @BindView(R.id.view)
    PercentRelativeLayout view;
    //二屏
    @BindView(R.id.view_1)
    PercentRelativeLayout view1;
    //标签
    @BindView(R.id.inc_icon)
    PercentLinearLayout iconView;
    //详情图片
    @BindView(R.id.product_image_detail_ll)
    PercentLinearLayout productImageDetailLl;
    @BindView(R.id.icon_recycle_view)
    ItemDecorationRecyclerView iconRecyclerView;

    @BindView(R.id.up_iv)
    ImageView upIv;
    @BindView(R.id.down_iv)
    ImageView downIv;
    OrientationUtils orientationUtils;
    /**
     * Screen diagonal in inches, computed in initScreenMetrics.
     */
    private double screenDiagonal;
    /**
     * Pixels moved per press of the up or down arrows, both on the detail scroll view and in the
     * popup lists.
     */
    private int scrollStep = 300;
    /**
     * Set to false for the duration of the add-to-cart animation; onClick ignores every click
     * while it is false.
     */
    private boolean clickEnabled = true;

    /**
     * One handler for all bound buttons, dispatched by view id. Cases that need product data
     * return early until productInfo is set.
     */
    @OnClick({R.id.shopping_cart_subtract_btn, R.id.shopping_cart_add_btn, R.id.identical_series_btn, R.id.tv_find, R.id.up_iv, R.id.down_iv, R.id.big_pic_iv, R.id.back_btn, R.id.menu_btn, R.id.view, R.id.favorites_iv, R.id.favorites_already_iv, R.id.buy_btn, R.id.shopping_cart_iv, R.id.add_shopping_cart_btn, R.id.design_iv, R.id.iv_buy, R.id.shopping_number_tv, R.id.tv_buy_product_take})
    public void onClick(View v) {
        // Stays closed until the animation listener in startCartAnimation sets clickEnabled back
        // to true, so the quantity cannot change while the badge is in flight.
        if (!clickEnabled) {
            return;
        }
        switch (v.getId()) {
            case R.id.shopping_cart_add_btn://加
                ClickUtils.animateClick(shoppingCartAddBtn, context);
                if (productInfo == null) {
                    return;
                }
                // purchaseQty is static, so its value is shared by every instance of this screen.
                // onResume displays it again and onCreate resets it to 1.
                purchaseQty++;
                shoppingNumberTv.setText(purchaseQty + "");
                break;
            case R.id.shopping_cart_subtract_btn://减
                ClickUtils.animateClick(shoppingCartSubtractBtn, context);
                shoppingCartSubtractBtn.requestFocus();
                if (productInfo == null) {
                    return;
                }
                // The quantity never drops below 1. For example 2 becomes 1, while a press at 1
                // only shows the minimum-quantity toast.
                int count = purchaseQty;
                if (count > 1) {
                    count--;
                    purchaseQty = count;
                    shoppingNumberTv.setText(purchaseQty + "");
                } else {
                    ToastUtils.showToast("购买商品数量最少为1");
                }
                shoppingNumberTv.setText(purchaseQty + "");
                break;
            case R.id.buy_btn: // 立即购买
                ClickUtils.animateClick(buyBtn, context);
                if (productInfo == null) {
                    return;
                }
                // Whichever branch sysId and productStock select, the call is addToCart(null). The
                // null view tells the success handler to open the cart screen instead of
                // animating.
                if (!sysId.equals("1")) {
                    addToCart(null);
                } else {
                    if (productStock <= 0 && sysId.equals("1")) {
                        addToCart(null);
                    } else if (productStock > 0 && sysId.equals("1")) {
                        addToCart(null);
                    }
                }
                break;
            case R.id.back_btn:
                ClickUtils.animateClick(backBtn, context);
                // ivBuy is GONE only while enterQrCodeMode's layout is shown, so back first
                // restores the main layout. A second back, with ivBuy visible, finishes the
                // activity.
                if (ivBuy.getVisibility() == View.GONE) {//从购买页返回时恢复主屏
                    qrCodeIv.setVisibility(View.VISIBLE);
                    productNumStrTv.setVisibility(View.VISIBLE);
                    shoppingCartSubtractBtn.setVisibility(View.VISIBLE);
                    shoppingNumberTv.setVisibility(View.VISIBLE);
                    shoppingCartAddBtn.setVisibility(View.VISIBLE);
                    productStockFactoryTv.setVisibility(View.VISIBLE);
                    identicalSeriesBtn.setVisibility(View.VISIBLE);//同系列相同品牌
                    tvFind.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.VISIBLE);
                    productDetailSv.setVisibility(View.VISIBLE);
                    upIv.setVisibility(View.VISIBLE);
                    downIv.setVisibility(View.VISIBLE);
                    qrCodeTranslateLl.setVisibility(View.GONE);
                    purchaseRl.setVisibility(View.GONE);
                    qrCodeStrTv.setVisibility(View.VISIBLE);
                    qrCodeTranslateStrTv.setVisibility(View.GONE);
                    tips1Tv.setVisibility(View.GONE);
                    tips2Tv.setVisibility(View.GONE);
                    ivBuy.setVisibility(View.VISIBLE);

                    // Dropping the layout manager and adapter makes showPurchaseList build new
                    // ones on the next entry. With the page back at 1, that entry starts the list
                    // from the first page instead of appending to the old one.
                    purchaseLayoutManager = null;
                    purchaseAdapter = null;
                    purchasePage = 1;
                    purchaseNoMore = true;
                } else if (ivBuy.getVisibility() == View.VISIBLE) {
                    finish();
                }
                break;
            case R.id.down_iv:
                // Down stops with a toast when the scroll view reports its bottom; otherwise it
                // scrolls scrollStep pixels further.
                ClickUtils.animateClick(downIv, context);
                // 向下滑动
                if (productDetailSv.isAtBottom()) {
                    ToastUtils.showToast("没有更多了");
                    return;
                }
                productDetailSv.scrollBy(0, scrollStep);
                break;
            case R.id.up_iv:
                // Up shows a toast at the top but still calls scrollBy with the negative step.
                ClickUtils.animateClick(upIv, context);
                // 向上滑动
                if (productDetailSv.isAtTop()) {
                    ToastUtils.showToast("已经是顶部了");
                }
                productDetailSv.scrollBy(0, -scrollStep);
                break;
            case R.id.identical_series_btn: // 点击显示同系列同品牌的按钮
                ClickUtils.animateClick(v, context);
                if (productInfo == null) {
                    return;
                }
                if (seriesProducts == null) {
                    seriesProducts = new ArrayList<ProductBean>();
                }

                if (seriesProducts == null) {
                    seriesProducts = new ArrayList<ProductBean>();
                }

                // Forces the next series reply to replace the list and rebuild the adapter, so the
                // popup starts from a fresh list each time it is opened.
                seriesFirstLoad = true;
                // showSeriesPopup either shows the existing popup and re-clicks the last tab, or
                // builds the popup and clicks the series tab itself.
                showSeriesPopup(v);//显示popup
                seriesPopup.update();
                // 点击空白处放下window
                seriesPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // This listener runs only for touches that reach the popup's root view
                        // without being consumed by its buttons or lists. Such a touch clears
                        // focusability and dismisses the popup.
                        seriesPopup.setFocusable(false);
                        seriesPopup.dismiss();
                        return true;
                    }
                });
                break;
            case R.id.shopping_cart_iv://购物车
                ClickUtils.animateClick(v, context);
                Intent intent = new Intent(ProductDetailActivityV3.this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.add_shopping_cart_btn:
                ClickUtils.animateClick(addShoppingCartBtn, context);
                if (!sysId.equals("1")) {
                    addToCart(addShoppingCartBtn);
                } else {
                    if (productStock <= 0 && sysId.equals("1")) {
                        addToCart(addShoppingCartBtn);
                    } else if (productStock > 0 && sysId.equals("1")) {
                        addToCart(addShoppingCartBtn);
                    }
                }
                // With an empty badge this hides the count right away. The animated increase
                // arrives later, when addToCart succeeds and the animation ends.
                if (cartCount == 0) {
                    updateCartBadge(Integer.parseInt("" + cartCount));
                }
                break;

            case R.id.design_iv: {
                ClickUtils.animateClick(designIv, context);
                openDesignActivity();
            }
            break;
            case R.id.favorites_iv: {
                //收藏
                ClickUtils.animateClick(v, context);
                // Both favorite buttons are ignored while a favorite request is pending or the
                // purchase list is being dragged.
                if (favoriteEnabled) {
                    addFavorite();
                }
            }
            break;
            case R.id.favorites_already_iv: {
                //取消收藏
                ClickUtils.animateClick(v, context);
                if (favoriteEnabled) {
                    removeFavorite();
                }
            }
            break;
            case R.id.iv_buy: {
                if (productInfo == null) {
                    return;
                }
                // Switches to purchase mode, which shows the purchasable code and the
                // related-product list.
                enterQrCodeMode();
            }
            break;
            case R.id.view: {
                if (null != seriesPopup && seriesPopup.isShowing()) {
                    seriesPopup.dismiss();
                }
                // Clicking the main area dismisses the popup and reads the displayed quantity back
                // into purchaseQty. The text view only ever receives purchaseQty written as digits
                // in this class.
                String s = shoppingNumberTv.getText().toString().trim();
                purchaseQty = Integer.parseInt(s);
            }
            break;
            case R.id.tv_find:
                startActivity(new Intent(context, FindActivity.class));
                break;
            case R.id.big_pic_iv:
                if (productInfo == null) {
                    return;
                }
                // Opens the full-size picture screen with the product image URL.
                intent = new Intent(this, ProductBigPicActivity.class);
                intent.putExtra("productPicUrl", productInfo.getProductPicUrl());
                startActivity(intent);
                break;
            case R.id.menu_btn://侧边栏
                ClickUtils.animateClick(menuBtn, context);
                openMenu();
                break;
            case R.id.tv_buy_product_take:
                // TV mode needs only the runtime camera and storage permissions. Phone mode on
                // Android 11 and later first needs all-files access from system settings, then the
                // same runtime permissions. Each request returns before the camera screen is
                // opened, so the user must tap again after granting.
                if (ApkInstaller.getTvMode()) {
                    // TV 模式：只需要相机和存储权限
                    if (!PermissionUtils.hasPermissions(this, Arrays.asList(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        // The flag makes the onResume that follows the permission dialog skip the
                        // full reload.
                        permissionRequested = true;
                        PermissionUtils.requestPermissions(this, Arrays.asList(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE));
                        return;
                    }
                } else {
                    // 手机模式：需要所有文件访问权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        // No flag is set on this path, so returning from the settings screen goes
                        // through the full reload in onResume.
                        requestAllFilesAccess();
                        return;
                    }
                    if (!PermissionUtils.hasPermissions(this, Arrays.asList(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        permissionRequested = true;
                        PermissionUtils.requestPermissions(this, Arrays.asList(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE));
                        return;
                    }
                }
                ClickUtils.animateClick(v, context);
                // Clears the stored design data string before the camera screen opens, so it
                // starts without earlier design data.
                SharedPreferences myshare = getSharedPreferences("shop_design_data", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = myshare.edit();
                edit.putString("shop_design_data_info", "");
                edit.apply();
                edit.commit();
                // The camera screen gets the product image, its id and a flag to show the product
                // picker.
                Intent intent1 = new Intent(context, DesignTakePictureActivity.class);
                intent1.putExtra("productPath", productInfo.getProductPicUrl());
                intent1.putExtra("productId", productInfo.getProductId());
                intent1.putExtra("showPickProduct", true);
                startActivity(intent1);
                break;
            default: {
            }
            break;
        }
    }

    /**
     * Consumed and cleared by onResume so that only one resume is skipped per request.
     */
    private boolean permissionRequested = false;

    /**
     * Opens the system all-files-access screen only on Android 11 and later, and only when access
     * is missing.
     */
    private void requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                android.content.Intent intent = new android.content.Intent(
                        android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                // Request code 1001 is not handled in onActivityResult. The next tap checks
                // isExternalStorageManager again instead.
                startActivityForResult(intent, 1001);
            }
        }
    }

    /**
     * Only forwards to super; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the main-screen controls and stock labels, and shows the purchase panel and its tips.
     * It then loads the related-product list and draws the product's code with an app logo in the
     * middle. The back button reverses this visibility.
     */
    private void enterQrCodeMode() {
        tvFind.setVisibility(View.GONE);
        qrCodeIv.setVisibility(View.GONE);
        productNumStrTv.setVisibility(View.GONE);
        shoppingCartSubtractBtn.setVisibility(View.GONE);
        shoppingNumberTv.setVisibility(View.GONE);
        shoppingCartAddBtn.setVisibility(View.GONE);
        productStockFactoryTv.setVisibility(View.GONE);
        productStockLocalTv.setVisibility(View.GONE);
        productStockTv.setVisibility(View.GONE);
        identicalSeriesBtn.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        productDetailSv.setVisibility(View.GONE);
        upIv.setVisibility(View.GONE);
        downIv.setVisibility(View.GONE);
        qrCodeTranslateLl.setVisibility(View.VISIBLE);
        purchaseRl.setVisibility(View.VISIBLE);
        qrCodeStrTv.setVisibility(View.GONE);
        qrCodeTranslateStrTv.setVisibility(View.VISIBLE);
        ivBuy.setVisibility(View.GONE);
        tips1Tv.setVisibility(View.VISIBLE);
        tips2Tv.setVisibility(View.VISIBLE);
        // Uses the current purchasePage, which is 1 after initServices or after leaving this mode
        // with the back button.
        loadPurchaseList();
        // Without a codePath the previous image of the code view stays as it is.
        if (null != productInfo.codePath && !productInfo.codePath.equals("")) {
            //创建logo图片
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_etao);
            // The code is a square of 0.1 times the scale in pixels; if getScale() returned 1920
            // it would be 192 by 192.
            qrCodeTranslateIv.setImageBitmap(QrCodeUtils.encodeQrCode(
                    productInfo.codePath,
                    (int) (0.1 * screenAdapter.getScale()),
                    (int) (0.1 * screenAdapter.getScale()),
                    icon));
        }

    }

    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.purchase_rv)
    RecyclerView purchaseRv;
    @BindView(R.id.purchase_rl)
    PercentRelativeLayout purchaseRl;
    @BindView(R.id.tips_purchase_tv)
    TextView tipsPurchaseTv;
    @BindView(R.id.tip_no_more_tv)
    TextView tipNoMoreTv;
    private LinearLayoutManager purchaseLayoutManager;
    /**
     * True once a short or empty page shows the list has ended.
     */
    private boolean purchaseNoMore;
    private ProductPurchaseAdapter purchaseAdapter;
    private int purchasePage;
    /**
     * Despite its name, true means the list is ready to request another page. Each reply sets it,
     * and the scroll listener clears it when it triggers a load, so one bottom-reach issues one
     * request.
     */
    private boolean purchaseLoading;
    /**
     * Product last passed to bindProduct; updatePriceLabels reads its prices.
     */
    private ShoppingCartBean boundProduct;
    private String productName;
    private String productSpaceName;
    private String productStyleName;
    private String productTypeName;
    private String productNumber;
    /**
     * The two price views last passed to updatePriceLabels, kept so refreshPrices can redraw the
     * same pair.
     */
    private TextView pricePrimaryTv;
    private TextView priceSecondaryTv;
    private String specWidth;
    private String specHeight;
    private String specLength;
    private long myStock;
    private long productStock;
    private long dealerStock;
    private boolean seriesLoadingMore;
    /**
     * Lets the first, automatic click on the series tab skip clearing lists that are still empty.
     */
    private boolean firstPopupOpen = true;

    /**
     * Requests a page of related products with the series query and pageSize items. The first page
     * builds the list; later pages are appended by showPurchaseList.
     */
    private void loadPurchaseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productInfo.getProductId());
        map.put("brandId", productInfo.getBrandId());
        map.put("productSeries", productInfo.getProductSeries());
        map.put("start", purchasePage);
        map.put("size", pageSize);
        purchaseSubscription = productService.getSeries(map)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        // Re-arms the bottom-of-list trigger after any reply, empty or not.
                        purchaseLoading = true;
                        if (productBeen != null && !productBeen.isEmpty()) {
                            tipsPurchaseTv.setVisibility(View.VISIBLE);
                            purchaseRv.setVisibility(View.VISIBLE);
                            tipNoMoreTv.setVisibility(View.GONE);
                            // Worked example: with pageSize 15, a reply of 15 leaves more pages
                            // possible, and a reply of 7 marks the end.
                            if (productBeen.size() < pageSize) {
                                purchaseNoMore = true;
                            } else if (productBeen.size() == pageSize) {
                                purchaseNoMore = false;
                            }
                            showPurchaseList(productBeen);
                        } else {
                            // An empty first page hides the list and shows the no-more tip. An
                            // empty later page only marks the end and leaves the loaded items
                            // visible.
                            if (purchasePage == 1) {
                                tipsPurchaseTv.setVisibility(View.GONE);
                                purchaseRv.setVisibility(View.GONE);
                                tipNoMoreTv.setVisibility(View.VISIBLE);
                            }
                            purchaseNoMore = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        purchaseLoading = false;
                    }
                });
        subscriptions.add(purchaseSubscription);
    }

    /**
     * The first call creates the vertical layout manager and the adapter, and later calls append
     * to the adapter. Each call also sets the item click listener and adds a scroll listener that
     * pages further.
     */
    private void showPurchaseList(final List<ProductBean> products) {
        if (purchaseLayoutManager == null) {
            purchaseLayoutManager = new LinearLayoutManager(this);
            purchaseLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            purchaseRv.setLayoutManager(purchaseLayoutManager);
        }
        if (purchaseAdapter == null) {
            purchaseAdapter = new ProductPurchaseAdapter(context, products);
            purchaseRv.setAdapter(purchaseAdapter);
        } else {
            // Later pages are appended, so the list grows as the user reaches the bottom.
            purchaseAdapter.addProducts(products);
        }
        purchaseAdapter.setOnItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Opens a new instance of this screen for the picked product; it also overwrites
                // this instance's productId.
                productId = purchaseAdapter.getProducts().get(index).getProductId();
                Intent intent = new Intent(ProductDetailActivityV3.this, ProductDetailActivityV3.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
            }
        });
        purchaseRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastIndex;
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动过程中禁用收藏按钮
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging the list turns the favorite buttons off until scrolling comes to
                    // rest.
                    favoriteEnabled = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    favoriteEnabled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Direction 1 asks whether the list can still move down; false means its bottom
                // edge is showing.
                boolean canScrollVertically = ViewCompat.canScrollVertically(purchaseRv, 1);
                if (purchaseLayoutManager != null) {
                    lastVisible = purchaseLayoutManager.findLastVisibleItemPosition();
                    lastIndex = purchaseAdapter.getItemCount() - 1;
                }
                // Loads only when the last adapter item is visible, the user is scrolling down,
                // nothing is left below and the previous reply has arrived. For example, with 15
                // items the last index is 14.
                if (lastVisible == lastIndex && dy > 0 && !canScrollVertically && purchaseLoading) {
                    // 滑到底部，加载下一页
                    purchaseLoading = false;
                    // The tip text depends on the size of the page that created this listener. The
                    // next page is requested either way, and an empty reply then leaves the list
                    // unchanged and sets purchaseNoMore.
                    if (!purchaseNoMore && products.size() >= pageSize) {
                        tipsPurchaseTv.setVisibility(View.VISIBLE);
                        tipsPurchaseTv.setText("正在加载更多!");
                    } else if (purchaseNoMore && products.size() < pageSize) {
                        tipsPurchaseTv.setVisibility(View.VISIBLE);
                        tipsPurchaseTv.setText("我是有底线的!");
                    }
                    // Increments before loading, so the request after page 1 asks for start 2.
                    purchasePage++;
                    loadPurchaseList();
                } else if (canScrollVertically) {
                    tipsPurchaseTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openDesignActivity() {
        Intent intent = new Intent(this, DesignActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /**
     * Sends the product's skuId. On success it stores the id returned by the server, which
     * removeFavorite needs, and swaps to the already-favorited icon. An error re-enables the
     * buttons without changing the icons.
     */
    private void addFavorite() {
        favoriteEnabled = false;
        favoriteParams = new HashMap<>();
        if (productInfo == null) return;
        if (productInfo.getSkuId() == null) return;
        favoriteParams.put("skuId", productInfo.getSkuId());
        Subscription subscription = favoritesService.addFavorite(favoriteParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<Object>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        favoriteEnabled = true;
                    }

                    @Override
                    public void onNext(RespMsg<Object> s) {
                        // The response data is converted to a string and kept as the favorite's
                        // server id.
                        favoriteId = s.getData().toString();
                        ToastUtils.showToast(s.getMsg());
                        favoritesAlreadyIv.setVisibility(View.VISIBLE);
                        favoritesIv.setVisibility(View.GONE);
                        ClickUtils.animateClick(favoritesAlreadyIv, context);
                        favoriteEnabled = true;
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Removes the favorite identified by favoriteId, which comes from addFavorite or from the
     * product detail. On success it swaps back to the add-favorite icon.
     */
    private void removeFavorite() {
        favoriteEnabled = false;
        favoriteParams = new HashMap<>();
        if (TextUtils.isEmpty(favoriteId)) return;
        List<String> lists = new ArrayList<>();
        lists.add(favoriteId);
        // The id goes to the server as a one-element array under favoritesIds.
        favoriteParams.put("favoritesIds", lists.toArray());
        Subscription subscription = favoritesService.removeFavorite(favoriteParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<Object>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        favoriteEnabled = true;
                    }

                    @Override
                    public void onNext(RespMsg<Object> s) {
                        ToastUtils.showToast(s.getMsg());
                        favoritesAlreadyIv.setVisibility(View.GONE);
                        favoritesIv.setVisibility(View.VISIBLE);
                        ClickUtils.animateClick(favoritesIv, context);

                        favoriteEnabled = true;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Touches that reach the activity without being consumed by a view close the popup.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != seriesPopup && seriesPopup.isShowing()) {
            seriesPopup.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @BindView(R.id.datetime_tv)
    TextView deliveryTimeTv;
    @BindView(R.id.delivery_tv)
    TextView deliveryTv;
    @BindView(R.id.holiday_time_tv)
    TextView holidayTips;
    @BindView(R.id.design_iv)
    ImageView designIv;
    @BindView(R.id.is_down_Pic)
    TextView isDownPic;

    @BindView(R.id.tv_find)
    TextView tvFind;

    @BindView(R.id.act_iv)
    ImageView actIv;

    /**
     * Binds views, loads the background and hides the player controls. It then shows or hides the
     * buying controls depending on the stored brandId. Product data loads in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_product_v3);
        ButterKnife.bind(this);
        this.context = this;
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        simpleExoPlayerView.setUseController(false);
        // A non-blank brandId hides the menu, camera, favorite and purchase controls. bindProduct
        // later sets the favorite icons to VISIBLE or GONE on every load, so the INVISIBLE state
        // set here only lasts until the first detail arrives.
        brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
        // The camera entry is shown only outside TV mode.
        if (StringUtils.isNotBlank(brandId)) {
            menuBtn.setVisibility(View.GONE);
            tvBuyProductTake.setVisibility(View.GONE);
            favoritesIv.setVisibility(View.INVISIBLE);
            favoritesAlreadyIv.setVisibility(View.INVISIBLE);
            rlView.setVisibility(View.INVISIBLE);
            addShoppingCartBtn.setVisibility(View.INVISIBLE);
            buyBtn.setVisibility(View.INVISIBLE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
            if (!ApkInstaller.getTvMode()) {
                tvBuyProductTake.setVisibility(View.VISIBLE);
            } else {
                tvBuyProductTake.setVisibility(View.GONE);
            }
            favoritesIv.setVisibility(View.VISIBLE);
            favoritesAlreadyIv.setVisibility(View.VISIBLE);
            rlView.setVisibility(View.VISIBLE);
            addShoppingCartBtn.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
        }
        videoPlayer = (SampleVideo) findViewById(R.id.video_player);
        initScreenMetrics();
        bindListeners();
        // Because purchaseQty is static, each newly created screen starts the quantity at 1.
        purchaseQty = 1;
    }

    /**
     * Builds a one-item looping playlist from the product's video URL. It uses the product picture
     * as the thumbnail and turns on MediaCodec decoding, then starts playback through
     * startVideoPlayback.
     */
    private void playProductVideo(ShoppingCartBean product) {
        String url = product.getProductVideo();
        Log.e("video", product.getProductVideo());
        VideoItem videoItem = new VideoItem("普通", url);
        // These GSYVideoType settings enable hardware decoding and texture output for the player
        // library.
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        List<VideoItem> videoList = new ArrayList<>();
        videoList.add(videoItem);
        videoPlayer.setEnlargeImageRes(R.drawable.enter_full);
        videoPlayer.setShrinkImageRes(R.drawable.exit_full);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideUtils.loadThumbnail(product.getProductPicUrl(), imageView);
        videoPlayer.setThumbImageView(imageView);

        // The true argument asks the player to cache the stream; the title is left empty and is
        // hidden below.
        videoPlayer.setUp(videoList, true, "");
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowFullAnimation(false);
        // Looping makes the single video repeat without end.
        videoPlayer.setLooping(true);
        //隐藏标题和返回按钮
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        // The full-screen button opens the library's window full-screen mode from this activity.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ProductDetailActivityV3.this, true, false);
            }
        });
        // All callbacks are empty; the library requires the full interface to be implemented.
        videoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.VideoAllCallBack() {


            @Override
            public void onAutoComplete(String s, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onPrepared(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {
            }

            @Override
            public void onStartPrepared(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }
        });
        // This second call overrides the false set above, so touch gestures are on in the inline
        // player, while full-screen touch stays off.
        videoPlayer.setIsTouchWiget(true);
        startVideoPlayback();
    }

    // 开始播放；有共享元素转场时在转场结束后播放
    private void startVideoPlayback() {
        // With a shared-element entry transition on Android 5.0 or later, it postpones the
        // transition and tags the player. It then attaches an end listener and resumes the
        // transition, so playback starts when the transition finishes. Otherwise playback starts
        // right away.
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            setupSharedElementListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    private Transition sharedTransition;

    /**
     * 设置监听器，监听主要在activity转换时的相关特征
     *
     * @return 是否设置了监听
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean setupSharedElementListener() {
        // Without a shared-element enter transition no listener is added and the method returns
        // false.
        sharedTransition = getWindow().getSharedElementEnterTransition();
        if (sharedTransition != null) {
            sharedTransition.addListener(new TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    videoPlayer.onVideoResume();
                    // The listener removes itself so playback is started only once per transition.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Any Enter key event, press or release, re-reads the displayed number into purchaseQty before
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String s = shoppingNumberTv.getText().toString().trim();
            purchaseQty = Integer.parseInt(s);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Wires the number dialog and the detail scroll view. The scroll-state listener pauses Glide
     * while scrolling, and the touch listener animates the arrow for the scroll direction and
     * shows top or bottom toasts.
     */
    private void bindListeners() {
        // Opens the number dialog with the current quantity. When it closes, onResume runs and
        // writes purchaseQty back into this view.
        shoppingNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivityV3.this, NumberDialogActivity.class);
                intent.putExtra("number", purchaseQty);
                startActivity(intent);
                returnFromNumberDialog = true;
            }
        });
        productDetailSv.setOnScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, boolean l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState) {
                // State 0 resumes Glide requests and any other state pauses them, so images load
                // only while the scroll view rests.
                if (scrollState == 0) {
                    // 停止滑动时恢复图片加载
                    try {
                        if (context != null)
                            Glide.with(context).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 滑动中暂停图片加载
                    try {
                        if (context != null)
                            Glide.with(context).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Compares the scroll offset at finger down and finger up. Moving down or not moving
        // animates the down arrow; moving up animates the up arrow.
        productDetailSv.setOnTouchListener(new View.OnTouchListener() {
            private int downScrollY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where the gesture began; ACTION_UP compares against it.
                        downScrollY = v.getScrollY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int newScrollY = v.getScrollY();
                        // Equal offsets count as downward, so a tap without scrolling animates the
                        // down arrow.
                        if (newScrollY >= downScrollY) {
                            ClickUtils.animateClick(downIv, context);
                        } else {
                            ClickUtils.animateClick(upIv, context);
                        }
                        // 判断是否滑动到顶部
                        int scrollY = v.getScrollY();    //滚动距离
                        int height = v.getHeight();      //当前控件的高度
                        int scrollViewMeasuredHeight = productDetailSv.getChildAt(0).getMeasuredHeight(); //scrollview包含的控件的高度

                        // An offset of 0 together with the scroll view's own top check shows the
                        // top toast.
                        if (scrollY == 0) {    //顶部
                            if (productDetailSv.isAtTop()) {
                                ToastUtils.showToast("已经是顶部了");
                            }
                        }

                        // Bottom is reached when offset plus viewport equals the content height.
                        // For example 1200 plus 800 equals a 2000-pixel child. The next check
                        // compares loadTisp's text with the bottom text written by
                        // loadDetailImages.
                        if ((scrollY + height) == scrollViewMeasuredHeight) {    //底部

                            if (loadTisp.getText() == "已经滑动到底部") {
                                ToastUtils.showToast("没有更多了");
                            }
                        }
                        break;
                }
                // Returning false lets the scroll view handle the touch normally.
                return false;    //false 滚动后还能自由滚动，true在这控件上固定住
            }
        });
    }

    /**
     * Only calls super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Playlist read by the ExoPlayer error handler, which indexes it by the current window and
     * removes failing entries.
     */
    private List<String> videoPaths;

    /**
     * Runs on every full onResume. It resets all paging flags to their first-page state, reads
     * productId from the Intent, and creates fresh service instances and loading helpers.
     * loadProductDetail and the cart count request depend on these, so it must run first.
     */
    private void initServices() {
        seriesFirstLoad = true;
        brandFirstLoad = true;
        seriesPage = 1;
        brandPage = 1;
        purchasePage = 1;
        purchaseLoading = true;

        returnFromNumberDialog = false;
        purchaseNoMore = true;
        gson = new com.google.gson.Gson();
        requestHelper = new LoadingAction(context);
        // The Intent extra can be a product picked on this screen, because bindProduct writes each
        // loaded id back into it.
        productId = getIntent().getStringExtra("productId");
        // Each service comes from a new RetrofitManager.
        productService = new RetrofitManager().create(ProductApi.class);
        favoritesService = new RetrofitManager().create(MainApi.class);
        stockService = new RetrofitManager().create(CartApi.class);
        cartCountService = new RetrofitManager().create(CartApi2.class);
        screenAdapter = new ScreenUtils2(context, 1.0f);
        // Only when a header image URL is set are the back and menu buttons given downloaded
        // backgrounds. The menu button uses menuImageUrl under the same check.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            // 返回按钮和菜单按钮的背景图
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> backTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, backTarget, context);
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> menuTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            // Glide delivers the bitmap to the target, which wraps it as the button background.
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
    }

    /**
     * The ready state starts playback when autoPlay is on. A playback error deletes the failing
     * local file and removes its path, then restarts the remaining playlist.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            DebugLog.debug("etb_data", "onTimelineChanged-------->" + timeline + "," + manifest + "," + reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                // With autoPlay true, a player reaching the ready state always sets playWhenReady,
                // even if playback had been paused.
                case Player.STATE_READY:
                    if (autoPlay) {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    break;
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enable) {
            DebugLog.debug("etb_data", "onShuffleModeEnabledChanged-------->" + enable);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        // Error recovery returns when there is no playlist. Otherwise it drops the entry at the
        // current window and rebuilds playback from the rest.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            DebugLog.error("etb_data", "onPlayerError: ", error);
            if (ListUtils.isEmpty(videoPaths)) return;

            // The current window index equals the position in videoPaths, because playVideoList
            // builds the sources in list order.
            String currentPath = videoPaths.get(exoPlayer.getCurrentWindowIndex());
            if (!TextUtils.isEmpty(currentPath)) {
                // 捕获到异常时，删除该视频并在视频列表中删除该视频路径
                try {
                    new File(currentPath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // remove(Object) drops only the first equal path. For example, a failure in window
                // 1 of three paths leaves two to replay.
                videoPaths.remove(currentPath);
            }
            DebugLog.error("etb_data", "onPlayerError: " + videoPaths.size());

            // Rebuilds the whole looping source from the shortened list; the player starts again
            // from the first remaining video.
            playVideoList(videoPaths);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }
    };


    //视频列表播放
    private void playVideoList(List<String> videoList) {
        // Returns without touching the player once the activity is finishing.
        if (isFinishing()) return;
        videoPaths = videoList;
        // One extractor source per path, in list order, using a data source factory with an "ETB"
        // user agent.
        MediaSource[] videoSource = new MediaSource[videoList.size()];
        int position = 0;
        for (String videoPath : videoList) {
            DebugLog.debug("etb_data", "setVideoToPlayer------" + position + "-------->" + videoPath);
            DefaultDataSourceFactory dataSourceFactory
                    = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ETB"));
            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath));
            videoSource[position++] = mediaSource;
        }
        // 依次循环播放列表中的视频
        MediaSource dynamicConcatenatingMediaSource = new ConcatenatingMediaSource(videoSource);
        // The concatenated sources are wrapped so the whole list repeats after its last video.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(dynamicConcatenatingMediaSource);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(loopingMediaSource);
    }

    /**
     * Static and public, so the quantity outlives a single instance and can be reached by other
     * classes.
     */
    public static int purchaseQty;

    /**
     * Fetches the product detail and its share QR code as two independent requests. The detail
     * reply sets productInfo and sysId, then bindProduct fills the screen. The QR reply draws the
     * code into qrCodeIv.
     */
    private void loadProductDetail() {
        // The retry dialog is created once and afterwards only given a new listener. Either way a
        // retry reruns this whole method.
        if (null == refreshDialog) {
            refreshDialog = new RefreshDialog(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadProductDetail();
                }
            }, context);
        } else {
            refreshDialog.setListener(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadProductDetail();
                }
            });
        }
        // This request goes through requestHelper, so its loading state and failures use the
        // shared loading indicator.
        detailSubscription = productService.getProductDetailV2(productId).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShoppingCartBean>(requestHelper, context) {
                    //细节数据UI的同步，加载
                    @Override
                    public void onNext(ShoppingCartBean shoppingCartBean) {
                        if (null != shoppingCartBean) {
                            // A null reply leaves the previous product and screen state untouched.
                            productInfo = shoppingCartBean;
                            sysId = shoppingCartBean.getSysId();
                            bindProduct(shoppingCartBean);
                        }
                    }
                });

        // The QR request has no loading helper and does not depend on the detail reply.
        qrSubscription = productService.getProductQrCode(productId)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductQrCodeBean>(context) {
                    @Override
                    public void onNext(ProductQrCodeBean productQrCodeBean) {
                        // An empty or null body leaves the current code image in place.
                        if (productQrCodeBean.getBody() == null || productQrCodeBean.getBody().equals("")) {
                            return;
                        }
                        //创建logo图片
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.icon_wx);
                        qrCodeIv.setImageBitmap(QrCodeUtils.encodeQrCode(
                                productQrCodeBean.getBody(),
                                (int) (0.1 * screenAdapter.getScale()),
                                (int) (0.1 * screenAdapter.getScale()),
                                icon));
                    }
                });
        subscriptions.add(detailSubscription);
        subscriptions.add(qrSubscription);
    }

    /**
     * Requests 30 products per page for the same series. The reply switches the popup to the
     * product grid and marks the series tab active.
     */
    private void loadSeriesPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productInfo.getProductId());
        map.put("brandId", productInfo.getBrandId());
        map.put("productSeries", productInfo.getProductSeries());
        map.put("start", seriesPage);
        // Popup lists use 30 per page, while the purchase list uses pageSize.
        map.put("size", 30);
        seriesSubscription = productService.getSeries(map).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(requestHelper, context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        // The reply decides the popup's visible state; the other tabs' buttons are
                        // deactivated and inSeriesMode is set for the scroll listener.
                        seriesRv.setVisibility(View.VISIBLE);
                        picRv.setVisibility(View.GONE);
                        sameSeriesBtn.setActivated(true);
                        sameBrandBtn.setActivated(false);
                        sameLikeBtn.setActivated(false);
                        popupTipsTv.setVisibility(View.GONE);
                        inSeriesMode = true;
                        // The first reply replaces everything and builds a new adapter. Later
                        // replies append non-empty pages to the existing adapter, and an empty
                        // page only updates the tips.
                        if (seriesFirstLoad) {
                            seriesProducts = productBeen;
                            setupSeriesAdapter(seriesProducts);
                            seriesFirstLoad = false;
                        } else {
                            // seriesProducts then holds just this page. setupSeriesAdapter does
                            // not rebuild the adapter here because seriesFirstLoad is already
                            // false.
                            if (productBeen.size() != 0) {
                                seriesProducts = productBeen;
                                seriesAdapter.addProducts(productBeen);
                                setupSeriesAdapter(seriesProducts);
                            } else {
                                // An empty later page shows the bottom tip unless the no-result
                                // text is showing. An empty page 1 shows the no-result text.
                                if (noOneTv.getVisibility() == View.GONE && seriesPage > 1) {
                                    popupTipsTv.setVisibility(View.VISIBLE);
                                    popupTipsTv.setText("已经到底部了");
                                } else if (seriesPage == 1) {
                                    noOneTv.setVisibility(View.VISIBLE);
                                    popupTipsTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        subscriptions.add(seriesSubscription);
    }

    /**
     * Requests 30 products per page from the same brand and switches the popup to the brand tab.
     * The reply is shown through showSeriesList, which appends to the shared adapter after its
     * first build.
     */
    private void loadBrandPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productInfo.getProductId());
        map.put("brandId", productInfo.getBrandId());
        map.put("start", brandPage);
        map.put("size", 30);
        brandSubscription = productService.getBrands(map).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(requestHelper, context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        seriesRv.setVisibility(View.VISIBLE);
                        picRv.setVisibility(View.GONE);
                        sameSeriesBtn.setActivated(false);
                        sameBrandBtn.setActivated(true);
                        sameLikeBtn.setActivated(false);
                        popupTipsTv.setVisibility(View.INVISIBLE);
                        inSeriesMode = false;
                        // brandFirstLoad is reset only by initServices, so later opens of the
                        // brand tab in the same session take the append path.
                        if (brandFirstLoad) {
                            brandFirstLoad = false;
                            seriesProducts = productBeen;
                            showSeriesList();
                        } else {
                            // 添加这一页
                            if (productBeen.size() != 0) {
                                seriesProducts = productBeen;
                                showSeriesList();
                            } else {
                                // Same empty-page rule as the series loader, keyed on brandPage.
                                if (noOneTv.getVisibility() == View.GONE && brandPage > 1) {
                                    popupTipsTv.setVisibility(View.VISIBLE);
                                    popupTipsTv.setText("已经到底部了");
                                } else if (brandPage == 1) {
                                    noOneTv.setVisibility(View.VISIBLE);
                                    popupTipsTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        subscriptions.add(brandSubscription);
    }

    /**
     * Shows the no-result text for an empty page. It then builds the shared adapter once per
     * activity and appends later pages, and installs a click handler that reloads this screen for
     * the picked product.
     */
    private void showSeriesList() {
        if (seriesProducts.size() == 0) {
            noOneTv.setVisibility(View.VISIBLE);
        } else {
            noOneTv.setVisibility(View.GONE);
        }
        // In brand mode, a page of six or fewer results shows the tip view with whatever text it
        // last held.
        if (seriesProducts.size() <= 6 && !inSeriesMode && noOneTv.getVisibility() == View.GONE) {
            popupTipsTv.setVisibility(View.VISIBLE);
        }
        // seriesAdapterNew starts true, so the first brand display always builds a new adapter
        // even if the series tab already made one.
        if (seriesAdapter == null || seriesAdapterNew) {
            seriesAdapterNew = false;
            seriesAdapter = new ProductAdapter(context, seriesProducts, popupWidth);
            seriesRv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.addProducts(seriesProducts);
            seriesAdapter.notifyDataSetChanged();
        }
        // The click handler reads the adapter's accumulated list, so the index matches the grid
        // position.
        seriesAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                ClickUtils.animateClick(view, context);
                if (null != seriesPopup) {
                    seriesPopup.dismiss();
                }
                // Reloads in place: the detail images are cleared and loadProductDetail fetches
                // the new id without starting a new activity.
                productId = seriesAdapter.getProducts().get(index).getProductId();
                productImageDetailLl.removeAllViews();
                loadProductDetail();
            }
        });
    }

    /**
     * Searches for visually similar products using the current product image URL as imgPath.
     * Results are shown in the second grid, which replaces the product grid.
     */
    private void loadPicSearchPage() {
        if (picSearchParams == null) {
            picSearchParams = new HashMap<>();
        }
        // The parameter map is reused across calls; only imgPath is written.
        picSearchParams.put("imgPath", productInfo.getProductPicUrl());
        Subscription subscription = productService.getSimilarProducts(picSearchParams).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PicToPicSearchData>(requestHelper, context) {
                    @Override
                    public void onNext(PicToPicSearchData picToPicSearchData) {
                        // The result list is kept in picList so the tabs can clear it later.
                        picList = picToPicSearchData.productPics;
                        seriesRv.setVisibility(View.GONE);
                        picRv.setVisibility(View.VISIBLE);

                        sameBrandBtn.setActivated(false);
                        sameSeriesBtn.setActivated(false);
                        sameLikeBtn.setActivated(true);
                        popupTipsTv.setVisibility(View.INVISIBLE);
                        inSeriesMode = false;
                        // The empty-result branch reads brandPage, so the no-result text appears
                        // only while brandPage is 1.
                        if (picToPicSearchData.productPics == null || picToPicSearchData.productPics.size() == 0) {
                            if (noOneTv.getVisibility() == View.GONE && brandPage > 1) {
                                popupTipsTv.setVisibility(View.VISIBLE);
                                popupTipsTv.setText("已经到底部了");
                            } else if (brandPage == 1) {
                                noOneTv.setVisibility(View.VISIBLE);
                                popupTipsTv.setVisibility(View.GONE);
                            }
                        } else {
                            showPicSearchList();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds a new picture adapter on every call and adds another scroll listener to picRv. That
     * listener shows the bottom tip whenever the grid cannot scroll further down.
     */
    private void showPicSearchList() {
        if (picList.size() == 0) {
            noOneTv.setVisibility(View.VISIBLE);
        } else {
            noOneTv.setVisibility(View.GONE);
        }
        // The adapter receives popupWidth so the cells can size themselves to the popup.
        picAdapter = new ProductPicAdapter(context, picList, popupWidth);
        picRv.setAdapter(picAdapter);
        picRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //v: 上下滑动
                boolean canScrollVertically = ViewCompat.canScrollVertically(recyclerView, 1);

                // This grid has no paging: reaching the bottom only shows the tip text.
                if (!canScrollVertically) {
                    // 已经在最底部
                    popupTipsTv.setVisibility(View.VISIBLE);
                    popupTipsTv.setText("已经到底部了");
                } else {
                    popupTipsTv.setVisibility(View.GONE);
                }
            }
        });
        picAdapter.setOnItemClickListener(new ProductPicAdapter.PicItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                productImageDetailLl.removeAllViews();
                if (null != seriesPopup) {
                    seriesPopup.dismiss();
                }
                // The picture items carry the product id in seqid; the detail reloads in place.
                productId = picAdapter.getItems().get(index).seqid;
                loadProductDetail();
            }
        });
    }

    // 更新 Intent，onResume 中按新的 productId 加载详情
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes initServices read the new extra in the onResume that follows.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * True until showSeriesList builds its first adapter.
     */
    private boolean seriesAdapterNew = true;

    /**
     * onResume reloads everything, including after returning from the number dialog or from
     * another screen. initServices reads productId from the Intent again; bindProduct keeps that
     * Intent extra in step with the product last shown.
     */
    @Override
    protected void onResume() {
        // Reloading in onResume means every return to this screen shows fresh data, including
        // quantity and cart count.
        super.onResume();
        // 申请权限后返回，不重新加载数据
        if (permissionRequested) {
            // One resume after a permission request is skipped, so the dialog closing does not
            // reload the product.
            permissionRequested = false;
            return;
        }

        // Detail images are cleared before the reload so they are not shown twice.
        productImageDetailLl.removeAllViews();
        initServices();
        loadProductDetail();
        // Cart count refreshes on every full resume and rewrites the badge through
        // updateCartBadge.
        Subscription subscription = requestCartCount();
        subscriptions.add(subscription);
        DebugLog.info("etb_data", "onResume---------");
        // Shows the static quantity, which may have been changed by the number dialog.
        shoppingNumberTv.setText(purchaseQty + "");
    }

    /**
     * Reapplies price text to the two views last passed to updatePriceLabels. Until bindProduct
     * has run at least once, those views and boundProduct are null.
     */
    @Override
    protected void refreshPrices() {
        updatePriceLabels(pricePrimaryTv, priceSecondaryTv);
    }


    /**
     * Fetches the cart item count. A null response or any error sets the badge to 0, which hides
     * it.
     */
    private Subscription requestCartCount() {
        return cartCountService.getCartCount().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<Integer>>(context) {
                    @Override
                    public void onNext(RespMsg<Integer> respMsg) {
                        Integer count = 0;
                        // Only a non-null response replaces the default of 0.
                        if (null != respMsg) {
                            count = respMsg.getData();
                        }
                        updateCartBadge(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed count request hides the badge rather than keeping an outdated
                        // number.
                        updateCartBadge(0);
                    }
                });
    }

    /**
     * Stores the count and shows it only when positive. For example 3 shows "3", while 0 hides the
     * badge.
     */
    private void updateCartBadge(int count) {
        cartCount = count;
        if (count > 0) {
            shoppingNumTv.setText(String.valueOf(cartCount));
            shoppingNumTv.setVisibility(View.VISIBLE);
        } else {
            shoppingNumTv.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the product id and current quantity to the cart service. A null view opens the cart
     * screen, as buy-now needs, and a non-null view starts the badge animation from that view.
     */
    private void addToCart(final View view) {
        stockParams = new HashMap<>();
        stockParams.put("productId", productId);
        // Sends the static purchaseQty as it is at request time.
        stockParams.put("productQty", purchaseQty);
        Subscription subscription = stockService.postCart(stockParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<String, String>>(context) {
                    @Override
                    public void onNext(Map<String, String> s) {
                        Integer.valueOf(s.get("productStock")).intValue();

                        // Buy-now passes a null view, so success leads straight to the cart
                        // screen.
                        if (view == null) {
                            // 立即购买 跳转到购物车详情页面
                            Intent intent = new Intent(context, ShoppingCartActivity.class);
                            startActivity(intent);
                        } else {
                            // 加入购物车，播放动画
                            showAddToCartAnimation(view);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Copies one product detail reply onto the screen: video, availability label, favorite state,
     * text fields, prices, size, stock, icons, main picture, detail images and holiday notice. It
     * also records the product id in the Intent and in a shared cache.
     */
    private void bindProduct(ShoppingCartBean productBean) {
        boundProduct = productBean;
        productId = productBean.getProductId();
        // Writing the id into the Intent makes the reload in onResume keep this product.
        getIntent().putExtra("productId", productId);
        if (AppInitializer.cache == null) {
            AppInitializer.cache = new HashMap<>();
        }
        // The shared cache only records product ids with empty values; onDestroy checks its size.
        AppInitializer.cache.put(productBean.getProductId(), "");
        // isvideo equal to 1 shows and starts the video. Any other value releases and hides the
        // player.
        if (productBean.getIsvideo() == 1) {
            videoPlayer.setVisibility(View.VISIBLE);
            playProductVideo(productBean);
        } else {
            videoPlayer.release();
            videoPlayer.setVisibility(View.GONE);
        }

        // The unavailable label shows when the factory, product or brand status is not 1. It also
        // shows for identity 2 with city status 0.
        if (productBean.getFactorystatus() != 1 || productBean.getProductStatus() != 1 || productBean.getBrandStatus() != 1) {
            isDownPic.setVisibility(View.VISIBLE);
        } else {
            if (productBean.getIdentity() == 2 && productBean.getCitystatus() == 0) {
                isDownPic.setVisibility(View.VISIBLE);
            } else {
                if (isDownPic.getVisibility() == View.VISIBLE) {
                    isDownPic.setVisibility(View.GONE);
                }
            }
        }

        // A checkIsTTTStock of 0 shows the no-data text.
        if (productBean.checkIsTTTStock == 0) {
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }

        // A non-empty favorite id from the server means the product is already favorited; it is
        // kept for removeFavorite.
        String favorId = productBean.getProductFavoriteId();
        if (!TextUtils.isEmpty(favorId)) {
            favoriteId = favorId;
            favoritesIv.setVisibility(View.GONE);
            favoritesAlreadyIv.setVisibility(View.VISIBLE);
        } else {
            favoritesIv.setVisibility(View.VISIBLE);
            favoritesAlreadyIv.setVisibility(View.GONE);
        }
        productName = productBean.getProductName();

        productSpaceName = productBean.getProductSpace();
        productStyleName = productBean.getProductStyle();
        productTypeName = productBean.getProductType();
        // Blank text fields are replaced below with empty strings so the views never show
        // placeholders for missing values.
        productNumber = productBean.getProductNum();// 商品编号

        // 空白的时候显示空字符串
        if (!StringUtils.isNotBlank(productName)) {
            productName = "";
        }
        if (!StringUtils.isNotBlank(productSpaceName)) {
            productSpaceName = "";
        }
        if (!StringUtils.isNotBlank(productStyleName)) {
            productStyleName = "";
        }
        if (!StringUtils.isNotBlank(productTypeName)) {
            productTypeName = "";
        }
        if (!StringUtils.isNotBlank(productNumber)) {
            productNumber = "";
        }
        //双十二优惠活动
        if (productBean.discount != null) {
            // The discount row appears whenever the discount field is non-null, even if it is
            // empty.
            llProductDouble12Discount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(productBean.getDiscount());
        } else {
            llProductDouble12Discount.setVisibility(View.GONE);
        }
        //双十二
        if (!TextUtils.isEmpty(productBean.getMallSalePriceStr())) {
            // With a mall sale price, the main price view shows it and the two promotional labels
            // carry the other price text. The origin price view is hidden.
            priceTv.setText(productBean.getMallSalePriceStr());
            double12PriceTv1.setVisibility(View.VISIBLE);
            originPriceTv.setVisibility(View.GONE);
            double12PriceTv2.setVisibility(View.VISIBLE);

            // Rebate products show a single rebate price label. Others get the retail and
            // mode-dependent pair through updatePriceLabels.
            if (productBean.getIsrebate() == 1) {
                double12PriceTv1.setText("E淘价:\u00A5" + productBean.getProductPrice());
                double12PriceTv2.setVisibility(View.GONE);
            } else {
                double12PriceTv2.setVisibility(View.VISIBLE);
                updatePriceLabels(double12PriceTv2, double12PriceTv1);
            }
        } else {
            // Without a mall sale price the promotional labels hide and the origin and main price
            // views carry the prices.
            double12PriceTv1.setVisibility(View.GONE);
            double12PriceTv2.setVisibility(View.GONE);
            originPriceTv.setVisibility(View.VISIBLE);
            // A rebate product shows only the rebate price and hides the origin price.
            if (productBean.getIsrebate() == 1) {
                priceTv.setText("E淘价:\u00A5" + productBean.getProductPrice());
                originPriceTv.setVisibility(View.GONE);
            } else {
                updatePriceLabels(originPriceTv, priceTv);
            }
        }
        //主屏
        productNameTv.setText(productName);
        // Strike-through marks the origin price as the old price.
        originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productColorTv.setText("颜色/工艺:" + productBean.getProductColor());
        productSpaceTv.setText("空间:" + productBean.getProductSpace());
        productMadeTv.setText("材质:" + productBean.getProductMade());
        productLightSourceCountTv.setText("光源数量:" + productBean.getLightSourceCount());

        // Missing dimensions become empty strings, so the label still has all three slots.
        if (StringUtils.isNotBlank(productBean.getProductSpecWidth())) {
            specWidth = productBean.getProductSpecWidth();
        } else {
            specWidth = "";
        }

        if (StringUtils.isNotBlank(productBean.getProductSpecHeight())) {
            specHeight = productBean.getProductSpecHeight();
        } else {
            specHeight = "";
        }

        if (StringUtils.isNotBlank(productBean.getProductSpecLength())) {
            specLength = productBean.getProductSpecLength();
        } else {
            specLength = "";
        }
        // For width 120, height 80 and depth 40 the label reads "W:120   H:80   D:40".
        widthTv.setText("W" + ":" + specWidth + "   " + "H" + ":" + specHeight + "   " + "D" + ":" + specLength);

        // All three stock values are stored, but only productStock is displayed and checked by the
        // cart buttons.
        myStock = productBean.getMyStock();
        dealerStock = productBean.getDealerStock();
        productStock = productBean.getProductStock();
        // The local and general stock labels stay INVISIBLE, so they still take up their layout
        // space.
        productStockLocalTv.setVisibility(View.INVISIBLE);
        productStockTv.setVisibility(View.INVISIBLE);
        // Zero or negative stock shows the out-of-stock text; otherwise the count in pieces, for
        // example 12.
        if (productStock <= 0) {
            productStockFactoryTv.setText("库存:" + "缺货");
        } else {
            productStockFactoryTv.setText("库存:" + productStock + "件");
        }
        deliveryTimeTv.setText("生产周期:" + productBean.deliveryDate);
        // The activity icon shows only when its URL is non-empty.
        if (!TextUtils.isEmpty(productBean.getActIcon())) {
            GlideUtils.loadOriginal(productBean.getActIcon(), actIv);
            actIv.setVisibility(View.VISIBLE);
        } else {
            actIv.setVisibility(View.GONE);
        }


        // A single product icon takes precedence. The daily icon list is used only when there is
        // no single icon.
        if (!TextUtils.isEmpty(productBean.getIcon())) {
            List<String> datas = new ArrayList<>();
            datas.add(productBean.getIcon());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            iconRecyclerView.setLayoutManager(layoutManager);
            ProductListAdapter adapter = new ProductListAdapter(datas);
            iconRecyclerView.setAdapter(adapter);
            iconRecyclerView.setVisibility(View.VISIBLE);
        } else if (productBean.getDailyIcons() != null && productBean.getDailyIcons().size() > 0) {
            // The daily icons are copied into a new list before being given to the adapter.
            List<String> datas = new ArrayList<>();
            datas.addAll(productBean.getDailyIcons());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            iconRecyclerView.setLayoutManager(layoutManager);
            ProductListAdapter adapter = new ProductListAdapter(datas);
            iconRecyclerView.setAdapter(adapter);
            iconRecyclerView.setVisibility(View.VISIBLE);
        } else {
            iconRecyclerView.setVisibility(View.GONE);
        }
        // The main picture is decoded as ARGB_8888 with source caching, and the nodata drawable is
        // shown while loading and on failure.
        Glide.with(context).load(productBean.getProductPicUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(productPic);
        // Rebuilds the detail image column for this product.
        loadDetailImages(productBean);
        // The holiday notice is hidden when the product has none.
        if (!TextUtils.isEmpty(productBean.getHoliday())) {
            holidayTips.setVisibility(View.VISIBLE);
            holidayTips.setText(productBean.getHoliday());
        } else {
            holidayTips.setVisibility(View.GONE);
        }
    }

    /**
     * The primary view always shows the retail price. The secondary view shows the retail price
     * when mode status is 1 and the discounted price otherwise. For example, with retail 999 and
     * price 799 in another mode, they read retail ¥999 and discounted ¥799.
     */
    private void updatePriceLabels(TextView primary, TextView secondary) {
        pricePrimaryTv = primary;
        priceSecondaryTv = secondary;
        // The primary view is passed to EtaoSettings.applyModeVisibility with INVISIBLE.
        EtaoSettings.applyModeVisibility(pricePrimaryTv, View.INVISIBLE);
        // Needs boundProduct, so it must only run after bindProduct has stored the product.
        String operatingMode = EtaoSettings.getModeStatus(this) == 1
                ? "零售价:\u00A5" + boundProduct.getProductOriginPrice()
                : "优惠价:\u00A5" + boundProduct.getProductPrice();
        // The primary text is the same in both modes.
        pricePrimaryTv.setText("零售价:\u00A5" + boundProduct.getProductOriginPrice());
        priceSecondaryTv.setText(operatingMode);
    }

    /**
     * Replaces the detail column with one full-width image per URL. It resumes Glide in case
     * scrolling had paused it, and updates the bottom text.
     */
    private void loadDetailImages(ShoppingCartBean product) {
        detailPicUrls = product.getProductDetailPicUrls();
        int detailCount = detailPicUrls.size();
        productImageDetailLl.removeAllViews();
        // Each image takes the scroll view's measured width at call time. adjustViewBounds sets
        // its height from the picture's aspect ratio.
        int scrollWidth = productDetailSv.getMeasuredWidth();
        for (int i = 0; i < detailPicUrls.size(); i++) {
            detailImageView = new ImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    scrollWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailImageView.setLayoutParams(layoutParams);
            // adjustViewBounds with WRAP_CONTENT height keeps each picture's proportions at the
            // fixed width.
            detailImageView.setAdjustViewBounds(true);
            detailImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The query string asks the image server to return WebP; caching and the nodata
            // placeholder match the main picture.
            Glide.with(context).load(detailPicUrls.get(i) + "?x-oss-process=image/format,webp")
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.nodata)
                    .error(R.drawable.nodata)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(detailImageView);
            productImageDetailLl.addView(detailImageView);
            // The counter is cumulative, so after this loop it is at least the current image
            // count.
            loadedImageCount++;
        }
        // Glide may have been paused by the scroll listener; resuming here lets the new images
        // start loading.
        try {
            if (context != null)
                Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the text that the scroll view's touch listener compares with before showing its
        // bottom toast.
        if (loadedImageCount >= detailCount) {
            loadTisp.setText("已经滑动到底部");
        }
    }

    /**
     * Computes the screen diagonal and records the detail scroll view's size after the first
     * layout. That size sets the popup size and the distances of the cart animation.
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Inches are pixels divided by dpi. For example 1920 by 1080 at 160 dpi gives 12 and 6.75,
        // and the square root of 144 plus 45.56 is about 13.8.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        screenDiagonal = Math.sqrt(x + y);
        // Size is read after layout because the view has no size before that.
        productDetailSv.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so the size is recorded only for the first
                        // layout.
                        productDetailSv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        productDetailHeight = productDetailSv.getHeight();
                        productDetailWidth = productDetailSv.getWidth();
                    }
                });
    }

    /**
     * Measured scroll view width, used by the popup and by the cart animation distances.
     */
    private int productDetailWidth;

    /**
     * Updated on every scroll of the popup's product grid; true while the grid can still move
     * down.
     */
    private boolean popupCanScrollDown;

    // 显示同系列/同品牌/相似商品的弹窗
    private void showSeriesPopup(final View popupAnchorView) {
        // Places the popup relative to the button's screen position. With a scale of 1920 and the
        // button at (100, 900), the popup's top left lands at about (263, 59).
        final int[] location = new int[2];
        popupAnchorView.getLocationOnScreen(location);
        // Reuse is allowed only while the recorded size still matches the measured scroll view. It
        // re-shows the same popup and replays the last tab so that tab's data reloads.
        if (null != seriesPopup && popupWidth == productDetailWidth && popupHeight == productDetailHeight) {
            // The offsets are 0.085 of the scale to the right and 0.438 of the scale upward.
            seriesPopup.showAtLocation(popupAnchorView, Gravity.NO_GRAVITY, (int)
                    (location[0] + 0.085 * screenAdapter.getScale()), (int) (location[1] - 0.438 * (screenAdapter.getScale())));
            // 重新触发上次点击的按钮
            if (popupTriggerView != null) {
                // Replaying the click runs that tab's reset and load again.
                popupTriggerView.performClick();
            }
            return;
        }
        final Context context = this;
        // The measured size is recorded before building, so the reuse check above passes next
        // time.
        popupWidth = productDetailWidth;
        popupHeight = productDetailHeight;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindow_product, null);
        // 垂直布局
        seriesRv = (RecyclerView) popupView.findViewById(R.id.popup_window_rv);
        picRv = (RecyclerView) popupView.findViewById(R.id.popup_window_rv2);
        // Both grids use three columns; the product grid and the picture grid swap visibility
        // depending on the active tab.
        final GridLayoutManager seriesLayoutManager = new GridLayoutManager(this, 3);
        final GridLayoutManager picLayoutManager = new GridLayoutManager(this, 3);
        seriesLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        picLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        seriesRv.setLayoutManager(seriesLayoutManager);
        picRv.setLayoutManager(picLayoutManager);

        // Spacing 3 gives each cell 4 pixels on the left and right and 3 on the top and bottom.
        seriesRv.addItemDecoration(new SpacingItemDecoration(3));
        picRv.addItemDecoration(new SpacingItemDecoration(3));
        popupTipsTv = (TextView) popupView.findViewById(R.id.tips_tv);
        noOneTv = (TextView) popupView.findViewById(R.id.no_one_tv);
        sameSeriesBtn = (Button) popupView.findViewById(R.id.same_series_btn);
        sameSeriesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click comes from the popup's own performClick and has nothing to
                // clear. Later clicks reset to page 1 and empty both grids before loading.
                if (firstPopupOpen) {
                    firstPopupOpen = false;
                } else {
                    // A series reload starts from the first page.
                    seriesPage = 1;

                    if (seriesAdapter != null) {
                        seriesProducts.clear();
                        seriesAdapter.clearProducts();
                    }
                    if (picAdapter != null) {
                        picList.clear();
                        picAdapter.clearItems();
                    }
                }
                popupTriggerView = v;
                loadSeriesPage();
            }
        });

        sameBrandBtn = (Button) popupView.findViewById(R.id.same_brand_btn);
        sameBrandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the brand or similar tab also consumes the first-open flag, so a later
                // series click clears as usual.
                firstPopupOpen = false;

                if (seriesAdapter != null) {
                    seriesProducts.clear();
                    seriesAdapter.clearProducts();
                    // brandPage is reset only when the shared adapter exists.
                    brandPage = 1;
                }
                if (picAdapter != null) {
                    picList.clear();
                    picAdapter.clearItems();
                }
                popupTriggerView = v;
                loadBrandPage();
            }
        });

        sameLikeBtn = (Button) popupView.findViewById(R.id.same_like_btn);
        sameLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPopupOpen = false;

                if (seriesAdapter != null) {
                    seriesProducts.clear();
                    seriesAdapter.clearProducts();
                    brandPage = 1;
                }
                if (picAdapter != null) {
                    picList.clear();
                    picAdapter.clearItems();
                }
                popupTriggerView = v;
                loadPicSearchPage();
            }
        });

        upPopIv = (ImageView) popupView.findViewById(R.id.up_pop_iv);
        upPopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow scrolls the product grid even when the picture grid is showing.
                ClickUtils.animateClick(v, context);
                // 向上滑动
                seriesRv.scrollBy(0, -scrollStep);
            }
        });

        // The down arrow scrolls whichever grid is visible.
        downPopIv = (ImageView) popupView.findViewById(R.id.down_pop_iv);
        downPopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.animateClick(v, context);
                // 向下滑动
                if (seriesRv.getVisibility() == View.VISIBLE) {
                    seriesRv.scrollBy(0, scrollStep);
                } else {
                    picRv.scrollBy(0, scrollStep);
                }
            }
        });

        seriesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                //v: 上下滑动
                popupCanScrollDown = ViewCompat.canScrollVertically(seriesRv, 1);
                // Compares the last visible grid position with the last adapter index, for example
                // 29 for 30 items.
                int lastVisible = seriesLayoutManager.findLastVisibleItemPosition();
                int lastIndex = 0;
                if (inSeriesMode) {
                    lastIndex = seriesAdapter.getItemCount() - 1;
                } else {
                    lastIndex = seriesAdapter.getItemCount() - 1;
                }
                // At the last item, moving down with no more room loads the next page of the
                // active tab. Moving up clears the loading state and hides the tip.
                if (lastVisible == lastIndex) {
                    // 判断是滑动还是正在停止在这个位置
                    if (dy > 0 && !popupCanScrollDown) {
                        // 在最底部了  加载数据
                        seriesLoadingMore = true;
                        // These flags record that a page load was started from the bottom of the
                        // grid.
                        popupLoading = true;
                        popupTipsTv.setText("正在加载更多");
                        popupTipsTv.setVisibility(View.VISIBLE);
                        // inSeriesMode, set by the last reply, decides whether the series or the
                        // brand page advances.
                        if (inSeriesMode) {
                            LogUtil.logError("同系列加载更多");
                            seriesPage++;
                            loadSeriesPage();
                        } else {
                            LogUtil.logError("同品牌加载更多");
                            brandPage++;
                            loadBrandPage();
                        }
                    } else {
                        // With the last item still visible, scrolling up hides the loading tip.
                        if (lastVisible < lastIndex || dy < 0) {
                            // 又向上滑动时重置这个状态
                            popupLoading = false;
                            seriesLoadingMore = false;
                            popupTipsTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Away from the last item, scrolling up or stopping short of it hides the tip.
                    if (lastVisible < lastIndex || dy < 0) {
                        // 又向上滑动时重置这个状态
                        popupLoading = false;
                        seriesLoadingMore = false;
                        popupTipsTv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // 取消按钮
        View cancelBtn = popupView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesPopup.dismiss();
            }
        });
        // Width is 0.57 of the scale, for example 1094 pixels for a scale of 1920. Height is the
        // measured scroll view height, and true makes the popup focusable.
        seriesPopup = new PopupWindow(popupView, (int) (0.57 * screenAdapter.getScale()),
                (int) popupHeight, true);
        // A background drawable is set on the popup.
        seriesPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        // Same placement as in the reuse path, so a rebuilt popup appears where a reused one
        // would.
        seriesPopup.showAtLocation(popupAnchorView, Gravity.NO_GRAVITY, (int)
                (location[0] + 0.085 * screenAdapter.getScale()), (int) (location[1] - 0.438 * (screenAdapter.getScale())));
        seriesPopup.setContentView(popupView);
        // The automatic click loads the first series page as soon as the popup appears.
        sameSeriesBtn.performClick();
    }

    /**
     * Set when the grid reaches its bottom and cleared when the user scrolls back up.
     */
    private boolean popupLoading = false;

    /**
     * True after a series reply and false after a brand or similarity reply; the grid's scroll
     * listener uses it to choose which list to page.
     */
    private boolean inSeriesMode;


    // 同系列 同品牌 集合
    private void setupSeriesAdapter(List<ProductBean> seriesProducts) {
        // Updates the no-result text and the bottom tip for the series tab. It rebuilds the
        // adapter on a first load and otherwise only notifies it, then installs the focus and
        // click handlers.
        if (seriesProducts.size() == 0) {
            noOneTv.setVisibility(View.VISIBLE);
        } else {
            noOneTv.setVisibility(View.GONE);
        }
        // Fewer than six series results fit on screen, so the bottom tip shows at once.
        if (seriesProducts.size() < 6 && noOneTv.getVisibility() == View.GONE) {
            popupTipsTv.setText("已经滑动到底部");
            popupTipsTv.setVisibility(View.VISIBLE);
        }
        // Either no adapter exists yet or this is the first page, so the adapter is rebuilt on the
        // given list.
        if (null == seriesAdapter || seriesFirstLoad) {
            seriesFirstLoad = false;
            seriesAdapter = new ProductAdapter(context, seriesProducts, popupWidth);
            seriesRv.setAdapter(seriesAdapter);
        }
        seriesAdapter.notifyDataSetChanged();
        // Moves focus toward the popup arrows from the end of each grid row.
        seriesAdapter.setItemFocusListener(new ProductAdapter.ItemFocusListener() {
            @Override
            public void onItemFocus(View view, int index) {
                // Positions become 1-based here, so indexes 2, 5 and 8, the last cells of
                // three-column rows, become 3, 6 and 9, which are multiples of 3.
                index++;
                // 每行最后一项向右移动焦点到上翻按钮
                if (index % 3 == 0) {
                    view.setNextFocusRightId(R.id.up_pop_iv);
                }
            }
        });
        // Picking a product closes the popup and reloads this screen for it in place.
        seriesAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                ClickUtils.animateClick(view, context);
                if (null != seriesPopup) {
                    seriesPopup.dismiss();
                }
                productId = seriesAdapter.getProducts().get(index).getProductId();
                productImageDetailLl.removeAllViews();
                loadProductDetail();
            }
        });
    }

    // 加入购物车的数量角标飞入购物车动画
    private void showAddToCartAnimation(View view) {
        // Clicks stay blocked until the animation ends, so a second add cannot start another
        // animation meanwhile.
        clickEnabled = false;
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        // The badge is built with the application context and shows the quantity being added.
        TextView badgeView = new TextView(getApplicationContext());
        // The size is 25 by 25 in pixels.
        badgeView.setHeight(25);
        badgeView.setWidth(25);
        badgeView.setTextSize(10.0f);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setText("" + purchaseQty);
        badgeView.setBackgroundResource(R.drawable.shop_cart_num);
        startCartAnimation(badgeView, startLocation);
    }

    /**
     * Puts the badge on an overlay above the window, then moves it up and left while it travels
     * toward the cart icon for 500 ms. At the end it adds the quantity to the badge count and
     * re-enables clicks.
     */
    private void startCartAnimation(final View badgeView, int[] startLocation) {
        // The overlay spans the whole window, so the badge can move outside the layout it started
        // in.
        ViewGroup animLayout = createAnimLayout();
        animLayout.addView(badgeView);
        View animView = addViewToAnimLayout(animLayout, badgeView, startLocation);
        int[] endLocation = new int[2];
        shoppingCartIv.getLocationInWindow(endLocation);
        // The travel vector is the cart icon's window position minus the start position.
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];
        // With a detail width of 1000 the rise moves the badge 200 pixels left and 400 up.
        TranslateAnimation riseAnimation = new TranslateAnimation(0.0f, (float) (-productDetailWidth * 0.2),
                0.0f, (float) (-productDetailWidth * 0.4));
        riseAnimation.setInterpolator(new LinearInterpolator());
        riseAnimation.setRepeatCount(0);
        riseAnimation.setFillAfter(true);
        // With the same width the flight adds 180 and 350 to the travel vector. Both parts run
        // together, so the net end offset is 20 pixels left of and 50 above the cart icon.
        TranslateAnimation flyAnimation = new TranslateAnimation(0.0f, (float) endX + (float) (productDetailWidth * 0.18),
                0.0f, (float) endY + (float) (productDetailWidth * 0.35));
        flyAnimation.setInterpolator(new AccelerateInterpolator());
        flyAnimation.setRepeatCount(0);
        riseAnimation.setFillAfter(true);
        // false keeps each part's own interpolator, so the rise is linear and the flight speeds
        // up.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(riseAnimation);
        animationSet.addAnimation(flyAnimation);
        // Setting the duration on the set applies 500 ms to both parts.
        animationSet.setDuration(500);
        animView.startAnimation(animationSet);
        // The listener can be set after startAnimation because the animation begins on the next
        // drawn frame.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                badgeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The badge count grows by the quantity only after the animation, and the server
                // count replaces it on the next resume.
                cartCount = cartCount + purchaseQty;
                updateCartBadge(Integer.parseInt("" + cartCount));
                badgeView.setVisibility(View.GONE);
                ToastUtils.showToast("加入购物车成功");
                clickEnabled = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 在 DecorView 上添加一层透明布局承载动画
    private ViewGroup createAnimLayout() {
        // Each call adds a new transparent, full-size layout to the window's DecorView.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the view at the given window position using left and top margins inside the overlay
     * layout.
     */
    private View addViewToAnimLayout(ViewGroup animLayout, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The view was already added to the overlay, so setting new layout params moves it there.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Wraps the base context so AUDIO_SERVICE comes from the application context. The AudioManager
     * obtained through this activity is then bound to the application rather than to the activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // All other system services are looked up through the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Releasing the player in onStop means the video is set up again by bindProduct when onResume
     * reloads the product.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Pauses the video; the next resume reloads the product and its video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        paused = true;
    }


    /**
     * Releases listeners. When the shared cache holds 30 or more ids, it starts a background
     * preload and empties the cache, then stops and releases the ExoPlayer if one exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // The threshold of 30 recorded product ids decides when the preload runs.
        if (AppInitializer.cache != null && AppInitializer.cache.size() >= 30) {
            AppInitializer.preloadInBackground();
            AppInitializer.cache.clear();
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.removeListener(playerListener);
            // 通过反射让播放器在 release 时一并释放 Surface
            try {
                // Sets the player's private ownsSurface field by reflection; if the field is
                // missing the exception is printed and release still happens.
                Field field = exoPlayer.getClass().getDeclaredField("ownsSurface");
                field.setAccessible(true);
                field.set(exoPlayer, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            exoPlayer.release();
        }
    }

    /**
     * Adds fixed spacing around every cell of the popup grids: one and a half times the value on
     * the left and right, and the value itself on the top and bottom.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Spacing is applied only to views with a valid adapter position.
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.right = (int) (spacing * 1.5);
                outRect.left = (int) (spacing * 1.5);
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }
}
