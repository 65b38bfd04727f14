/*
 * Drives the saved-designs list, its big-picture, product-detail and editor hand-offs, and the
 * room-photo screen under Robolectric, against a test server whose state each test seeds and then
 * inspects. The static helpers `next`, `onTop` and `row` are imported by DesignSceneJobTest as
 * well. `savedList` stores a token, builds the list screen and waits until its adapter holds as
 * many rows as the server has schemes. Each test then clicks rows or popups and checks the started
 * intent or the server's state.
 */
package cn.belreren.etb.activity.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.List;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.widget.design.DesignProductViewV2;

/** Saved designs listed, filtered, searched, deleted and opened. */
public class DesignJobTest extends ServerTestBase {

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A view in the newest window (popup or dialog) that holds the id. */
    static View onTop(int id) {
        // Scanning from the end of the window list returns the match in the most recently added
        // window, so a popup or dialog wins over the activity under it when both hold the id.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        // Null means no window holds the id yet, which callers use as "not shown yet".
        return null;
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    static View row(RecyclerView rv, int i, int id) {
        // Measuring unconstrained and laying out on a fixed 1920x4000 area makes the RecyclerView
        // bind its holders; without it findViewHolderForAdapterPosition gives null and the chained
        // call throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private DesignSaveProjectListActivity savedList() throws Exception {
        saveToken();
        DesignSaveProjectListActivity a = Robolectric.buildActivity(DesignSaveProjectListActivity.class).setup().get();
        // Matching the server's scheme count keeps tests from starting on an unset adapter or a
        // partly filled list.
        idleUntil(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() == server.state().schemes.size());
        return a;
    }

    private static String firstInfo(Activity a) {
        return ((TextView) row(rows(a), 0, R.id.info_tv)).getText().toString();
    }

    @Test
    public void savedDesignsAreFilteredBySpaceAndSearched() throws Exception {
        DesignSaveProjectListActivity a = savedList();
        assertTrue(firstInfo(a).contains("北欧客厅方案/客厅/北欧"));
        // The click sits inside the wait, so it is repeated until the space popup's list appears.
        idleUntil(() -> { a.findViewById(R.id.space_ll).performClick(); return onTop(R.id.info_rv) != null; });
        RecyclerView options = (RecyclerView) onTop(R.id.info_rv);
        // Called only so the options list is laid out and holds a holder at position 1; the
        // returned view is ignored.
        row(options, 1, R.id.info_rv);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing option 1 narrows the list to the single bedroom design.
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 1);
        assertTrue(firstInfo(a).contains("中式卧室方案/卧室"));
        ((EditText) a.findViewById(R.id.search_et)).setText("北欧");
        a.findViewById(R.id.search_btn).performClick();
        idleUntil(() -> firstInfo(a).contains("北欧客厅方案"));
        assertEquals(1, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void aSavedDesignIsDeletedOnTheServer() throws Exception {
        // deepCopy gives a separate object, so changing its schemeId leaves the scheme at index 1
        // untouched.
        JsonObject extra = server.state().schemes.get(1).deepCopy();
        extra.addProperty("schemeId", "D9");
        // Inserting at 0 makes D9 the first row; after deleting row 0 the list and server drop
        // back to two, with D1 first.
        server.state().schemes.add(0, extra);
        DesignSaveProjectListActivity a = savedList();
        row(rows(a), 0, R.id.icon_delete_project_iv).performClick();
        // again_pay is the confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.again_pay).performClick();
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 2);
        assertEquals(2, server.state().schemes.size());
        assertEquals("D1", server.state().schemes.get(0).get("schemeId").getAsString());
    }

    @Test
    public void aSavedDesignOpensInTheEditorItsPictureAndItsProduct() throws Exception {
        DesignSaveProjectListActivity a = savedList();
        row(rows(a), 0, R.id.save_project_iv).performClick();
        Intent big = next(a);
        assertEquals(DesignSaveBigPicActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("path").endsWith("files/img/scene1.png"));
        // Building the big-picture screen from the captured intent checks that it starts with that
        // extra.
        Robolectric.buildActivity(DesignSaveBigPicActivity.class, big).setup();
        // Each design row nests its own product list, in which position 1 is expected to open P2.
        RecyclerView products = (RecyclerView) row(rows(a), 0, R.id.recyclerview);
        row(products, 1, R.id.recyclerview);
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(a);
        assertEquals(ProductDetailActivityV3.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra("productId"));
        // Modifying also asks for confirmation before the editor is started with the scheme's id.
        row(rows(a), 0, R.id.icon_modify_project_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.again_pay).performClick();
        Intent edit = next(a);
        assertEquals(DesignActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("D1", edit.getStringExtra("schemeId"));
        DesignActivity editor = Robolectric.buildActivity(DesignActivity.class, edit).setup().get();
        assertNotNull(editor);
    }

    @Test
    public void aRoomPhotoShowsTheProductOverTheCameraPreview() {
        Intent intent = new Intent(app(), DesignTakePictureActivity.class).putExtra("productPath", server.baseUrl() + "files/img/p1.png")
                .putExtra("productId", "P1").putExtra("showPickProduct", true);
        DesignTakePictureActivity t = Robolectric.buildActivity(DesignTakePictureActivity.class, intent).setup().get();
        FrameLayout stage = t.findViewById(R.id.fl_design_take_make);
        SurfaceView camera = (SurfaceView) stage.getChildAt(0);
        // Robolectric's SurfaceView never creates a surface by itself, so the registered callbacks
        // are fired by hand; this is what leads to camera 0 being opened.
        for (SurfaceHolder.Callback c : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(camera.getHolder());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The product view is the last child added to the stage, above the preview at index 0.
        DesignProductViewV2 product = (DesignProductViewV2) stage.getChildAt(stage.getChildCount() - 1);
        assertEquals("P1", product.getSubData().getProductId());
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv_take_select_product).getVisibility());
    }

    @Test
    public void everyProductOnTheRoomPhotoGoesOnToTheEditor() {
        // Two products are seeded in the preferences the photo screen reads its product list from.
        app().getSharedPreferences("shop_design_data", 0).edit().putString("shop_design_data_info", "{\"productList\":["
                + "{\"id\":\"P1\",\"path\":\"" + server.baseUrl() + "files/img/p1.png\"},{\"id\":\"P3\",\"path\":\"" + server.baseUrl() + "files/img/p3.png\"}]}").commit();
        DesignTakePictureActivity t = Robolectric.buildActivity(DesignTakePictureActivity.class).setup().get();
        t.findViewById(R.id.iv_take_select_product).performClick();
        JsonObject model = new JsonParser().parse(next(t).getStringExtra("design_data")).getAsJsonObject();
        // Each id is followed by a comma, trailing one included: P1 and P3 give "P1,P3,".
        assertEquals("P1,P3,", model.get("productId").getAsString());
    }
}
