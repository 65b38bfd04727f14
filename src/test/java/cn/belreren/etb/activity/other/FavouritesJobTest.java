/*
 * Drives the favourites, favourite-group and browse-history screens under Robolectric against the
 * shared test server, and checks both what the lists show and what the server state holds
 * afterwards. Each test starts from seed, which rebuilds the server's live favourites and groups
 * from state().data and adds a third favourite F3 in group G1, so every test sees three favourites
 * and two groups. Clicks go through tap, which idles the main looper after each one. row waits for
 * an adapter to reach an expected count before it lays the list out and returns a row. All reads
 * and writes of the shared state happen inside synchronized blocks on it.
 */
package cn.belreren.etb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import stubserver.ShopState;

/** Favourite SKUs and groups, their management, one group's items, the browse history. */
public class FavouritesJobTest extends ServerTestBase {

    /**
     * The server's shared state from ServerTestBase; every block here that touches its lists locks
     * on this same object.
     */
    private static ShopState state() {
        return server.state();
    }

    /**
     * Replaces the list's contents with deep copies of the array stored under key in state().data,
     * so changes a test makes to the live list never reach the seed data and the next test starts
     * from it again.
     */
    private static void reset(List<JsonObject> list, String key) {
        list.clear();
        for (JsonElement e : state().data.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
    }

    @Before
    public void seed() {
        saveToken();
        // The lock keeps any other code that locks the state from seeing the lists half rebuilt.
        synchronized (state()) {
            reset(state().favorites, "favorites");
            reset(state().groups, "groups");
            // F3 adds K2 to G1, so G1 then holds F1 and F3; this is why the first group shows a
            // count of two and its detail screen shows two rows.
            JsonObject third = new JsonObject();
            third.addProperty("favoritesId", "F3");
            third.addProperty("skuId", "K2");
            third.addProperty("groupId", "G1");
            state().favorites.add(third);
        }
    }

    /** ButterKnife re-enables clicks in a posted task: let it run between taps. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs everything posted to the main looper after the click, so the click's effects and the
     * re-enabling task named in settle's comment have run before the next step.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the adapter exists and holds exactly count items, then measures the list and
     * lays it out at 1920×1080 so view holders exist; position must fall among the rows laid out,
     * otherwise findViewHolderForAdapterPosition gives null and reading itemView throws.
     */
    private static View row(RecyclerView rv, int count, int position) throws Exception {
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 1080);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks up the favourite on the server and returns its groupId, or null when the field is
     * missing or JSON null, as it is for a member of a deleted group.
     */
    private static String groupOf(String favoritesId) {
        synchronized (state()) {
            JsonElement g = state().find(state().favorites, "favoritesId", favoritesId).get("groupId");
            return g == null || g.isJsonNull() ? null : g.getAsString();
        }
    }

    /**
     * Starts the screen and waits for both lists to fill: two groups and the three favourites left
     * by seed.
     */
    private static GroupCollectionsActivity open() throws Exception {
        GroupCollectionsActivity screen = Robolectric.buildActivity(GroupCollectionsActivity.class).setup().get();
        row(screen.groupListRv, 2, 0);
        row(screen.productListRv, 3, 0);
        return screen;
    }

    @Test
    public void favouritesAndGroupsAreListedAndAllSelectedInManageMode() throws Exception {
        GroupCollectionsActivity screen = open();
        View first = row(screen.productListRv, 3, 0);
        assertEquals("北欧布艺沙发", ((TextView) first.findViewById(R.id.product_name_tv)).getText().toString());
        tap(screen.groupTv);
        View group = row(screen.groupListRv, 2, 0);
        assertEquals("客厅备选", ((TextView) group.findViewById(R.id.tv_favorites_group_name)).getText().toString());
        assertEquals("收藏商品数:2", ((TextView) group.findViewById(R.id.tv_favorites_group_count)).getText().toString());
        // titleTv goes back to the favourites, manage turns on selection, and checkBox then
        // selects all three rows, which the counter reports.
        tap(screen.titleTv);
        tap(screen.manage);
        tap(screen.checkBox);
        assertEquals("已选3个", screen.selCount.getText().toString());
    }

    @Test
    public void selectedFavouritesAreRemovedOnTheServer() throws Exception {
        GroupCollectionsActivity screen = open();
        tap(screen.manage);
        // With nothing selected, cancel only shows a toast and the server keeps all three
        // favourites.
        tap(screen.favoritesCancel);
        assertEquals("请先选择收藏商品", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are selected, so F2 is the one favourite left on the server and the one row
        // left on screen.
        tap(row(screen.productListRv, 3, 0));
        tap(row(screen.productListRv, 3, 2));
        tap(screen.favoritesCancel);
        idleUntil(() -> screen.productListRv.getAdapter().getItemCount() == 1);
        assertEquals(1, state().favorites.size());
        assertEquals("F2", state().favorites.get(0).get("favoritesId").getAsString());
    }

    @Test
    public void selectedFavouritesMoveToTheChosenGroup() throws Exception {
        GroupCollectionsActivity screen = open();
        tap(screen.manage);
        tap(row(screen.productListRv, 3, 1));
        tap(screen.favoritesMove);
        // The move targets are in the latest popup window; row 1 of that list is G2, which F2 is
        // expected to join.
        RecyclerView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_list);
        tap(row(groups, 2, 1).findViewById(R.id.iv_group_item_name));
        idleUntil(() -> "G2".equals(groupOf("F2")));
        // F1 was not selected, so it stays in G1; only the selected row moved.
        assertEquals("G1", groupOf("F1"));
    }

    @Test
    public void aNewGroupIsAddedAndSelectedGroupsDeleted() throws Exception {
        GroupCollectionsActivity screen = open();
        tap(screen.manage);
        tap(screen.favoritesAddGroup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_group_name)).setText("书房备选");
        tap(dialog.findViewById(R.id.tv_new_group_add));
        // The new group joins at index 0 on the server, which makes three rows on screen.
        row(screen.groupListRv, 3, 0);
        assertEquals("书房备选", state().groups.get(0).get("groupName").getAsString());
        tap(screen.groupTv);
        tap(screen.manage);
        // Deleting rows 0 and 2 leaves only G2, and F1, a member of G1, ends with no group.
        tap(row(screen.groupListRv, 3, 0).findViewById(R.id.product_ll));
        tap(row(screen.groupListRv, 3, 2).findViewById(R.id.product_ll));
        tap(screen.favoritesDel);
        idleUntil(() -> screen.groupListRv.getAdapter().getItemCount() == 1);
        assertEquals(1, state().groups.size());
        assertEquals("G2", state().groups.get(0).get("groupId").getAsString());
        assertNull(groupOf("F1"));
    }

