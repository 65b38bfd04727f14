/*
 * Shared harness for the job tests. Once per class it starts StandInServer on a free port and
 * publishes its base URL in the etb.api.base system property, then stops it after the class. After
 * each test it drains OkHttp calls and clears static caches that outlive Robolectric's per-test
 * Application. Subclasses use saveToken to pass the login gate, idleUntil to wait for asynchronous
 * answers, and app for the current test's Application.
 */
package cn.belreren.etb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.util.Map;
import java.util.concurrent.Callable;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belreren.etb.data.OkHttpManager;
import stubserver.StandInServer;

/** Job tests run the app in Robolectric against the stand-in server, pointed at by etb.api.base. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Shared by every test in a class and set in startServer before any of them runs.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose a free port, so baseUrl carries the port it actually uses.
        server = StandInServer.start(0);
        // This is set before any activity is built, so the app reads this address.
        System.setProperty("etb.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric makes a new Application per test in one process; Glide's view tag may be set once a process, and
     * Butter Knife's clicks stay off until the main looper runs what a click posted. Calls still in flight would run
     * with (or answer into) the next test and its token: they land first. FileProvider caches the first test's files
     * dir, which each test has anew.
     */
    @After
    public void resetProcessState() throws Exception {
        Dispatcher calls = OkHttpManager.getInstance().getClient().dispatcher();
        // Polls every 50 ms, idling the looper so answers are delivered, until no call is running
        // or 10 seconds pass. On timeout it carries on rather than failing.
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (calls.runningCallsCount() == 0 || System.currentTimeMillis() > end) {
                break;
            }
        }
        // One more idle delivers the callbacks posted by the last calls to finish.
        shadowOf(Looper.getMainLooper()).idle();
        // sCache is a private static field of FileProvider, hence reflection; once it is cleared,
        // the next use reads the new test's files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Both static fields of ViewTarget are reset, tagId to null and isTagUsedAtLeastOnce to
        // false, so the next test's Glide may set its tag again.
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
        // The server knows this token, so requests carrying it find a session in
        // server.state().sessions.
        String token = server.issueToken();
        // commit writes synchronously, so an activity built right after reads the token.
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("accessToken", token).commit();
        return token;
    }

    /** Idles the main looper until the condition holds (Rx work answers on other threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds. The condition is checked after each idle, so one that
        // already holds returns after a single idle without sleeping.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            // The 20 ms pause gives other threads time to post their work before the next idle.
            Thread.sleep(20);
        }
    }
}
