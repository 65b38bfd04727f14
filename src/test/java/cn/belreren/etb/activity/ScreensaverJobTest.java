/*
 * Tests ScreensaverActivityV8 and the services started around it against the shared server. open
 * saves a token and agent name and builds the screensaver. Tests wait with idleUntil for server
 * answers and read started services or activities from the shadow. Robolectric records a service
 * start without running it, so tests run those services by hand with its service controllers. The
 * last test builds IndexActivity and checks the order in which it starts its two services.
 */
package cn.belreren.etb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import cn.belreren.etb.R;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.activity.index.IndexActivity;
import cn.belreren.etb.activity.other.ScreensaverActivityV8;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.service.CheckVersionService;
import cn.belreren.etb.service.ConsumingAndConsentAgreementService;
import cn.belreren.etb.service.DownloadServiceV2;
import cn.belreren.etb.utils.video.VideoCache;
import cn.belreren.etb.widget.recycleview.MarqueeRecyclerView;

/** The screensaver (videos, carousel, QR, ticker, leaving) and the background services. */
public class ScreensaverJobTest extends ServerTestBase {

    private ScreensaverActivityV8 open() {
        saveToken();
        // The agent name is saved so that the shop-name line can be checked.
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("agent", "张店长").commit();
        return Robolectric.buildActivity(ScreensaverActivityV8.class).setup().get();
    }

    private static String text(ScreensaverActivityV8 saver, int id) {
        return ((TextView) saver.findViewById(id)).getText().toString();
    }

    @Test
    public void missingVideosAreDownloadedWithProgressAndPlayedInTurn() throws Exception {
        ScreensaverActivityV8 saver = open();
        // The video list arrives asynchronously, and with videos missing from the cache the saver
        // starts DownloadServiceV2.
        idleUntil(() -> shadowOf(saver).peekNextStartedService() != null);
        Intent download = shadowOf(saver).getNextStartedService();
        assertEquals(DownloadServiceV2.class.getName(), download.getComponent().getClassName());
        // The progress bar's maximum is already set before any download runs.
        assertEquals(67, ((ProgressBar) saver.findViewById(R.id.progress_bar)).getMax());
        for (String name : new String[]{"v1.mp4", "v2.mp4"}) {
            // Durations are registered for the paths the download will write, 1000 ms each, so
            // reading a cached video's duration gets an answer under Robolectric.
            ShadowMediaMetadataRetriever.addMetadata(new File(VideoCache.getVideoDir(saver), name).getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
        // The recorded intent is run by hand with start id 1. When it finishes, the saver hides
        // the progress bar and shows the player.
        Robolectric.buildService(DownloadServiceV2.class, download).create().startCommand(0, 1);
        idleUntil(() -> saver.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, saver.findViewById(R.id.exo_player).getVisibility());
        String[] cached = VideoCache.listVideos(saver);
        Arrays.sort(cached);
        assertEquals(Arrays.asList("v1.mp4", "v2.mp4"), Arrays.asList(cached));
        // The written v2.mp4 must be exactly 70 bytes long.
        assertEquals(70, new File(VideoCache.getVideoDir(saver), "v2.mp4").length());
        Player player = ((PlayerView) saver.findViewById(R.id.exo_player)).getPlayer();
        assertEquals(0, player.getCurrentWindowIndex());
        // 1100 ms is just past the 1000 ms registered for v1.mp4, so the player must be on window
        // 1 by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, player.getCurrentWindowIndex());
    }

    @Test
    public void carouselProductsOpenTheirScreenAndAreCounted() throws Exception {
        ScreensaverActivityV8 saver = open();
        MarqueeRecyclerView carousel = saver.findViewById(R.id.recyclerview);
        // Stats are counted before the click, and the new entry is read at that index, so earlier
        // entries do not matter.
        int before = server.state().stats.size();
        idleUntil(() -> carousel.getChildCount() > 0);
        carousel.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(saver).peekNextStartedActivity() != null);
        Intent product = shadowOf(saver).getNextStartedActivity();
        assertEquals(ProductDetailActivityV3.class.getName(), product.getComponent().getClassName());
        assertEquals("P1", product.getStringExtra("productId"));
        // Leaving for a product finishes the screensaver.
        assertTrue(saver.isFinishing());
        JsonObject saved = server.state().stats.get(before);
        assertEquals("adv/save", saved.get("route").getAsString());
        assertEquals("P1", saved.getAsJsonObject("body").get("productId").getAsString());
        // The click is recorded under route adv/save with the product id and type 1.
        assertEquals(1, saved.getAsJsonObject("body").get("type").getAsInt());
        ScreensaverActivityV8 again = open();
        MarqueeRecyclerView carousel2 = again.findViewById(R.id.recyclerview);
        idleUntil(() -> carousel2.getChildCount() > 0);
        // The second item is scrolled into view and given 100 ms of looper time, so its holder is
        // bound before the click.
        carousel2.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        carousel2.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent brand = shadowOf(again).getNextStartedActivity();
        assertEquals(PlatinumBrandProductActivity.class.getName(), brand.getComponent().getClassName());
        // The second carousel item leads to PlatinumBrandProductActivity with brandId B2.
        assertEquals("B2", brand.getStringExtra("brandId"));
    }

    @Test
    public void qrShopNameAndTickerShowAndATapLeavesForHomeOrBrandHome() throws Exception {
        ScreensaverActivityV8 saver = open();
        // The wait needs the QR view to hold a generated bitmap and the ticker to have left its
        // placeholder.
        idleUntil(() -> ((ImageView) saver.findViewById(R.id.qr_code_iv)).getDrawable() instanceof BitmapDrawable
                && !text(saver, R.id.tv_massage).equals("Massage"));
        assertEquals("张店长诚挚为您服务", text(saver, R.id.shop_name_tv));
        assertEquals("新品上架通知", text(saver, R.id.tv_massage));
        assertEquals("1", text(saver, R.id.tv_message_number));
        // With no brandId saved, a tap on view2 returns Home.
        saver.findViewById(R.id.view2).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("brandId", "B2").commit();
        // Once a brandId is saved, a new screensaver's tap goes to BrandHomeActivity instead.
        ScreensaverActivityV8 brand = Robolectric.buildActivity(ScreensaverActivityV8.class).setup().get();
        brand.findViewById(R.id.view2).performClick();
        assertEquals(BrandHomeActivity.class.getName(), shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIndexStartsTheHeartbeatThatSendsTheVersionAndTheGallerySetUp() throws Exception {
        String token = saveToken();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Started services come out in start order: the agreement service first, then
        // CheckVersionService.
        Intent setUp = shadowOf(index).getNextStartedService();
        Intent heartbeat = shadowOf(index).getNextStartedService();
        assertEquals(ConsumingAndConsentAgreementService.class.getName(), setUp.getComponent().getClassName());
        assertEquals(CheckVersionService.class.getName(), heartbeat.getComponent().getClassName());
        // Only create is called, so the version report must follow from creation alone.
        Robolectric.buildService(CheckVersionService.class, heartbeat).create();
        idleUntil(() -> server.state().sessions.get(token).has("version"));
        assertEquals("2.4.83", server.state().sessions.get(token).get("version").getAsString());
        // handleIntent runs the IntentService's work synchronously on this thread.
        Robolectric.buildIntentService(ConsumingAndConsentAgreementService.class, setUp).create().handleIntent();
        // GalleryFinal keeps its configuration in the static mCoreConfig, so a non-null value
        // shows the service configured the gallery.
        Field config = GalleryFinal.class.getDeclaredField("mCoreConfig");
        config.setAccessible(true);
        assertNotNull(config.get(null));
    }
}