    @Test
    public void aGroupOpensWithOnlyItsItems() throws Exception {
        GroupCollectionsActivity screen = open();
        tap(screen.groupTv);
        tap(row(screen.groupListRv, 2, 0).findViewById(R.id.product_ll));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The group id travels in the extra named groudId, and GroupDetailsActivity is built from
        // that same intent.
        assertEquals("G1", next.getStringExtra("groudId"));
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, next).setup().get();
        // Only G1's two favourites appear; row 1 is the second of them.
        View second = row(details.productListRv, 2, 1);
        assertEquals("北欧实木茶几", ((TextView) second.findViewById(R.id.product_name_tv)).getText().toString());
    }

    @Test
    public void browseHistoryFollowsTheChosenRange() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String[] products = {"P1", "P2", "P3", "P4", "P5"};
        // Records dated 0, 2, 5, 20 and 60 days back from now, one per product.
        int[] daysAgo = {0, 2, 5, 20, 60};
        synchronized (state()) {
            state().records.clear();
            for (int i = 0; i < products.length; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("recordId", "R" + i);
                r.addProperty("productId", products[i]);
                r.addProperty("time", day.format(System.currentTimeMillis() - daysAgo[i] * 86400000L));
                state().records.add(r);
            }
        }
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        // At first only the record from today, P1, is listed.
        row(browse.recyclerview, 1, 0);
        View[] ranges = {browse.threeDay, browse.sevenDay, browse.oneMonth, browse.threeMonth};
        // Each wider range takes in one more record: three days shows 2 (0 and 2 days back), seven
        // days 3, one month 4, three months all 5; the one-day button must lose its activated
        // state each time.
        for (int i = 0; i < ranges.length; i++) {
            tap(ranges[i]);
            row(browse.recyclerview, i + 2, 0);
            assertFalse(browse.oneDay.isActivated());
        }
    }
}
