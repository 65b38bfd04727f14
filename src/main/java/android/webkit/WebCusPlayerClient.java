/*
 * Base client that a CusMediaPlayer delegates to. The on* methods receive the player's forwarded
 * commands and queries; by default they do nothing and return zero or false, so subclasses
 * override them to drive real playback. The final handle* methods go the other way: each encodes
 * an event as a code plus two ints and posts it through the attached player, which dispatches it
 * to its listeners. Until setPlayer has linked a player, every handle* call only logs.
 */
package android.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

/**
 * Client that backs a {@link CusMediaPlayer}: subclasses implement the
 * playback callbacks and report events through the handle* methods.
 */
public class WebCusPlayerClient {
    private static final String TAG = "WebCusPlayerClient";
    /**
     * Set through setPlayer by CusMediaPlayer.setCusPlayerClient; while null, every handle* method
     * logs and returns.
     */
    private CusMediaPlayer mCusPlayer = null;

    /**
     * These values travel as Message.what, so they must equal CusMediaPlayer's private event
     * codes.
     */
    private  static final  int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_TIMED_TEXT = 99;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_USER_EXIT = 5000;


    public WebCusPlayerClient() {

    }

    public void onSetDataSource(Context context, Uri uri, Map<String, String> headers) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public int onGetVideoWidth() {
        return 0;
    }

    public int onGetVideoHeight() {
        return 0;
    }

    public boolean onIsPlaying() {
        return false;
    }

    public void onPause() {
    }

    public void onSeekTo(int msec) {
    }

    public int onGetCurrentPosition() {
        return 0;
    }

    public int onGetDuration() {
        return 0;
    }

    public void onRelease() {
    }

    public void onReset() {
    }

    //接口
    public final void handleError(int what, int extra) {
        // what and extra become arg1 and arg2. If the player's error listener is missing or
        // returns false, the player also reports completion.
        Log.v(TAG, "handleError what:" + what + "  extra:" + extra);
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_ERROR, what, extra, null);
        }
    }

    public final void handleInfo(int what, int extra) {
        Log.v(TAG, "handleInfo  what:" + what + "  extra:" + extra);
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_INFO, what, extra, null);
        }
    }

    public final void handleSeekCompleted() {
        Log.v(TAG, "handleSeekCompleted  ");
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_SEEK_COMPLETE, 0, 0, null);
        }
    }

    public final void handleVideoSizeChanged(int width, int height) {
        Log.v(TAG, "handleVideoSizeChanged  width:" + width + "  height:" + height);
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_SET_VIDEO_SIZE, width, height, null);
        }
    }

    public final void handleBufferingUpdate(int percent) {
        // percent travels in arg1, and arg2 is always 0.
        Log.v(TAG, "handleBufferingUpdate  percent:" + percent);
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_BUFFERING_UPDATE, percent, 0, null);
        }
    }

    public final void handlePlayCompletion() {
        Log.v(TAG, "handlePlayCompletion");
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_PLAYBACK_COMPLETE, 0, 0, null);
        }
    }

    /**
     * Posted as arg1 of the MEDIA_USER_EXIT event and reaches the info listener as its what code;
     * equals CusMediaPlayer.MEDIA_FAKE_USER_EXIT.
     */
    private final static int MEDIA_FAKE_USER_EXIT = 901;

    public final void handlePlayExitByUser() {
        Log.v(TAG, "handlePlayExitByUser");
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_USER_EXIT, MEDIA_FAKE_USER_EXIT, 0, null);
        }
    }

    public final void handlePrepared() {
        // The player's prepare and prepareAsync do nothing, so the prepared listener fires only
        // when the client calls this.
        Log.v(TAG, "handlePrepared  mCusPlayer:" + mCusPlayer);
        if (mCusPlayer != null) {
            mCusPlayer.postEvent(MEDIA_PREPARED, 0, 0, null);
        }
    }

    /**
     * Declared final, so subclasses cannot replace how the back-reference is stored.
     */
    public final void setPlayer(CusMediaPlayer player) {
        mCusPlayer = player;
    }
}
