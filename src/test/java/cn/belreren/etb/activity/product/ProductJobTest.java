/*
 * Robolectric tests of the product screens against the test server. Each test starts signed in,
 * and the static SessionStore uuid is cleared first, so the screens' first poll fetches a fresh
 * one. Helpers do the waiting and reading: settle() advances the clock while polling, row() and
 * names() lay out a RecyclerView and read its rows, and settleFor() waits until the shared OkHttp
 * client has no running calls. phone() posts JSON as the phone side would. Tests check view text,
 * server.state() (products, cart, favourites) and started intents, and some change product data on
 * the server and then put it back.
 */
package cn.belreren.etb.activity.product;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.other.BigProjectActivity;
import cn.belreren.etb.activity.other.FindActivity;
import cn.belreren.etb.activity.other.SessionStore;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.OkHttpManager;
import cn.belreren.etb.widget.dialog.NumberDialogActivity;
import stubserver.ShopState;

/** Product list (filters, favourites, phone pushes), classify, product detail, buyer shows, hot SKUs and the brand store. */
public class ProductJobTest extends ServerTestBase {

    /** Idles with the clock running (the screens post delayed work). */
    static void settle(Callable<Boolean> cond) throws Exception {
        // Each poll first advances the main looper clock by 50 ms and then checks the condition,
        // so postDelayed work comes due even when no real time passes.
        idleUntil(() -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); return cond.call(); });
    }

    /**
     * Reads the text of view id from every row, up to the adapter's count. Each call to row()
     * measures and lays the list out again, so rows bound since the last check are included.
     */
    static List<String> names(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            l.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        return l;
    }

    /** Lays the list out (large enough for every row) and returns row i's view. */
    public static View row(RecyclerView rv, int i) {
        // A 9000×9000 exact layout binds every row. findViewHolderForAdapterPosition returns null
        // for rows that were never bound, which would throw a NullPointerException on itemView
        // here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 9000, 9000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Idles with the clock running for at least millis, until no call is on its way, and lets the last answers land. */
    static void settleFor(long millis) throws Exception {
        // Counts only calls made through the app's shared OkHttp client. Requests sent by phone()
        // through HttpURLConnection are not included.
        Dispatcher calls = OkHttpManager.getInstance().getClient().dispatcher();
        long end = SystemClock.uptimeMillis() + millis;
        // Both conditions must hold. With millis 0, the time condition already holds after the
        // first 50 ms advance, so only the running-call count decides when the wait ends.
        settle(() -> SystemClock.uptimeMillis() > end && calls.runningCallsCount() == 0);
        // The call count falls once a call finishes, but its response may not yet have reached the
        // main looper. The short real sleep gives it time to be posted before the final idle runs
        // it.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
    }

    /** The phone side: a stand-in-only route. */
    static void phone(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        // A route that answers anything but 200 fails the test right here, before the screen under
        // test is checked.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Set by signedIn() before each test and used by uuid() to find this test's session on the
     * server.
     */
    String token;

    @Before
    public void signedIn() {
        token = saveToken();
        ((SessionStore) ReflectionHelpers.getStaticField(BaseActivity.class, "store")).uuid = null;
    }

    String uuid() {
        // The uuid the server keeps in this token's session, which the phone routes name as their
        // target.
        return ShopState.str(server.state().session(token), "uuid");
    }

    static ProductListActivity list(Intent i) {
        // setClass() points any intent at ProductListActivity, so an intent started by another
        // screen can be reused to build the list.
        return Robolectric.buildActivity(ProductListActivity.class, i.setClass(app(), ProductListActivity.class)).setup().get();
    }

    @Test
    public void listFiltersByTheLeftColumnAndItsPickers() throws Exception {
        ProductListActivity a = list(new Intent().putExtra("search", ""));
        RecyclerView grid = a.findViewById(R.id.classify_rv), left = a.findViewById(R.id.rv_screen_list);
        // An empty search loads all five products.
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("全部", "推荐", "类型", "品牌", "风格", "价格", "销量"), names(left, R.id.tv_text));
        row(left, 1).performClick();
        settle(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("北欧布艺沙发", "北欧实木茶几", "现代皮艺沙发"), names(grid, R.id.product_name_tv));
        row(left, 2).performClick();
        // The type popup is read by reflection from the activity's field, and the test waits until
        // it is showing before reading its rows.
        PopupWindow types = ReflectionHelpers.getField(a, "typePopup");
        settle(types::isShowing);
        RecyclerView typeRv = types.getContentView().findViewById(R.id.rv_screen_list_type);
        assertEquals(Arrays.asList("全部", "沙发", "茶几", "床", "餐桌"), names(typeRv, R.id.tv_text));
        row(typeRv, 1).performClick();
        settle(() -> grid.getAdapter().getItemCount() == 2);
        row(left, 3).performClick();
        // The brand popup field stays null until the brand column is picked, so the test waits for
        // it before reading it.
        settle(() -> ReflectionHelpers.getField(a, "brandPopup") != null);
        RecyclerView brandRv = ((PopupWindow) ReflectionHelpers.getField(a, "brandPopup")).getContentView().findViewById(R.id.rv_screen_list_brand);
        assertEquals(Arrays.asList("D", "M"), names(brandRv, R.id.tv_filter_type));
        GridView cells = row(brandRv, 0).findViewById(R.id.gv_type_detail);
        // getView() builds the first brand cell outside the window. Clicking it still runs its
        // listener and narrows the grid to a single product.
        cells.getAdapter().getView(0, null, cells).performClick();
        settle(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("现代皮艺沙发"), names(grid, R.id.product_name_tv));
    }

    @Test
    public void favouriteToggleFromTheGridChangesTheServer() throws Exception {
        ProductListActivity a = list(new Intent().putExtra("search", "北欧"));
        RecyclerView grid = a.findViewById(R.id.classify_rv);
        // Of the two products found by this search, P1 starts as a favourite and P2 does not. The
        // toggle therefore removes P1's favourite and adds one for P2.
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        row(grid, 0).findViewById(R.id.favorites_iv).performClick();
        settle(() -> server.state().favoriteIdOf(server.state().product("P1")).isEmpty());
        row(grid, 1).findViewById(R.id.favorites_iv).performClick();
        settle(() -> !server.state().favoriteIdOf(server.state().product("P2")).isEmpty());
    }

    @Test
    public void pictureSearchPushedFromThePhoneShowsItsResults() throws Exception {
        JsonObject p5 = server.state().product("P5");
        double discount = p5.remove("productPrice").getAsDouble(); // without a discount price the struck line shows the retail price
        // The picture search is pushed before the list opens. The server answers for P1 with P5,
        // which the list then shows.
        phone("stub/phone/picSearch", "{\"uuid\":\"" + uuid() + "\",\"productId\":\"P1\"}");
        ProductListActivity a = list(new Intent().putExtra("type", "pic"));
        RecyclerView grid = a.findViewById(R.id.classify_rv);
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_to_picture).getVisibility());
        assertEquals(Arrays.asList("东方居现代现代皮艺沙发NO-005"), names(grid, R.id.product_name_tv));
        assertEquals(Arrays.asList("零售价 \uffe56999.0"), names(grid, R.id.act_sales_price_tv));
        // The removed price is restored before the row click, so later reads of P5 see it again.
        p5.addProperty("productPrice", discount);
        click(row(grid, 0));
        assertEquals("P5", shadowOf(a).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void theListKeepsPollingForPhonePushes() throws Exception {
        ProductListActivity a = list(new Intent().putExtra("search", "北欧"));
        // Waits for the uuid, because the phone push is addressed by it and would reach no screen
        // without it.
        settle(() -> ((SessionStore) ReflectionHelpers.getStaticField(BaseActivity.class, "store")).uuid != null);
        phone("stub/phone/input", "{\"uuid\":\"" + uuid() + "\",\"input\":\"中式\"}");
        // The pushed input makes the list start the next screen with type "tv" and the typed text,
        // and then finish itself.
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("tv", next.getStringExtra("type"));
        assertEquals("中式", next.getStringExtra("input"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aClassifyHandedInStartsAsASelectedCondition() throws Exception {
        // A ParameterBean handed in as an extra acts as an already selected condition, so the
        // count shows two products without any click.
        ProductClassifyActivity c = Robolectric.buildActivity(ProductClassifyActivity.class, new Intent(app(), ProductClassifyActivity.class)
                .putExtra("type_parameter", new ProductBean.ParameterBean("c1", "c11"))).setup().get();
        settle(() -> "共2件商品".equals(text(c, R.id.sum)));
    }

    @Test
    public void classifyConditionsCountAndOpenTheList() throws Exception {
        ProductClassifyActivity c = Robolectric.buildActivity(ProductClassifyActivity.class).setup().get();
        RecyclerView first = c.findViewById(R.id.recyclerview1), third = c.findViewById(R.id.recyclerview3);
        // Waits until the third column has its adapter and the condition area is expanded, before
        // any clicks are made.
        settle(() -> third.getAdapter() != null && (boolean) ReflectionHelpers.getField(c, "conditionExpanded"));
        click(c.findViewById(R.id.lookup));
        // Looking up before choosing a condition only raises a toast and starts nothing.
        assertEquals("请先选择筛选条件", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("沙发", "床", "茶几", "餐桌"), names(third, R.id.tv));
        click(row(third, 0).findViewById(R.id.layout));
        settle(() -> "共2件商品".equals(text(c, R.id.sum)));
        // Picking row 2 of the first column reveals the brand grid in recyclerview5. A cell in it
        // narrows the count from 2 to 1.
        click(row(first, 2).findViewById(R.id.layout));
        RecyclerView brands = c.findViewById(R.id.recyclerview5);
        settle(() -> brands.getAdapter() != null && brands.getVisibility() == View.VISIBLE);
        GridView cells = row(brands, 0).findViewById(R.id.gv_type_detail);
        click(cells.getAdapter().getView(0, null, cells));
        settle(() -> "共1件商品".equals(text(c, R.id.sum)));
        click(c.findViewById(R.id.lookup));
        ProductListActivity a = list(shadowOf(c).getNextStartedActivity());
        RecyclerView grid = a.findViewById(R.id.classify_rv);
        // The first poll fetches the uuid and loads the list anew while the first load is on its way: each shows once.
        settle(() -> ((SessionStore) ReflectionHelpers.getStaticField(BaseActivity.class, "store")).uuid != null);
        // Keeps the clock running for two seconds and until no call is in flight, so the reload
        // has landed before the grid is read.
        settleFor(2000);
        settle(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("现代皮艺沙发"), names(grid, R.id.product_name_tv));
    }

    /** Clicks a view and lets ButterKnife's debounce re-arm. */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    ActivityController<ProductDetailActivityV3> detail(String id) throws Exception {
        ActivityController<ProductDetailActivityV3> c = Robolectric.buildActivity(ProductDetailActivityV3.class,
                new Intent(app(), ProductDetailActivityV3.class).putExtra("productId", id)).setup();
        String name = ShopState.str(server.state().product(id), "productName");
        // Waits until the name shown matches the server's productName, which marks that the detail
        // has loaded.
        settle(() -> name.equals(text(c.get(), R.id.product_name_tv)));
        return c;
    }

    @Test
    public void detailShowsTheProductItsStockAndQr() throws Exception {
        ProductDetailActivityV3 d = detail("P1").get();
        assertEquals("颜色/工艺:原木色", text(d, R.id.product_color_tv));
        assertEquals("W:900   H:800   D:2000", text(d, R.id.width_tv));
        assertEquals("材质:实木", text(d, R.id.product_made_tv));
        assertEquals("库存:20件", text(d, R.id.product_stock_factory_tv));
        assertTrue(((ImageView) d.findViewById(R.id.qr_code_iv)).getDrawable() instanceof BitmapDrawable);
        // The detail area holds two image views for this product.
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.product_image_detail_ll)).getChildCount());
    }

    @Test
    public void quantityByButtonsAndDialogThenAddToCart() throws Exception {
        ActivityController<ProductDetailActivityV3> c = detail("P1");
        ProductDetailActivityV3 d = c.get();
        click(d.findViewById(R.id.shopping_cart_subtract_btn));
        // At quantity 1, subtract only raises the minimum-quantity toast. Then add, add, subtract
        // gives 1 + 2 − 1 = 2.
        assertEquals("购买商品数量最少为1", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.shopping_cart_add_btn));
        click(d.findViewById(R.id.shopping_cart_add_btn));
        click(d.findViewById(R.id.shopping_cart_subtract_btn));
        assertEquals("2", text(d, R.id.shopping_number_tv));
        click(d.findViewById(R.id.shopping_number_tv));
        // Tapping the number opens NumberDialogActivity, which is built from the started intent
        // and starts with the current 2.
        NumberDialogActivity n = Robolectric.buildActivity(NumberDialogActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("2", text(n, R.id.num_edt));
        ((TextView) n.findViewById(R.id.num_edt)).setText("3");
        click(n.findViewById(R.id.save_btn));
        c.pause().resume();
        settleFor(0); // the resumed screen's cart count lands before the add, not after it
        assertEquals("3", text(d, R.id.shopping_number_tv));
        // If P1 is not yet in the cart, before is the number of cart entries and had is 0. After
        // adding 3, the server must hold had + 3 and the badge must show before + 3.
        int before = server.state().cart.size();
        JsonObject inCart = server.state().find(server.state().cart, "productId", "P1");
        int had = inCart == null ? 0 : (int) ShopState.num(inCart, "productQty");
        click(d.findViewById(R.id.add_shopping_cart_btn));
        settle(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(had + 3, (int) ShopState.num(server.state().find(server.state().cart, "productId", "P1"), "productQty"));
        assertEquals(String.valueOf(before + 3), text(d, R.id.shopping_num_tv));
    }

    @Test
    public void buyNowAddsAndOpensTheCartAndFavouriteToggles() throws Exception {
        ProductDetailActivityV3 d = detail("P5").get();
        // Buy now adds one unit of P5 to the cart and then opens the cart screen.
        click(d.findViewById(R.id.buy_btn));
        settle(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, (int) ShopState.num(server.state().find(server.state().cart, "productId", "P5"), "productQty"));
        click(d.findViewById(R.id.favorites_iv));
        settle(() -> d.findViewById(R.id.favorites_already_iv).getVisibility() == View.VISIBLE);
        // The new favourite must be the first entry in the server's list, and its id must be the
        // one recorded for P5.
        assertEquals(ShopState.str(server.state().favorites.get(0), "favoritesId"), server.state().favoriteIdOf(server.state().product("P5")));
        click(d.findViewById(R.id.favorites_already_iv));
        settle(() -> server.state().favoriteIdOf(server.state().product("P5")).isEmpty());
    }

    @Test
    public void sameSeriesSameBrandAndSimilarInThePopup() throws Exception {
        ProductDetailActivityV3 d = detail("P3").get();
        click(d.findViewById(R.id.identical_series_btn));
        View pop = ((PopupWindow) ReflectionHelpers.getField(d, "seriesPopup")).getContentView();
        RecyclerView series = pop.findViewById(R.id.popup_window_rv), similar = pop.findViewById(R.id.popup_window_rv2);
        // For P3 the series list has one item, the same-brand list has two, and the similar list
        // is empty, so its empty-state label shows.
        settle(() -> series.getAdapter() != null && series.getAdapter().getItemCount() == 1);
        click(pop.findViewById(R.id.same_brand_btn));
        settle(() -> series.getAdapter().getItemCount() == 2);
        click(pop.findViewById(R.id.same_like_btn));
        settle(() -> pop.findViewById(R.id.no_one_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aProductPickedInThePopupStaysAfterAResume() throws Exception {
        ActivityController<ProductDetailActivityV3> c = detail("P3");
        ProductDetailActivityV3 d = c.get();
        click(d.findViewById(R.id.identical_series_btn));
        RecyclerView series = ((PopupWindow) ReflectionHelpers.getField(d, "seriesPopup")).getContentView().findViewById(R.id.popup_window_rv);
        settle(() -> series.getAdapter() != null && series.getAdapter().getItemCount() == 1);
        String first = text(d, R.id.product_name_tv);
        click(row(series, 0));
        settle(() -> !first.equals(text(d, R.id.product_name_tv)));
        String picked = text(d, R.id.product_name_tv);
        c.pause().resume();
        // Gives any reload started by the resume 300 ms and time to finish, so a reset to the
        // original product would show before the check.
        settleFor(300);
        assertEquals(picked, text(d, R.id.product_name_tv));
    }

    @Test
    public void bigPictureBuyerShowsDesignAndTakePicture() throws Exception {
        ProductDetailActivityV3 d = detail("P1").get();
        // Storage, the manage-storage app op and the camera permissions are all set up so that
        // each of the four taps starts its screen.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] opened = new String[4];
        int[] ids = {R.id.big_pic_iv, R.id.tv_find, R.id.design_iv, R.id.tv_buy_product_take};
        for (int i = 0; i < ids.length; i++) {
            click(d.findViewById(ids[i]));
            Intent n = shadowOf(d).getNextStartedActivity();
            // The picture screen is checked by the productPicUrl extra and the other three by
            // productId. FindActivity receives no productId, so its entry reads "null".
            opened[i] = n.getComponent().getShortClassName() + " " + n.getStringExtra(i == 0 ? "productPicUrl" : "productId");
        }
        String base = server.baseUrl();
        assertEquals(Arrays.asList(".activity.product.ProductBigPicActivity " + base + "files/img/p1.png", ".activity.other.FindActivity null",
                ".activity.design.DesignActivity P1", ".activity.design.DesignTakePictureActivity P1"), Arrays.asList(opened));
        // Clears earlier toasts, so the check below shows that opening the picture screen raises
        // none.
        ShadowToast.reset();
        ProductBigPicActivity big = Robolectric.buildActivity(ProductBigPicActivity.class, new Intent(app(), ProductBigPicActivity.class)
                .putExtra("productPicUrl", base + "files/img/p1.png")).setup().get();
        assertNull(ShadowToast.getTextOfLatestToast());
        click(big.findViewById(R.id.del_iv));
        assertTrue(big.isFinishing());
    }

    @Test
    public void buyerShowsByTypeAndEnlarged() throws Exception {
        FindActivity f = Robolectric.buildActivity(FindActivity.class).setup().get();
        RecyclerView types = f.findViewById(R.id.rv_type), shows = f.findViewById(R.id.rv_project);
        settle(() -> shows.getAdapter() != null && shows.getAdapter().getItemCount() == 1);
        // The first type is selected at start and shows one buyer show. Scrolling to and tapping
        // the second type replaces the list with that type's show.
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals(Arrays.asList("沙发很舒服"), names(shows, R.id.tv_remark));
        click(row(shows, 0).findViewById(R.id.iv_big));
        Intent big = shadowOf(f).getNextStartedActivity();
        assertEquals(server.baseUrl() + "files/img/p1.png", big.getStringExtra("pic"));
        types.scrollToPosition(1);
        click(row(types, 1));
        settle(() -> "床很结实".equals(names(shows, R.id.tv_remark).get(0)));
        // The intent from the enlarge tap is reused to build BigProjectActivity, and tapping its
        // picture finishes it.
        BigProjectActivity b = Robolectric.buildActivity(BigProjectActivity.class, big).setup().get();
        click(b.findViewById(R.id.iv_pic));
        assertTrue(b.isFinishing());
    }

    @Test
    public void hotSkusOpenTheirProductOrBrandStore() throws Exception {
        HostProductListActivity h = Robolectric.buildActivity(HostProductListActivity.class).setup().get();
        RecyclerView grid = h.findViewById(R.id.classify_rv);
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("北欧布艺沙发", "中式实木床"), names(grid, R.id.product_name_tv));
        click(row(grid, 0));
        assertEquals("P1", shadowOf(h).getNextStartedActivity().getStringExtra("productId"));
        // The brand link in the second row opens the brand store for that product's brand, B2,
        // instead of the product.
        click(row(grid, 1).findViewById(R.id.tv_goto_brand));
        Intent store = shadowOf(h).getNextStartedActivity();
        assertEquals(PlatinumBrandProductActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("B2", store.getStringExtra("brandId"));
    }

    @Test
    public void brandStoreSortsFiveWaysAndTogglesFavourites() throws Exception {
        PlatinumBrandProductActivity p = Robolectric.buildActivity(PlatinumBrandProductActivity.class,
                new Intent(app(), PlatinumBrandProductActivity.class).putExtra("brandId", "B2")).setup().get();
        RecyclerView grid = p.findViewById(R.id.rv_product);
        settle(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("东方居", text(p, R.id.tv_brand_name));
        assertEquals(Arrays.asList("中式实木床", "中式餐桌", "现代皮艺沙发"), names(grid, R.id.product_name_tv));
        // Each pair of firsts[i] and lasts[i] is the expected top and bottom product after tapping
        // sorts[i]. With three rows, checking only these two ends fixes the full order.
        int[] sorts = {R.id.sort_sales_tv, R.id.sort_price_rice_tv, R.id.sort_price_drop_tv, R.id.sort_time_tv};
        String[] firsts = {"现代皮艺沙发", "中式餐桌", "现代皮艺沙发", "现代皮艺沙发"};
        String[] lasts = {"中式实木床", "现代皮艺沙发", "中式餐桌", "中式餐桌"};
        for (int i = 0; i < sorts.length; i++) {
            click(p.findViewById(sorts[i]));
            String first = firsts[i], last = lasts[i];
            settle(() -> names(grid, R.id.product_name_tv).get(0).equals(first) && names(grid, R.id.product_name_tv).get(2).equals(last));
        }
        // After the last sort, row 1 holds P3, which is a favourite and gets removed, and row 2
        // holds P4, which gets added.
        row(grid, 1).findViewById(R.id.favorites_iv).performClick();
        settle(() -> server.state().favoriteIdOf(server.state().product("P3")).isEmpty());
        row(grid, 2).findViewById(R.id.favorites_iv).performClick();
        settle(() -> !server.state().favoriteIdOf(server.state().product("P4")).isEmpty());
    }
}
