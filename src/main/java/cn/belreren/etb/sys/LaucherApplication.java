/*
 * An Application class that publishes itself through AppGlobals as early as attachBaseContext. It
 * counts started activities through lifecycle callbacks to tell whether the app is in the
 * foreground. It also keeps a stack of weak references to activities, which callers push
 * themselves. clearCacheAndExit releases the network speed monitor and then finishes every
 * activity still on that stack, newest first. A separate background flag is set and cleared only
 * by explicit calls.
 */
package cn.belreren.etb.sys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.mine.VerificationBean;
import cn.belreren.etb.bean.other.AddressSSZBean;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.network.NetworkSpeedMonitor;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class  LaucherApplication extends android.app.Application implements Application.ActivityLifecycleCallbacks {
    public VerificationBean session;
    public static int defaultCode = 999;
    public static boolean debugEnabled;

    public static List<AddressSSZBean> addressList;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is installed before onCreate so classes in secondary dex files can load. The
        // globals are set this early so code that runs before onCreate can already reach the
        // application.
        MultiDex.install(base);
        DebugLog.setForceLog(false);
        AppGlobals.application = this;
        AppGlobals.app = this;
        AppGlobals.context = this;
    }
    private Stack<WeakReference<Activity>> activityStack = new Stack<>();
    public String userToken = "";
    public String userPhone = "";
    public String userName = "";
    public String userAvatar = "";
    public int selectedIndex = 0;
    public int lastIndex = 0;
    public static int launchCounter;

    public static boolean wasBackgrounded;
    //是否在后台
    private static boolean inBackground;

    //Activity启动计数器，
    public static int activityStartCount;


    @Override
    public void onCreate() {
        super.onCreate();
        // Glide stores its request on views under this id instead of the default tag, which leaves
        // View.setTag free for app code.
        ViewTarget.setTagId(R.id.glide_tag);

        registerActivityLifecycleCallbacks(this);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When activity A opens B, B starts before A stops, so the count goes 1, 2, 1 and never
        // reaches 0, and isForeground stays true.
        activityStartCount++;
        DebugLog.debug("etb_data","onActivityStarted---->" + activityStartCount);
    }

    public void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Weak references let finished activities be garbage collected even if they were never
        // removed from the stack.
        WeakReference weakReference = new WeakReference(activity);
        this.activityStack.push(weakReference);
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Iterator iterator = this.activityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = (WeakReference) iterator.next();
            // Entries are matched by identity. The search starts at the oldest entry and stops at
            // the first match, so a second entry for the same activity stays on the stack.
            if (weakReference.get() == activity) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                // Removing the entry and returning at once, instead of continuing the loop, keeps
                // the iterator from failing after the stack has changed.
                this.activityStack.remove(weakReference);
                return;
            }
        }
    }

    /**
     * 退出程序
     */
    public synchronized void clearCacheAndExit(Context context) {
        NetworkSpeedMonitor.getInstance(context).release();
        finishAllActivities();
    }

    public static Context getAppContext() {
        return AppGlobals.context;
    }


    public void finishAllActivities() {
        synchronized (this) {
            while (!activityStack.empty()) {
                WeakReference<Activity> weakReference = this.activityStack.pop();
                // Entries whose activity has already been collected are simply dropped.
                Activity activity = weakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * True while at least one activity is started.
     */
    public static boolean isForeground() {
        return activityStartCount > 0;
    }

    public static boolean isInBackground() {
        return inBackground;
    }


    public static void enterBackground() {
        inBackground = true;
    }


    public static void exitBackground() {
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;
        DebugLog.debug("etb_data","onActivityStopped---->" + activityStartCount);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
