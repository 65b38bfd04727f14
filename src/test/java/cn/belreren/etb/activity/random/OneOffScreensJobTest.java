/*
 * Robolectric tests for standalone screens declared in the manifest, each built directly with no
 * saved token. They cover a DrawView stroke on TestPaintActivity, with its preview, file save and
 * clear; the TestVideoActivity player after a tap; PlayerActivity recording, listing and playback;
 * and the titles, layouts and dialogs of several simple screens. Most assertions read view state
 * or Robolectric shadows right after a click and a main-looper idle.
 */
package cn.belreren.etb.activity.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.TestPaintActivity;
import cn.belreren.etb.activity.TestVideoActivity;
import cn.belreren.etb.activity.other.BlindBoxActivity;
import cn.belreren.etb.activity.other.BrowseCollectionsActivity;
import cn.belreren.etb.activity.other.PlayerActivity;
import cn.belreren.etb.activity.product.ProductSchemeActivity;
import cn.belreren.etb.activity.product.ProductSearchPictureActivity;
import cn.belreren.etb.ui.DrawView;
import cn.belreren.etb.widget.playerview.CustomPlayerView;

/** The test and one-off screens the manifest declares: drawing, video, microphone, and the plain ones. */
public class OneOffScreensJobTest extends ServerTestBase {

    @Test
    public void aStrokeIsDrawnPreviewedSavedAndCleared() {
        TestPaintActivity paint = Robolectric.buildActivity(TestPaintActivity.class).setup().get();
        // The DrawView is taken as the last child of main_linlayout once posted work has run, so
        // it must be added last and by then.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout box = paint.findViewById(R.id.main_linlayout);
        DrawView canvas = (DrawView) box.getChildAt(box.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Down, move and up events sharing one downTime make a single stroke, so getPathList holds
        // exactly one path.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 150, 0));
        assertEquals(1, canvas.getPathList().size());

        paint.findViewById(R.id.btn).performClick();
        // assertSame requires the preview to show the canvas's own bitmap instance, not a copy.
        assertSame(canvas.getPaintBitmap(), ((BitmapDrawable) ((ImageView) paint.findViewById(R.id.img)).getDrawable()).getBitmap());
        // Saving writes a non-empty etbPaint.jpg into the app's files directory and shows the
        // success toast.
        paint.findViewById(R.id.btn_save).performClick();
        assertEquals("保存绘画成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(paint.getFilesDir(), "etbPaint.jpg").length() > 0);
        // Clear empties the path list.
        paint.findViewById(R.id.btn_clear).performClick();
        assertTrue(canvas.getPathList().isEmpty());
    }

    @Test
    public void theTestVideoPlaysFromTheStartOnTap() {
        TestVideoActivity video = Robolectric.buildActivity(TestVideoActivity.class).setup().get();
        CustomPlayerView player = video.findViewById(R.id.player_view);
        video.findViewById(R.id.iv_play_icon).performClick();
        // After a 3 s idle the position is exactly 3000. Playback thus started at 0 and advances
        // with the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.getPlayWhenReady());
        assertEquals(3000, player.getCurrentPosition());
    }

    /** Its binder binds star_btn, stop_btn, play_btn and name_tv. */
    @Test
    public void theMicrophoneTestRecordsToAFreshFileListsTheFilesAndPlaysItBack() throws Exception {
        PlayerActivity recorder = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // test.3gp is pre-filled with three bytes, so a length of 0 after start proves recording
        // truncates or recreates it. earlier.3gp is there to appear in the listing.
        File clip = new File(recorder.getFilesDir(), "test.3gp");
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3});
        assertTrue(new File(recorder.getFilesDir(), "earlier.3gp").createNewFile());
        assertFalse(recorder.findViewById(R.id.stop_btn).isEnabled());

        // Stop stays disabled until recording starts, and start is re-enabled after stop.
        recorder.findViewById(R.id.star_btn).performClick();
        assertEquals("开始", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clip.length());
        assertTrue(recorder.findViewById(R.id.stop_btn).isEnabled());
        recorder.findViewById(R.id.stop_btn).performClick();
        // The check includes the trailing dot, so the listing puts a dot after that file name.
        assertTrue(((TextView) recorder.findViewById(R.id.name_tv)).getText().toString().contains("earlier.3gp."));
        assertTrue(recorder.findViewById(R.id.star_btn).isEnabled());

        // The clip is registered with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare it when play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        recorder.findViewById(R.id.play_btn).performClick();
        // Playback sets the music stream volume to 5.
        assertEquals(5, ((AudioManager) recorder.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theOneOffScreensShowTheirContent() {
        // The "tag" extra picks the title: 1 gives the browsing-history title and 0 the favourites
        // title.
        Intent history = new Intent(app(), BrowseCollectionsActivity.class).putExtra("tag", 1);
        assertEquals("浏览记录", ((TextView) Robolectric.buildActivity(BrowseCollectionsActivity.class, history).setup().get().findViewById(R.id.title)).getText());
        Intent favourites = new Intent(app(), BrowseCollectionsActivity.class).putExtra("tag", 0);
        assertEquals("商品收藏", ((TextView) Robolectric.buildActivity(BrowseCollectionsActivity.class, favourites).setup().get().findViewById(R.id.title)).getText());
        RecyclerView grid = Robolectric.buildActivity(ProductSearchPictureActivity.class).setup().get().findViewById(R.id.search_picture_rv);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(Robolectric.buildActivity(BlindBoxActivity.class).setup().get().getWindow().getDecorView().isAttachedToWindow());

        // The activity is created, started and shown but not resumed. The first menu click shows
        // no dialog, while the same click after resume() shows one, so the dialog depends on the
        // resumed state.
        ActivityController<ProductSchemeActivity> scheme = Robolectric.buildActivity(ProductSchemeActivity.class).create().start().visible();
        scheme.get().findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        scheme.resume();
        scheme.get().findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        scheme.get().findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scheme.get().isFinishing());
    }
}
