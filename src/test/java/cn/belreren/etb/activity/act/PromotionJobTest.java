package cn.belreren.etb.activity.act;

import static cn.belreren.etb.activity.product.ProductJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.brand.InternationalBrandActivity;
import cn.belreren.etb.activity.brand.InternationalBrandDetailActivityV2;
import cn.belreren.etb.activity.brand.PlatinumBrandActivity;
import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.activity.other.H5Activity;
import cn.belreren.etb.activity.other.RaffleActivity;
import cn.belreren.etb.activity.product.PackageActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.adapter.product.PlatinumBrandAdapter;
import cn.belreren.etb.adapter.double12.ProductFestivalAdapter;
import cn.belreren.etb.adapter.double12.ProductListAdapter2;

/** Promotions, brand pages and one-off screens, reached by the server's links. */
public class PromotionJobTest extends ServerTestBase {

    @Before
    public void login() {
        // Runs before every test, so each screen opens with a saved token.
        saveToken();
    }

    /** Opens a server link as Home does (key=value extra) through the manifest's intent filters. */
    private static <T extends Activity> T open(String link) {
        // The link is both the intent's data and the source of its one extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.putExtra(link.substring(link.indexOf("?") + 1, link.indexOf("=")), link.substring(link.indexOf("=") + 1));
        // Matching runs against the manifest's intent filters, so these tests also check that each
        // link is routed to the right screen.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        try {
            // T is inferred from the caller's variable, so the cast is unchecked. setup takes the
            // activity through creation to a resumed, visible state.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now. The tests call it between clicks so the
        // one-click-per-frame debounce opens again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextName(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // Gives -1 while no adapter is set, so idleUntil conditions keep waiting instead of
        // throwing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Scrolling only requests a layout. The view holder exists once the layout has run, hence
        // the wait below.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View item(Activity activity, int id, int position) throws Exception {
        return item((RecyclerView) activity.findViewById(id), position);
    }

