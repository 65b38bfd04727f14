/*
 * Robolectric tests of brand-store mode. Before each test a token and brandId "B1" in the
 * "etaobao_info" preferences are stored. The helpers pop the next started intent, read a TextView,
 * count a RecyclerView's items, and click a list row once it is bound. Expected names, counts and
 * ids such as PL1, PL2 and P2 come from the test server's data for that brand.
 */
package cn.belreren.etb.activity.supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.other.SystemCenterActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.activity.product.ProductListActivity;

/** Brand-store mode: brand home, the brand's plans, a plan's detail, about and introduction. */
public class BrandStoreJobTest extends ServerTestBase {

    @Before
    public void saveBrand() {
        saveToken();
        // commit() writes the preference before any activity in the test is built.
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("brandId", "B1").commit();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // -1 marks a list with no adapter yet, so an idleUntil poll on a count can run before
        // loading finishes without failing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static void clickItem(Activity activity, int id, int position) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // A view holder exists only after the list is laid out and bound, so the click waits for
        // it instead of failing on null.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeOpensTheBrandHomeWhichShowsTheBrandAndOpensItsParts() throws Exception {
        // With the brand stored, HomeActivity starts BrandHomeActivity.
        assertEquals(BrandHomeActivity.class.getName(), next(Robolectric.buildActivity(HomeActivity.class).setup().get()).getComponent().getClassName());
        BrandHomeActivity home = Robolectric.buildActivity(BrandHomeActivity.class).setup().get();
        idleUntil(() -> text(home, R.id.tv_name).equals("木之家"));
        // The two arrays are matched by index: each button must open the screen at the same
        // position.
        int[] buttons = {R.id.iv_brand_project, R.id.iv_brand_product, R.id.iv_brand_design, R.id.iv_brand_about};
        Class<?>[] screens = {BrandProjectActivity.class, ProductListActivity.class, DesignActivity.class, BrandAboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Idling before each click lets the next click through and clears work posted by the
            // previous one.
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void plansShowAsCarouselThenGridAndSearchByKeyword() throws Exception {
        BrandProjectActivity plans = Robolectric.buildActivity(BrandProjectActivity.class).setup().get();
        // The two plans first appear in rv_brand_project1. The list-type button switches to
        // rv_brand_project2, which then holds the same two.
        idleUntil(() -> count(plans, R.id.rv_brand_project1) == 2);
        assertEquals("木之家", text(plans, R.id.tv_brand_name));
        assertEquals("北欧小户型", text(plans, R.id.tv_project_name));
        plans.findViewById(R.id.ll_list_type).performClick();
        idleUntil(() -> count(plans, R.id.rv_brand_project2) == 2);
        plans.findViewById(R.id.ll_search).performClick();
        EditText search = plans.findViewById(R.id.edt_search);
        search.setText("大平层");
        // onEditorAction with IME_ACTION_SEARCH fires the search listener. The keyword narrows the
        // list to one plan, PL2.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> count(plans, R.id.rv_brand_project2) == 1);
        clickItem(plans, R.id.rv_brand_project2, 0);
        assertEquals("PL2", next(plans).getStringExtra("planId"));
    }

    @Test
    public void aBlankSearchKeepsThePlans() throws Exception {
        BrandProjectActivity plans = Robolectric.buildActivity(BrandProjectActivity.class).setup().get();
        idleUntil(() -> count(plans, R.id.rv_brand_project1) == 2);
        EditText search = plans.findViewById(R.id.edt_search);
        // A keyword of only spaces leaves the two plans in rv_brand_project1 untouched.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(plans, R.id.rv_brand_project1));
    }

    @Test
    public void planDetailShowsPicturesCoverAndProductsThatOpenTheirDetail() throws Exception {
        BrandProjectDetailActivity detail = Robolectric.buildActivity(BrandProjectDetailActivity.class,
                new Intent(app(), BrandProjectDetailActivity.class).putExtra("planId", "PL1")).setup().get();
        // Plan PL1's detail shows its title, area, two pictures, a video icon and two products.
        // Tapping the second product opens ProductDetailActivityV3 for P2.
        idleUntil(() -> count(detail, R.id.rv_product) == 2);
        assertEquals("北欧小户型", text(detail, R.id.tv_title));
        assertEquals("面积:80", text(detail, R.id.tv_area));
        assertEquals(2, count(detail, R.id.rv_project));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_video).getVisibility());
        clickItem(detail, R.id.rv_product, 1);
        Intent product = next(detail);
        assertEquals(ProductDetailActivityV3.class.getName(), product.getComponent().getClassName());
        assertEquals("P2", product.getStringExtra("productId"));
    }

    @Test
    public void aboutOpensTheIntroductionWithPicturesVideosAndServices() throws Exception {
        BrandAboutActivity about = Robolectric.buildActivity(BrandAboutActivity.class).setup().get();
        // The brand-center button opens SystemCenterActivity. The introduction button's intent is
        // then used to build BrandSynopsisActivity.
        about.findViewById(R.id.iv_brand_center).performClick();
        assertEquals(SystemCenterActivity.class.getName(), next(about).getComponent().getClassName());
        about.findViewById(R.id.iv_brand_introduction).performClick();
        BrandSynopsisActivity intro = Robolectric.buildActivity(BrandSynopsisActivity.class, next(about)).setup().get();
        idleUntil(() -> count(intro, R.id.rv_cservers) == 1);
        assertEquals("木之家", text(intro, R.id.tv_brand_name));
        assertEquals("木之家专注北欧实木家具。", text(intro, R.id.tv_brand_describe));
        assertEquals("广东省佛山市顺德区", text(intro, R.id.tv_address));
        assertEquals(2, count(intro, R.id.rv_pic));
        assertEquals(1, count(intro, R.id.rv_video));
    }
}
