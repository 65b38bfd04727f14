/*
 * Robolectric tests drive the collage flow end to end against the test server's state, comparing
 * what the screens show and send with the scenes, products and dictionaries in server.state().
 * Backgrounds come from BackgroundActivity's server grid, a gallery pick or a camera shot, and the
 * last two pass through a crop intent before DrawingActivity shows the result. DrawingActivity
 * tests cover dragging, menu and navigation buttons, and ProductActivity tests reach its pager
 * fragments through page(). Each click goes through click(), which idles the main looper so a
 * later click in the same test still registers.
 */
package cn.belreren.etb.activity.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.fragment.RandomBrowseFragment;
import cn.belreren.etb.fragment.Randomfragment;
import cn.belreren.etb.randomheart.BackgroundActivity;
import cn.belreren.etb.randomheart.DrawingActivity;

/** Collage: background from the server list or the gallery, composing, products and backgrounds in the pager. */
public class CollageJobTest extends ServerTestBase {

    /**
     * Returns the "path" string of the i-th server scene, the value that later shows up as the
     * "sceneId" extra and as the stored background key.
     */
    private static String scenePath(int i) {
        return server.state().scenes.get(i).get("path").getAsString();
    }

    /**
     * Polls, advancing the main looper 50 ms per round, until the pager has attached at least two
     * fragments, then returns the view of the first fragment of the requested type; an
     * AssertionError carrying the class name means no attached fragment matched.
     */
    private static View page(ProductActivity host, Class<?> type) throws Exception {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return host.getSupportFragmentManager().getFragments().size() >= 2;
        });
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    /** ButterKnife's listener takes one click per main-looper turn. */
    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Idling also runs any work the click posted, so the assertions that follow see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBackgroundFromTheServersListIsKeptForTheCollage() throws Exception {
        // The token is saved before setup() so that the screen's startup already finds it.
        saveToken();
        BackgroundActivity screen = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.ngv_random_background);
        // The adapter is only set once the scene list has loaded, so its count can then be
        // compared with the server's scenes.
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(server.state().scenes.size(), grid.getAdapter().getCount());
        // Position 1 picks the second scene; the screen must pass its path on as "sceneId" and
        // finish itself.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(scenePath(1), next.getStringExtra("sceneId"));
        assertTrue(screen.isFinishing());
        // Building DrawingActivity from that intent is what the next line checks: the scene path
        // stored under BACKGROUND_KEY in the "SP" preferences.
        Robolectric.buildActivity(DrawingActivity.class, next).setup();
        assertEquals(scenePath(1), app().getSharedPreferences("SP", Context.MODE_PRIVATE).getString("BACKGROUND_KEY", null));
    }

    @Test
    public void aGalleryPictureIsCroppedIntoTheCollageBackground() {
        saveToken();
        BackgroundActivity screen = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.buy_activity_default).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled pick must only show the cancel toast and start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        // Any content Uri serves here; the test only checks that the crop request carries it
        // unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop result hands back a 480×480 bitmap in "data"; the width of 480 seen on
        // collageBgView shows that this same bitmap reached the drawing screen.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class, shadow.getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) drawing.findViewById(R.id.collageBgView)).getDrawable()).getBitmap();
        assertEquals(480, shown.getWidth());
    }

    @Test
    public void aCameraPictureIsCroppedIntoTheCollageBackground() throws Exception {
        saveToken();
        // Storage is marked mounted before the capture button is pressed; the capture intent must
        // then carry an EXTRA_OUTPUT Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BackgroundActivity screen = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.buy_activity_price).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera: it creates the folders and writes a 640×480 JPEG to the
        // output path.
        new File(photo.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture result carries no data, so the crop request must be built from the saved
        // output Uri, which the next lines check.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(photo.getPath())));
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class, shadow.getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) drawing.findViewById(R.id.collageBgView)).getDrawable()).getBitmap();
        // 640 is the width of the JPEG written above, decoded and returned as the crop result.
        assertEquals(640, shown.getWidth());
    }

    @Test
    public void theCollageMovesAndDeletesAProductAndOpensItsTools() {
        String product = server.state().products.get(0).get("productPicUrl").getAsString();
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class,
                new Intent(app(), DrawingActivity.class).putExtra("path", product)).setup().get();
        ImageView piece = drawing.findViewById(R.id.collageView);
        assertNotNull(piece.getDrawable());
        long t = SystemClock.uptimeMillis();
        // DOWN at (10,10) and MOVE to (60,30) give deltas of 50 and 20, which must appear as the
        // piece's translation.
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        assertEquals(50f, piece.getTranslationX(), 0.01f);
        assertEquals(20f, piece.getTranslationY(), 0.01f);

        View menu = drawing.findViewById(R.id.menu);
        // iv_share brings the menu to translationY 0, and ll_ziti then moves it to 1200.
        click(drawing.getWindow().getDecorView(), R.id.iv_share);
        assertEquals(0f, menu.getTranslationY(), 0f);
        click(drawing.getWindow().getDecorView(), R.id.ll_ziti);
        assertEquals(1200f, menu.getTranslationY(), 0f);

        click(drawing.getWindow().getDecorView(), R.id.delete);
        // Delete clears the piece's drawable and leaves the view itself in place.
        assertNull(piece.getDrawable());
        click(drawing.getWindow().getDecorView(), R.id.ll_jiahao);
        assertEquals(ProductActivity.class.getName(), shadowOf(drawing).getNextStartedActivity().getComponent().getClassName());
        click(drawing.getWindow().getDecorView(), R.id.ll_background);
        assertEquals(BackgroundActivity.class.getName(), shadowOf(drawing).getNextStartedActivity().getComponent().getClassName());
        click(drawing.getWindow().getDecorView(), R.id.goback);
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void aServerProductIsPickedIntoTheCollage() throws Exception {
        saveToken();
        ProductActivity host = Robolectric.buildActivity(ProductActivity.class).setup().get();
        RecyclerView rows = page(host, RandomBrowseFragment.class).findViewById(R.id.random_activity_browse_rv);
        // More than one row is needed because the test reads position 1.
        idleUntil(() -> rows.getAdapter().getItemCount() > 1);
        // Without a measure and a layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a height of 4000 lets every product row
        // be laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 4000);
        assertEquals(server.state().products.size(), ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(server.state().products.get(1).get("productNum").getAsString(),
                ((TextView) row.findViewById(R.id.activity_buy_productfilter_num)).getText().toString());
        // Tapping put_buycart on row 1 must open DrawingActivity with that product's productPicUrl
        // as "path".
        click(row, R.id.put_buycart);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DrawingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.state().products.get(1).get("productPicUrl").getAsString(), next.getStringExtra("path"));
    }

    @Test
    public void theBackgroundHomeFiltersByASpaceCondition() throws Exception {
        saveToken();
        ProductActivity host = Robolectric.buildActivity(ProductActivity.class).setup().get();
        View home = page(host, Randomfragment.class);
        GridView backgrounds = home.findViewById(R.id.ngv_random_background);
        GridView conditions = home.findViewById(R.id.gv_random_selector);
        // The wait lasts until every server scene is listed, so the filtered count checked later
        // is a real drop from the full list.
        idleUntil(() -> backgrounds.getAdapter() != null && backgrounds.getAdapter().getCount() == server.state().scenes.size());

        click(home, R.id.ll_kongjian);
        idleUntil(() -> conditions.getAdapter() != null);
        assertEquals(View.VISIBLE, conditions.getVisibility());
        // The condition grid must list one entry for each item of the server's "011" dictionary.
        assertEquals(server.state().data.getAsJsonObject("dicts").getAsJsonArray("011").size(), conditions.getAdapter().getCount());
        // Choosing condition 1 hides the grid and reloads the backgrounds down to one entry, which
        // must be scene 1.
        conditions.performItemClick(null, 1, 1);
        assertEquals(View.GONE, conditions.getVisibility());
        idleUntil(() -> backgrounds.getAdapter().getCount() == 1);
        backgrounds.performItemClick(null, 0, 0);
        assertEquals(scenePath(1), shadowOf(host).getNextStartedActivity().getStringExtra("sceneId"));

        // ll_fengge toggles the condition grid: the first click shows it, the second hides it.
        click(home, R.id.ll_fengge);
        assertEquals(View.VISIBLE, conditions.getVisibility());
        click(home, R.id.ll_fengge);
        assertEquals(View.GONE, conditions.getVisibility());
    }
}