    @Test
    public void platinumBrandsByLetterWithTheirProducts() throws Exception {
        PlatinumBrandActivity vip = open("etb://platinumbrand?from=zone");
        PlatinumBrandAdapter brands = (PlatinumBrandAdapter) ((RecyclerView) vip.findViewById(R.id.rv_brand)).getAdapter();
        // Waits until both the brand list and the letter index hold two entries.
        idleUntil(() -> brands.brands.size() == 2 && count(vip, R.id.rv_letter) == 2);
        // Picking the first letter filters the brands down to one.
        item(vip, R.id.rv_letter, 0).performClick();
        idleUntil(() -> brands.brands.size() == 1);
        assertEquals("东方居", brands.brands.get(0).getBrandName());
        assertEquals(3, brands.brands.get(0).getProducts().size());
        item(vip, R.id.rv_brand, 1).findViewById(R.id.tv_goto_brand).performClick();
        Intent products = next(vip);
        assertEquals(PlatinumBrandProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("B2", products.getStringExtra("brandId"));
    }

    @Test
    public void festivalProductRowsShowTheDiscountPrice() throws Exception {
        FestivalActivity festival = open("etb://festival?tag=1");
        // The wait needs more than one row because row 1 is read next.
        idleUntil(() -> count(festival, R.id.product_festival_recyclerview4) > 1);
        View row = item(festival, R.id.product_festival_recyclerview4, 1);
        assertEquals("优惠价:2999.00", ((TextView) row.findViewById(R.id.product_festival_price2_tv)).getText().toString());
    }

    @Test
    public void festivalShowsSpikeSlotsWhoseProductsOpenAndOpensClearanceAndDouble11() throws Exception {
        FestivalActivityV2 festival = open("etb://festivalv2?tag=1");
        RecyclerView products = festival.findViewById(R.id.product_festival_recyclerview5);
        // Waits for two slots in the first list and for the product adapter to hold one product,
        // since each one loads on its own.
        idleUntil(() -> count(festival, R.id.product_festival_recyclerview1) == 2 && products.getAdapter() != null && ((ProductFestivalAdapter) products.getAdapter()).getProducts().size() == 1);
        assertEquals(1, count(festival, R.id.product_festival_recyclerview3));
        item(festival, R.id.product_festival_recyclerview5, 0).performClick();
        Intent detail = next(festival);
        assertEquals(ProductDetailActivityV3.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1", detail.getStringExtra("productId"));
        // Lets the debounce reset so the next click is not dropped.
        idle();
        festival.findViewById(R.id.view2).performClick();
        assertEquals(CleanUpProductActivityV4.class.getName(), nextName(festival));
        idle();
        festival.findViewById(R.id.view3).performClick();
        assertEquals(BrandDouble11Activity.class.getName(), nextName(festival));
    }

    @Test
    public void flashSaleLinkOpensTheFlashSaleAndATypeListsItsSubTypesProducts() throws Exception {
        FestivalActivityV3 festival = open("etb://festivalv3?seckill=true");
        // The seckill=true parameter makes the screen open with the flash-sale tab selected. The
        // type list loads alongside it.
        idleUntil(() -> festival.seckillTextView.isSelected() && count(festival, R.id.rv_type) == 2);
        item(festival, R.id.rv_type, 0).performClick();
        RecyclerView products = festival.findViewById(R.id.product_festival_recyclerview4);
        idleUntil(() -> products.getAdapter() != null && ((ProductListAdapter2) products.getAdapter()).getProducts().size() == 1);
        assertEquals("P1", ((ProductListAdapter2) products.getAdapter()).getProducts().get(0).getProductId());
        // Picking a type clears the flash-sale selection.
        assertTrue(!festival.seckillTextView.isSelected());
    }

    @Test
    public void clearanceByStyleOpensTheBrandsListAndAnEmptyStyleSaysSo() throws Exception {
        CleanUpProductActivityV4 clean = open("etb://cleanupproductv4?from=zone");
        // The unfiltered list shows three rows. The tv4 style narrows it to two.
        idleUntil(() -> count(clean, R.id.clean_up_rv) == 3);
        idle();
        clean.findViewById(R.id.tv4).performClick();
        idleUntil(() -> count(clean, R.id.clean_up_rv) == 2);
        item(clean, R.id.clean_up_rv, 1).performClick();
        Intent list = next(clean);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("B2", list.getStringExtra("brandId"));
        idle();
        clean.findViewById(R.id.tv3).performClick();
        // A style with no products still leaves one row, and a toast reports the empty result.
        idleUntil(() -> count(clean, R.id.clean_up_rv) == 1);
        assertEquals("暂无该类型商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void double11BrandsOpenADetailWithHotProducts() throws Exception {
        BrandDouble11Activity brands = open("etb://branddouble11?from=zone");
        // At least two rows are needed because row 1 is clicked.
        idleUntil(() -> count(brands, R.id.brand_rv) >= 2);
        item(brands, R.id.brand_rv, 1).performClick();
        Intent intent = next(brands);
        assertEquals("B1", intent.getStringExtra("brandId"));
        // The detail is built from the started intent, so it gets the same brandId extra.
        BrandDetailDouble11Activity detail = Robolectric.buildActivity(BrandDetailDouble11Activity.class, intent).setup().get();
        idleUntil(() -> count(detail, R.id.brand_detail_rv) == 3);
        row(detail.findViewById(R.id.brand_detail_rv), 1).performClick(); // inside a scroll view it shows only its first rows
        assertEquals("P1", next(detail).getStringExtra("productId"));
    }

    @Test
    public void festivalLandingImageShowsItsBackButton() {
        // tag=2 selects the second back button and hides the first.
        LoadingDouble11Activity landing = open("etb://loadingdouble11?tag=2");
        assertEquals(View.GONE, landing.findViewById(R.id.back_btn1).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.back_btn2).getVisibility());
        landing.findViewById(R.id.back_btn2).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void internationalBrandOpensItsProductsSortedByPrice() throws Exception {
        InternationalBrandActivity brands = open("etb://internationalbrand?from=zone");
        idleUntil(() -> count(brands, R.id.rv) == 2);
        // The image opens the brand's detail without waiting for a row click.
        brands.findViewById(R.id.display_imageView).performClick();
        Intent intent = next(brands);
        assertEquals(InternationalBrandDetailActivityV2.class.getName(), intent.getComponent().getClassName());
        idle();
        InternationalBrandDetailActivityV2 detail = Robolectric.buildActivity(InternationalBrandDetailActivityV2.class, intent).setup().get();
        idleUntil(() -> count(detail, R.id.classify_rv) == 2);
        idle();
        // Sorting by price reloads the list. Its count stays at two, so the wait below only lets
        // the reload settle before row 0 is read as P2.
        detail.findViewById(R.id.sort_price_rice_tv).performClick();
        idleUntil(() -> count(detail, R.id.classify_rv) == 2);
        item(detail, R.id.classify_rv, 0).performClick();
        assertEquals("P2", next(detail).getStringExtra("productId"));
    }

    @Test
    public void zoneTilesOpenTheirLinks() throws Exception {
        // Built directly rather than from a link. A tile's tag is set once its zone data has
        // loaded, and only then does a click have a link to open.
        PackageActivity zones = Robolectric.buildActivity(PackageActivity.class).setup().get();
        View tile = zones.findViewById(R.id.img_zone_1_3);
        idleUntil(() -> tile.getTag() != null);
        tile.performClick();
        Intent link = next(zones);
        assertEquals("etb://platinumbrand?from=zone", link.getDataString());
        // Resolving the started intent confirms that the tile's link reaches the platinum brand
        // screen through the manifest.
        assertEquals(PlatinumBrandActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void lotteryWheelTurnsToTheDrawnPrize() throws Exception {
        RaffleActivity raffle = open("etb://raffle?from=zone");
        View wheel = raffle.findViewById(R.id.iv);
        raffle.findViewById(R.id.start_btn).performClick();
        idleUntil(() -> !shadowOf(wheel).getAnimations().isEmpty());
        // RotateAnimation has no getter for its end angle, so the private field is read by
        // reflection.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        // Subtracting 3600 (ten full turns) leaves the final angle. The assertion then needs it
        // within one turn and on a 45-degree step, one of eight positions.
        float degrees = to.getFloat(((AnimationSet) shadowOf(wheel).getAnimations().get(0)).getAnimations().get(0)) - 3600;
        assertTrue(degrees >= 0 && degrees < 360 && degrees % 45 == 0);
    }

    @Test
    public void webPageOpensInAppProductLinksAndLoadsPagesInPlace() {
        // Makes startActivity fail for intents that no activity resolves, so the etb link below
        // must be handled in the app.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowChoreographer.setPaused(true); // the page's loading spinner animates without end
        try {
            // The page is served by the test server, so loading it needs no network.
            String url = server.baseUrl() + "files/agreement.html";
            H5Activity web = Robolectric.buildActivity(H5Activity.class, new Intent(app(), H5Activity.class).putExtra("imgTypeRemark", url)).setup().get();
            WebView view = web.findViewById(R.id.web_view);
            assertEquals(url, shadowOf(view).getLastLoadedUrl());
            // Calling the page client directly stands in for a tap on an in-page link. An etb
            // product link must open the product detail.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "etb://product/P2");
            Intent product = next(web);
            assertEquals(ProductDetailActivityV3.class.getName(), product.getComponent().getClassName());
            assertEquals("P2", product.getStringExtra("productId"));
            // An ordinary page address must load in the same WebView instead of starting an
            // activity.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url + "?from=etb");
            assertEquals(url + "?from=etb", shadowOf(view).getLastLoadedUrl());
        } finally {
            // Unpauses in finally so later tests get a running choreographer even when this one
            // fails.
            ShadowChoreographer.setPaused(false);
        }
    }
}
