/*
 * Exercises the editor's scene picker, scenes uploaded from a phone, the scene popup's polling
 * after the editor closes, the full save to the share screen, the mini-cart, and the background
 * and product filter screens. Tests seed server state or shared preferences, drive the screens
 * through helpers imported from DesignJobTest and DesignEditorJobTest, and then check adapters,
 * toasts, started intents and the server's recorded state. `gridCount` and `phoneUploads` are
 * local helpers. `line` builds cart entries in the shape the server keeps them.
 */
package cn.belreren.etb.activity.design;

import static cn.belreren.etb.activity.design.DesignEditorJobTest.click;
import static cn.belreren.etb.activity.design.DesignJobTest.next;
import static cn.belreren.etb.activity.design.DesignJobTest.onTop;
import static cn.belreren.etb.activity.design.DesignJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.data.OkHttpManager;

/** Design scenes, phone scenes, the save screen, the mini-cart, the filters. */
public class DesignSceneJobTest extends ServerTestBase {

    /**
     * Stores a token before building the editor; several tests call it only for that token.
     */
    private static DesignActivity editor() {
        saveToken();
        return Robolectric.buildActivity(DesignActivity.class).setup().get();
    }

    /**
     * -1 keeps a missing adapter apart from an empty one, so a wait on a count cannot pass while
     * the grid has no adapter.
     */
    private static int gridCount(Activity a, int id) {
        GridView grid = a.findViewById(id);
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void aScenePictureIsPickedIntoTheEditor() throws Exception {
        DesignActivity a = editor();
        click(a, R.id.tv_design_tab_scene);
        click(a, R.id.iv_design_element_add);
        Intent pick = next(a);
        assertEquals(DesignSceneActivity.class.getName(), pick.getComponent().getClassName());
        DesignSceneActivity p = Robolectric.buildActivity(DesignSceneActivity.class, pick).setup().get();
        // Two scenes load at first; tag index 2 then narrows them to one.
        idleUntil(() -> gridCount(p, R.id.product_rv) == 2);
        GridView tags = (GridView) row(p.findViewById(R.id.type_rv), 0, R.id.gv_type_detail);
        // getView builds a detached item view; clicking it runs that item's listener without the
        // grid being laid out.
        tags.getAdapter().getView(2, null, tags).performClick();
        idleUntil(() -> gridCount(p, R.id.product_rv) == 1);
        GridView grid = p.findViewById(R.id.product_rv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        p.findViewById(R.id.close).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result intent
        // is handed to the editor by hand.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        RecyclerView strip = a.findViewById(R.id.rv_design_element);
        assertEquals(1, strip.getAdapter().getItemCount());
    }

    private static void phoneUploads(String date) throws Exception {
        // Posts three bytes to the stub route for the session date, as a phone uploading a scene
        // would; anything other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stub/phone/wxScene/" + date).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(new byte[]{1, 2, 3});
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void scenesSentFromAPhoneAreListedTakenAndDeleted() throws Exception {
        DesignActivity a = editor();
        click(a, R.id.iv_transmit_scene);
        idleUntil(() -> onTop(R.id.select_scene_rv) != null);
        // The date is taken from the session the server recorded once the popup opened.
        String date = server.state().wxSessions.iterator().next();
        phoneUploads(date);
        phoneUploads(date);
        int scenes = server.state().scenes.size();
        RecyclerView sent = (RecyclerView) onTop(R.id.select_scene_rv);
        // Each pass advances the main looper by one second so that the popup's repeated query gets
        // to run.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the popup asks again every 5 s
            return sent.getAdapter() != null && sent.getAdapter().getItemCount() == 2;
        });
        // Called only to lay out the sent-scenes list so both holders exist.
        row(sent, 0, R.id.iv_design_is_select);
        // A long click on the second scene deletes it on the server, leaving one fewer than the
        // count taken before.
        sent.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idleUntil(() -> server.state().scenes.size() == scenes - 1);
        // Selecting the remaining scene and closing the popup adds it to the editor's element
        // strip.
        sent.findViewHolderForAdapterPosition(0).itemView.performClick();
        onTop(R.id.close_iv).performClick();
        idleUntil(() -> true);
        RecyclerView strip = a.findViewById(R.id.rv_design_element);
        assertEquals(1, strip.getAdapter().getItemCount());
    }

    @Test
    public void theScenePopupStopsAskingWhenTheEditorCloses() throws Exception {
        saveToken();
        ActivityController<DesignActivity> editor = Robolectric.buildActivity(DesignActivity.class).setup();
        click(editor.get(), R.id.iv_transmit_scene);
        idleUntil(() -> onTop(R.id.select_scene_rv) != null);
        // Waiting for OkHttp's running calls to reach zero lets the callback of the list request
        // land after destruction before the handler is checked.
        editor.pause().stop().destroy();
        idleUntil(() -> OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0); // the list asked for lands
        // Private fields are read by reflection; no pending dismissRunnable on the handler means
        // the popup stopped asking.
        Handler handler = ReflectionHelpers.getField(editor.get(), "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(editor.get(), "dismissRunnable")));
    }

    @Test
    public void theFullSaveUploadsAndOpensTheShareScreen() throws Exception {
        editor();
        // A three-byte file gives the save screen an image to upload.
        File shot = File.createTempFile("design", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) { out.write(new byte[]{1, 2, 3}); }
        JsonObject detail = new JsonObject();
        detail.addProperty("scene", server.baseUrl() + "files/img/scene1.png");
        // Two product entries, P1 and P3, are what the saved scheme's productId "P1,P3" is built
        // from.
        detail.add("designModel", new com.google.gson.JsonParser().parse(
                "[{\"type\":\"product\",\"productId\":\"P1\",\"path\":\"http://x/p1.png\"},{\"type\":\"product\",\"productId\":\"P3\",\"path\":\"http://x/p3.png\"}]"));
        JsonObject model = new JsonObject();
        // dataDetail is stored as a JSON string inside the model, not as a nested object.
        model.addProperty("dataDetail", detail.toString());
        Intent intent = new Intent(app(), DesignSaveActivity.class).putExtra("design_data", model.toString()).putExtra("file_path", shot.getPath());
        DesignSaveActivity s = Robolectric.buildActivity(DesignSaveActivity.class, intent).setup().get();
        click(s, R.id.tv_design_save);
        // Saving before a space is picked shows a toast and does not save.
        assertEquals(s.getString(R.string.design_save_no_space), ShadowToast.getTextOfLatestToast());
        // More than one entry in each grid means the server's options arrived; the clicks below
        // use space 1 and style 0.
        idleUntil(() -> gridCount(s, R.id.ngv_design_space) > 1 && gridCount(s, R.id.ngv_design_style) > 1);
        ((GridView) s.findViewById(R.id.ngv_design_space)).performItemClick(null, 1, 1);
        ((GridView) s.findViewById(R.id.ngv_design_style)).performItemClick(null, 0, 0);
        ((EditText) s.findViewById(R.id.edit_design_title)).setText("卧室新方案");
        int before = server.state().schemes.size();
        click(s, R.id.tv_design_save);
        // A successful save finishes the screen after starting the share screen.
        idleUntil(() -> s.isFinishing());
        assertEquals(DesignShareActivity.class.getName(), next(s).getComponent().getClassName());
        assertEquals(before + 1, server.state().schemes.size());
        // The new scheme is added at index 0 of the server's list.
        JsonObject saved = server.state().schemes.get(0);
        assertEquals("卧室新方案", saved.get("title").getAsString());
        assertEquals("卧室", saved.get("space").getAsString());
        assertEquals("北欧", saved.get("style").getAsString());
        assertEquals("P1,P3", saved.get("productId").getAsString());
    }

    /**
     * Builds a cart line with the current time as its add date.
     */
    private static JsonObject line(String cartId, String productId, int qty) {
        JsonObject l = new JsonObject();
        l.addProperty("cartId", cartId);
        l.addProperty("productId", productId);
        l.addProperty("productQty", qty);
        l.addProperty("addDate", System.currentTimeMillis());
        return l;
    }

    @Test
    public void theMiniCartChangesQuantitiesDeletesAndGoesToTheCart() throws Exception {
        saveToken();
        // Clearing first leaves exactly the three seeded lines.
        server.state().cart.clear();
        server.state().cart.add(line("C91", "P1", 1));
        server.state().cart.add(line("C92", "P3", 2));
        server.state().cart.add(line("C93", "P5", 1));
        DesignShoppingCartActivity c = Robolectric.buildActivity(DesignShoppingCartActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Deleting with nothing checked only shows a toast.
        click(c, R.id.delete_checked_btn);
        assertEquals("没有选中商品", ShadowToast.getTextOfLatestToast());
        // The add button raises row 0 from 1 to 2, both on the server and on screen.
        row(rows, 0, R.id.shopping_cart_add_btn).performClick();
        idleUntil(() -> server.state().cart.get(0).get("productQty").getAsInt() == 2);
        assertEquals("2", ((TextView) row(rows, 0, R.id.show_number_edt)).getText().toString());
        // Deleting row 2 (P5) needs the dialog's confirmation; two lines remain.
        row(rows, 2, R.id.shopping_cart_del_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        idleUntil(() -> server.state().cart.size() == 2);
        ((android.widget.CheckBox) row(rows, 0, R.id.shopping_cart_select_cb)).setChecked(true);
        ((android.widget.CheckBox) row(rows, 1, R.id.shopping_cart_select_cb)).setChecked(true);
        // With both remaining rows checked, a confirmed bulk delete empties the cart.
        click(c, R.id.delete_checked_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        idleUntil(() -> server.state().cart.isEmpty());
        click(c, R.id.goshoppingcart_btn);
        assertEquals(ShoppingCartActivity.class.getName(), next(c).getComponent().getClassName());
    }

    @Test
    public void backgroundScenesAreFilteredByConditionsWithCountsAndOnePicked() throws Exception {
        editor();
        // The earlier editor() call supplies the token this screen needs.
        DesignFilterBgActivityV2 f = Robolectric.buildActivity(DesignFilterBgActivityV2.class).setup().get();
        idleUntil(() -> gridCount(f, R.id.gv_design_picture) == 2);
        click(f, R.id.tv_design_tab_option_select);
        GridView spaces = (GridView) onTop(R.id.ngv_design_filter_bg_space);
        TextView count = (TextView) onTop(R.id.tv_design_filter_bg_count);
        // The count text and a space list of more than two entries both show the filter's data has
        // loaded.
        idleUntil(() -> count.getText().toString().equals("共2个场景") && spaces.getAdapter().getCount() > 2);
        // Space index 2 narrows the count from two scenes to one.
        spaces.performItemClick(null, 2, 2);
        idleUntil(() -> count.getText().toString().equals("共1个场景"));
        onTop(R.id.tv_design_filter_bg_submit).performClick();
        idleUntil(() -> gridCount(f, R.id.gv_design_picture) == 1);
        // The tab shows the chosen space followed by a comma.
        assertEquals("卧室,", ((TextView) f.findViewById(R.id.tv_design_tab_option)).getText().toString());
        GridView grid = f.findViewById(R.id.gv_design_picture);
        // Picking the one picture sets the selected count to 1; going on finishes the screen and
        // writes the choice, S02 included, to the shared design data.
        grid.performItemClick(null, 0, 0);
        assertEquals("1", ((TextView) f.findViewById(R.id.tv_design_filter_select_bg_count)).getText().toString());
        click(f, R.id.rl_design_filter_bg_go);
        assertTrue(f.isFinishing());
        assertTrue(app().getSharedPreferences("shop_design_data", 0).getString("shop_design_data_info", "").contains("S02"));
    }

    @Test
    public void theDesignsProductListSwitchesBetweenGridAndList() throws Exception {
        app().getSharedPreferences("shop_design_data", 0).edit().putString("shop_design_data_info",
                "{\"productList\":[{\"id\":\"P1\",\"path\":\"a\"},{\"id\":\"P3\",\"path\":\"b\"}]}").commit();
        DesignFilterProductActivity f = Robolectric.buildActivity(DesignFilterProductActivity.class).setup().get();
        // Two products in the seeded preferences give a selected count of "2".
        assertEquals("2", ((TextView) f.findViewById(R.id.tv_design_filter_select_product_count)).getText().toString());
        // The toolbar's right button switches the product grid to a one-column list.
        click(f, R.id.tv_design_toolbar_right);
        assertEquals(1, ((GridView) f.findViewById(R.id.gv_design_filter_product)).getNumColumns());
        click(f, R.id.rl_design_filter_product_go);
        assertTrue(f.isFinishing());
    }
}
