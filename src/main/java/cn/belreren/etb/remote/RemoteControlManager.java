/*
 * A lazily created singleton whose getInstance is synchronized, so concurrent callers get the same
 * object. It keeps a single callback slot, where setting a new screen replaces the previous one.
 * open starts the system Bluetooth settings from the given activity.
 */
package cn.belreren.etb.remote;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * Remote-control pairing. Holds the screen to tell when the options menu must change (the resumed
 * one) and opens the system's Bluetooth settings, where a remote is paired.
 */
public class RemoteControlManager {

    private static RemoteControlManager instance;
    private Callback callback;

    public static synchronized RemoteControlManager getInstance() {
        if (instance == null) {
            instance = new RemoteControlManager();
        }
        return instance;
    }

    /**
     * Null clears it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A device without the settings screen opens nothing.
     */
    public void open(Activity activity) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the action; the
            // exception is caught and logged, so the caller carries on.
            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void refreshOptionsMenu(boolean mobile);
    }
}
