package cn.belreren.etb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** Job tests run the app in Robolectric against the stand-in server, pointed at by etb.api.base. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("etb.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric makes a new Application per test in one process; Glide's view tag may be set once a process, and
     * Butter Knife's clicks stay off until the main looper runs what a click posted.
     */
    @After
    public void resetProcessState() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : false);
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves a token the stand-in issued, as login does: the start behind the device-licence gate. */
    protected static String saveToken() {
        String token = server.issueToken();
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("accessToken", token).commit();
        return token;
    }

    /** Idles the main looper until the condition holds (Rx work answers on other threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
