/*
 * Robolectric tests that drive DesignActivity against the test server from ServerTestBase. They
 * cover picking products through DesignProductActivityV4, editing elements on the canvas, saving a
 * design, adding to the cart, saving with a local photo background, and the drawing tools. Each
 * test builds the editor through editor(), which stores a token first and keeps its
 * ActivityController in a static field so a test can later pause and resume it. Taps go through
 * click(), and placeAndSelect adds a product from the strip to the canvas and selects it. The
 * helpers row, next and onTop are shared from DesignJobTest, and assertions check both the screen
 * and server.state().
 */
package cn.belreren.etb.activity.design;

import static cn.belreren.etb.activity.design.DesignJobTest.next;
import static cn.belreren.etb.activity.design.DesignJobTest.onTop;
import static cn.belreren.etb.activity.design.DesignJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.adapter.design.DesignProductAdapterV3;

/** The design editor with its product picker, editing, quick save and the cart. */
public class DesignEditorJobTest extends ServerTestBase {

    /**
     * Holds the controller of the most recently built editor only; each editor() call overwrites
     * it, and the cart test relies on it to pause and resume that same activity.
     */
    private static ActivityController<DesignActivity> controller;

    /**
     * Builds, creates, starts and resumes the editor, optionally for one product; with a null
     * productId it returns at once without waiting for any loading.
     */
    private static DesignActivity editor(String productId) throws Exception {
        // The token is saved before the activity is built so it is already in place while setup()
        // runs the activity's lifecycle callbacks.
        saveToken();
        Intent intent = new Intent(app(), DesignActivity.class);
        if (productId != null) intent.putExtra("productId", productId);
        controller = Robolectric.buildActivity(DesignActivity.class, intent).setup();
        DesignActivity a = controller.get();
        RecyclerView strip = a.findViewById(R.id.rv_design_element);
        // Waiting for exactly one strip item means the requested product has arrived from the
        // server; without this wait, placeAndSelect could find an empty strip.
        if (productId != null) idleUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);
        return a;
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click within one frame). */
    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    /**
     * The design canvas; the reset test shows it holds one child of its own before any element is
     * placed.
     */
    private static FrameLayout canvas(Activity a) {
        return a.findViewById(R.id.ll_design_main);
    }

    /** Puts the strip's first product on the canvas and taps it to select it. */
    private static View placeAndSelect(DesignActivity a) throws Exception {
        RecyclerView strip = a.findViewById(R.id.rv_design_element);
        // The child count is taken first because the new element is appended, so it is expected at
        // index `before`.
        int before = canvas(a).getChildCount();
        // row() is called only for its side effect of measuring and laying out the strip; without
        // that, findViewHolderForAdapterPosition(0) on the next line would return null.
        row(strip, 0, R.id.iv_design_select_view);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> canvas(a).getChildCount() > before);
        // If the child is not appended at the end, this picks the wrong view and the later tag and
        // count checks fail.
        View element = canvas(a).getChildAt(before);
        View image = element.findViewById(R.id.iv_design_transform_element);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point (5, 5), 50 ms apart, make a tap on the element's
        // inner image, which is what marks the element as selected.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return element;
    }

    private static String shown(DesignProductActivityV4 p, int i) {
        // Reads the product name at position i from the grid's adapter, so a wait can tell when
        // filtering or sorting has reordered the list.
        return ((DesignProductAdapterV3) ((GridView) p.findViewById(R.id.product_rv)).getAdapter()).getProducts().get(i).getProductName();
    }

    private static int count(DesignProductActivityV4 p) {
        GridView grid = p.findViewById(R.id.product_rv);
        // Returns -1 while no adapter is attached, so a wait such as count(p) == 2 stays false
        // until the first list has loaded.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void productsArePickedByFavouritesClassifySearchAndSortedIntoTheEditor() throws Exception {
        DesignActivity a = editor(null);
        click(a, R.id.iv_design_element_add);
        // The same intent is used both to build the picker and, at the end, as the request passed
        // to receiveResult.
        Intent pick = next(a);
        DesignProductActivityV4 p = Robolectric.buildActivity(DesignProductActivityV4.class, pick).setup().get();
        idleUntil(() -> count(p) == 2);
        assertEquals("北欧布艺沙发", shown(p, 0));
        assertEquals("中式实木床", shown(p, 1));
        RecyclerView tabs = p.findViewById(R.id.tag_rv);
        // Tab 1, then the first tag of the first group, changes the listed products; the wait only
        // passes once position 1 shows a different product than in the first load.
        row(tabs, 1, R.id.tag_tv).performClick();
        RecyclerView groups = p.findViewById(R.id.type_rv);
        GridView tags = (GridView) row(groups, 0, R.id.gv_type_detail);
        tags.getAdapter().getView(0, null, tags).performClick();
        idleUntil(() -> count(p) == 2 && shown(p, 1).equals("现代皮艺沙发"));
        // The price header toggles the sort direction: the first click puts one product first, the
        // second click reverses the order and brings the other product to the top.
        p.findViewById(R.id.price_layout).performClick();
        idleUntil(() -> shown(p, 0).equals("北欧布艺沙发"));
        p.findViewById(R.id.price_layout).performClick();
        idleUntil(() -> shown(p, 0).equals("现代皮艺沙发"));
        ((EditText) p.findViewById(R.id.search_et)).setText("中式");
        p.findViewById(R.id.search_iv).performClick();
        idleUntil(() -> count(p) == 2 && shown(p, 0).startsWith("中式"));
        GridView grid = p.findViewById(R.id.product_rv);
        // Two items are picked by position, so after closing, the picker's result carries two
        // products and the strip shows two entries.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        p.findViewById(R.id.close).performClick();
        // The picker was built as a separate activity, so its result intent is handed to the
        // editor by hand, as if it had returned from that request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        RecyclerView strip = a.findViewById(R.id.rv_design_element);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void elementsAreCopiedMirroredDeletedShownFullScreenAndReset() throws Exception {
        DesignActivity a = editor("P1");
        View element = placeAndSelect(a);
        // A tap on the element's image sets its tag to "select", which the copy, mirror and delete
        // buttons then act on.
        assertEquals("select", element.getTag());
        click(a, R.id.tv_design_product_detail);
        idleUntil(() -> onTop(R.id.design_product_price_tv) != null);
        click(a, R.id.tv_design_copy);
        // The count goes from 1 (the canvas's own child) to 2 after placing and to 3 after the
        // copy; the delete then brings it back to 2.
        assertEquals(3, canvas(a).getChildCount());
        click(a, R.id.tv_design_mirror);
        click(a, R.id.tv_design_del);
        assertEquals(2, canvas(a).getChildCount());
        click(a, R.id.iv_full_screen);
        // Full screen hides the back button, and the shrink button shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.iv_design_back).getVisibility());
        click(a, R.id.iv_shrink_screen);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_design_back).getVisibility());
        click(a, R.id.iv_design_reset);
        // Reset asks for confirmation in a dialog; after confirming, only the canvas's own first
        // child is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertEquals(1, canvas(a).getChildCount());
    }

    @Test
    public void theDesignIsSavedWithTitleStyleAndSpace() throws Exception {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        DesignActivity a = editor("P1");
        placeAndSelect(a);
        int before = server.state().schemes.size();
        click(a, R.id.iv_design_save);
        GridView styles = (GridView) onTop(R.id.gv_programme);
        GridView spaces = (GridView) onTop(R.id.gv_space);
        // Confirming before a style and a space are chosen only shows the choice_style_space
        // toast, and nothing is saved yet.
        onTop(R.id.sure_tv).performClick();
        assertEquals(a.getString(R.string.choice_style_space), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> styles.getAdapter().getCount() > 0);
        // Items are clicked with a null view, by position: style 0 and space 1.
        styles.performItemClick(null, 0, 0);
        spaces.performItemClick(null, 1, 1);
        ((EditText) onTop(R.id.title_et)).setText("我的客厅");
        onTop(R.id.sure_tv).performClick();
        idleUntil(() -> server.state().schemes.size() == before + 1);
        // Reading index 0 relies on the server putting a new scheme first in its list.
        JsonObject saved = server.state().schemes.get(0);
        assertEquals("我的客厅", saved.get("title").getAsString());
        assertEquals("北欧", saved.get("style").getAsString());
        assertEquals("P1", saved.get("productId").getAsString());
    }

    @Test
    public void theSelectedProductGoesToTheCartAndTheCountShows() throws Exception {
        DesignActivity a = editor("P1");
        int before = server.state().cart.size();
        placeAndSelect(a);
        click(a, R.id.add_shopping_cart_iv);
        // The screen's own count goes up when the answer lands, so that is waited for, not the server's cart.
        idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.state().cart.size());
        assertEquals("P1", server.state().cart.get(0).get("productId").getAsString());
        click(a, R.id.iv_shopping_cart);
        assertEquals(DesignShoppingCartActivity.class.getName(), next(a).getComponent().getClassName());
        // Pausing and resuming runs the editor's resume path again, where the cart count is
        // expected to be read and shown.
        controller.pause().resume();
        TextView num = a.findViewById(R.id.shopping_num_tv);
        idleUntil(() -> num.getText().toString().equals(String.valueOf(before + 1)));
        // A separately built PackDesignActivity must show the same count, so it also reads the
        // count from the server when it starts.
        PackDesignActivity older = Robolectric.buildActivity(PackDesignActivity.class).setup().get();
        TextView olderNum = older.findViewById(R.id.shopping_num_tv);
        idleUntil(() -> olderNum.getText().toString().equals(String.valueOf(before + 1)));
    }

    @Test
    public void aLocalPhotoBackgroundIsUploadedAsPictureWhenSaved() throws Exception {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        File photo = File.createTempFile("room", ".jpg");
        // The photo is three known bytes, so the upload stored on the server can be compared byte
        // for byte.
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[]{7, 7, 7}); }
        // The stored design data names DesignTakePictureActivity as the previous screen and points
        // bgPath at the temp photo, so the editor opens with the photo as its background.
        app().getSharedPreferences("shop_design_data", 0).edit().putString("shop_design_data_info",
                "{\"beforeActivity\":\"DesignTakePictureActivity\",\"bgPath\":\"" + photo.getPath() + "\",\"productId\":\"\"}").commit();
        DesignActivity a = editor("P1");
        placeAndSelect(a);
        int uploads = server.state().uploads.size();
        click(a, R.id.iv_design_save);
        idleUntil(() -> ((GridView) onTop(R.id.gv_programme)).getAdapter().getCount() > 0);
        ((GridView) onTop(R.id.gv_programme)).performItemClick(null, 1, 1);
        ((GridView) onTop(R.id.gv_space)).performItemClick(null, 0, 0);
        ((EditText) onTop(R.id.title_et)).setText("拍照方案");
        onTop(R.id.sure_tv).performClick();
        // Waiting on the title of scheme 0 also covers the case where the list briefly holds an
        // older scheme at the front.
        idleUntil(() -> "拍照方案".equals(server.state().schemes.get(0).get("title").getAsString()));
        // The saved scheme's settingId links it to a scene on the server, and that scene must be
        // owned by "mine".
        JsonObject scene = server.state().find(server.state().scenes, "sceneId", server.state().schemes.get(0).get("settingId").getAsString());
        assertEquals("mine", scene.get("owner").getAsString());
        // At least two new uploads are expected, one of which must be the photo.
        assertTrue(server.state().uploads.size() >= uploads + 2);
        // Everything up to "/files/upload/" is stripped from the scene's path to get the upload
        // key, whose bytes must equal the photo's three bytes.
        assertTrue(java.util.Arrays.equals(new byte[]{7, 7, 7}, server.state().uploads.get(scene.get("path").getAsString().replaceAll(".*/files/upload/", ""))));
    }

    /**
     * The gesture goes straight to the activity's onTouchEvent: down at x1, a move to x2 after 400
     * ms and an up after 500 ms, all at y = 200.
     */
    private static void drag(DesignActivity a, float x1, float x2) {
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x2, 200, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x2, 200, 0));
    }

    @Test
    public void textRulersShapesAndColoursAreDrawnOnTheCanvas() throws Exception {
        DesignActivity a = editor(null);
        click(a, R.id.tv_design_tab_tool);
        RecyclerView tools = a.findViewById(R.id.rv_design_element);
        // Tool 0 opens a text dialog; its confirmed text becomes a TextView at canvas index 1,
        // right after the canvas's own child.
        row(tools, 0, R.id.iv_design_tools).performClick();
        idleUntil(() -> true);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.design_text)).setText("沙发区");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_design_text_sure).performClick();
        View text = canvas(a).getChildAt(1);
        assertEquals("沙发区", ((TextView) text).getText().toString());
        // Tool 2 needs a drag and then asks for a size in a dialog; after confirming, the canvas
        // holds three children.
        row(tools, 2, R.id.iv_design_tools).performClick();
        drag(a, 100, 600);
        idleUntil(() -> true);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.design_size)).setText("200");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_design_size_sure).performClick();
        idleUntil(() -> true);
        assertEquals(3, canvas(a).getChildCount());
        click(a, R.id.iv_design_pick_color_action);
        // After the colour button is pressed, the tool strip lists ten items.
        assertEquals(10, tools.getAdapter().getItemCount());
        // Tool 4 adds its shape from the drag alone, with no dialog, taking the canvas to four
        // children.
        row(tools, 4, R.id.iv_design_tools).performClick();
        drag(a, 100, 700);
        assertEquals(4, canvas(a).getChildCount());
    }
}
