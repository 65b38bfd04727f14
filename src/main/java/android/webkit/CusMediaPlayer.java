/*
 * Adapts the platform MediaPlayer API to a pluggable WebCusPlayerClient. Playback commands and
 * queries such as start, seekTo and getDuration go to the attached client; with no client attached
 * they do nothing and return zero or false. Events travel the other way: the client's handle*
 * methods call postEvent, which queues a Message on the private EventHandler. handleMessage then
 * invokes whichever listener was stored by the set*Listener methods, on the handler's looper
 * thread. setCusPlayerClient must run before any command has an effect, and it links both objects
 * so each can reach the other.
 */
package android.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.Metadata;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * MediaPlayer that forwards playback calls to a {@link WebCusPlayerClient}
 * and delivers the client's events to the registered listeners.
 */
public  class CusMediaPlayer extends MediaPlayer
{
    private  static  final  String TAG = "CusMediaPlayer";
    /**
     * Receives forwarded commands; while null, every forwarding method skips its call and returns
     * its default.
     */
    private WebCusPlayerClient mClient = null;


    /**
     * Bound to the constructing thread's looper, or to the main looper as a fallback; postEvent
     * drops events while this is null.
     */
    private EventHandler mEventHandler;
    private  PowerManager.WakeLock mWakeLock = null;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    private int mListenerContext;
    private int mNativeContext;
    private int mNativeSurfaceTexture;
    private SurfaceHolder mSurfaceHolder;
    public CusMediaPlayer()
    {
        // Looper.myLooper() is null on threads without a looper, so listeners run on the creating
        // thread when it has one and otherwise on the main thread.
        Looper l = Looper.myLooper();
        if(l != null)
        {
            mEventHandler = new EventHandler(this,l);
        }
        else
        {
            l = Looper.getMainLooper();
            if (l != null)
            {
                mEventHandler = new EventHandler(this, l);
            }
            else
            {
                mEventHandler = null;
            }
        }
    }

    /**
     * Passing null first clears the previous client's back-reference so its handle* calls stop
     * reaching this player. Attaching registers this player with the new client so its events
     * arrive through postEvent.
     */
    public void setCusPlayerClient(WebCusPlayerClient client)
    {

        if(client == null && mClient != null)
        {
            mClient.setPlayer(null);
        }
        mClient = client;
        if(mClient != null)
        {
            mClient.setPlayer(this);
        }
    }


    /**
     * Only this Context/Uri/headers overload is redirected to the client; without a client the
     * call does nothing and throws nothing.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        if(mClient != null)
        {
            Log.v(TAG, "setDataSource uri:" +  uri );
            mClient.onSetDataSource(context, uri, headers);
        }
    }
    /**
     * Display, surface, volume, scaling, looping and prepare calls are accepted and ignored here;
     * none of them is passed to the client.
     */
    public void setDisplay(SurfaceHolder sh)
    {
    }
    public void start() throws IllegalStateException
    {
        if(mClient != null)
        {
            Log.v(TAG, "start" );
            mClient.onStart();
        }
    }
    public void stop() throws IllegalStateException
    {
        if(mClient != null)
        {
            Log.v(TAG, "stop" );
            mClient.onStop();
        }
    }
    public void pause() throws IllegalStateException
    {
        if(mClient != null)
        {
            Log.v(TAG, "pause" );
            mClient.onPause();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn)
    {

    }
    /**
     * Returns 0 when no client is attached, which matches the client's own default.
     */
    public int getVideoWidth()
    {
        int r = 0;
        if(mClient != null)
        {
            r = mClient.onGetVideoWidth();
            Log.v(TAG, "getVideoWidth  width:" + r);
        }
        return r;
    }
    public int getVideoHeight()
    {
        int r = 0;
        if(mClient != null)
        {
            r = mClient.onGetVideoHeight();
            Log.v(TAG, "getVideoWidth  height:" + r);
        }
        return r;
    }

    public boolean isPlaying()
    {
        boolean r = false;
        if(mClient != null)
        {
            r =  mClient.onIsPlaying();
            Log.v(TAG, "getVideoWidth  isplaying:" + r);
        }
        return r;
    }

    public void seekTo(int msec)
    {
        if(mClient != null)
        {
            Log.v(TAG, "seekTo :" +  msec);
            mClient.onSeekTo(msec);
        }
    }
    public void setVolume(float leftVolume, float rightVolume)
    {
    }


    /**
     * Reports success for every key without storing anything.
     */
    public boolean setParameter(int key, int value)
    {
        return true;
    }


    public void setSurface(Surface surface)
    {

    }

    public void setVideoScalingMode(int mode)
    {

    }

    /**
     * Like the other getters, falls back to 0 when no client is attached.
     */
    public int getCurrentPosition()
    {
        int r = 0;
        if(mClient != null)
        {
            r = mClient.onGetCurrentPosition();
            Log.v(TAG, "getCurrentPosition  CurrentPosition:" + r);
        }
        return r;
    }

    public int getDuration()
    {
        int r = 0;
        if(mClient != null)
        {
            r = mClient.onGetDuration();
            Log.v(TAG, "getDuration  Duration:" + r);
        }
        return r;
    }


    /**
     * Calls only the platform release; the client is not notified here.
     */
    public void release()
    {
        Log.v("dev.trace", "CusMediaPlayer.java release()" );
        super.release();
    }
    public void reset()
    {
        // Drops queued but undelivered events first, so listeners get no stale prepared or
        // completion callbacks from before the reset. Only then does the client reset its own
        // state.
        mEventHandler.removeCallbacksAndMessages(null);
        if(mClient != null)
        {
            Log.v(TAG, "reset " );
            mClient.onReset();
        }
    }

    public void prepareAsync()
    {

    }

    public void prepare()
    {

    }

    /**
     * Always false, and setLooping does not change it.
     */
    public boolean isLooping()
    {
        return  false;
    }

    public void setLooping(boolean looping)
    {

    }

    protected void finalize()
    {
        super.finalize();
    }

    public static final boolean APPLY_METADATA_FILTER = true;
    public static final boolean BYPASS_METADATA_FILTER = false;

    public static final boolean METADATA_ALL = false;
    public static final boolean METADATA_UPDATE_ONLY = true;

    /**
     * Always null regardless of the flags, so callers receive no metadata.
     */
    public Metadata getMetadata(final boolean update_only,  final boolean apply_filter)
    {
        return null;
    }
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /**
     * Info codes passed as the what argument of OnInfoListener.onInfo; handleMessage compares arg1
     * against MEDIA_INFO_VIDEO_TRACK_LAGGING to decide whether to log.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;


    /**
     * Error codes meant for the what and extra arguments of OnErrorListener.onError.
     */
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_ERROR_MALFORMED = -1007;
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    public static final int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Info code carried by user-exit events, so OnInfoListener sees a user exit as onInfo(player,
     * 901, 0).
     */
    public static final int MEDIA_FAKE_USER_EXIT = 901;


    /**
     * Setters only store the reference. The handler reads these fields at delivery time, so
     * replacing a listener also affects events already queued but not yet handled.
     */
    public void setOnPreparedListener(OnPreparedListener listener)
    {
        Log.v("dev.trace", "CusMediaPlayer setOnPreparedListener  listener:" + listener + "   this:" +this);
        mOnPreparedListener = listener;
    }
    public void setOnCompletionListener(OnCompletionListener listener)
    {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
    }
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mOnSeekCompleteListener = listener;
    }
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
    }
    public void setOnTimedTextListener(OnTimedTextListener listener)
    {
        mOnTimedTextListener = listener;
    }
    public void setOnErrorListener(OnErrorListener listener)
    {
        mOnErrorListener = listener;
    }
    public void setOnInfoListener(OnInfoListener listener)
    {
        mOnInfoListener = listener;
    }

    public Bitmap getFrameAt(int msec)
    {
        return  null;
    }


    /**
     * Internal event codes carried in Message.what. WebCusPlayerClient declares the same values,
     * and they must stay equal or events fall into the default branch and are only logged.
     */
    private static final int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_TIMED_TEXT = 99;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_USER_EXIT = 5000;


    /**
     * As a non-static inner class it reads the enclosing player's listener fields directly.
     * mMediaPlayer is the player passed as the first argument to every listener.
     */
    private class EventHandler extends Handler
    {
        private CusMediaPlayer mMediaPlayer;

        public EventHandler(CusMediaPlayer mp, Looper looper)
        {
            super(looper);
            mMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Each case treats arg1 and arg2 as the payload. For example, MEDIA_SET_VIDEO_SIZE
            // posted with (1280, 720) calls onVideoSizeChanged(player, 1280, 720).
            switch(msg.what)
            {
            case CusMediaPlayer.MEDIA_PREPARED: {
                Log.v("dev.trace", "-----------------onprepared  ...1111111..  this:"+this+"  mMediaPlayer: "+mMediaPlayer + "   mOnPreparedListener:"+mOnPreparedListener);
                if (mOnPreparedListener != null) {
                    Log.v("dev.trace", "-----------------onprepared  ...22222..");
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_PLAYBACK_COMPLETE: {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_BUFFERING_UPDATE: {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, msg.arg1);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_SEEK_COMPLETE: {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_SET_VIDEO_SIZE: {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, msg.arg1, msg.arg2);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_ERROR: {
                Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                // An error that is not consumed, because onError returned false or no error
                // listener is set, also triggers the completion callback. To the caller, a client
                // error therefore ends playback.
                boolean error_was_handled = false;
                if (mOnErrorListener != null) {
                    error_was_handled = mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
                }
                if (mOnCompletionListener != null && ! error_was_handled) {
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_INFO: {
                // Track-lagging info (700) is still delivered to the listener, but it is not
                // logged.
                if (msg.arg1 != CusMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                    Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                }
                return;
            }
            case CusMediaPlayer.MEDIA_TIMED_TEXT: {
                if (mOnTimedTextListener == null) {
                    return;
                }
                // A null obj delivers null text. A Parcel is converted to TimedText and recycled
                // before the callback. Any other obj type is dropped without a callback.
                if (msg.obj == null) {
                    mOnTimedTextListener.onTimedText(mMediaPlayer, null);
                } else {
                    if (msg.obj instanceof Parcel) {
                        Parcel parcel = (Parcel) msg.obj;
                        TimedText text = new TimedText(parcel);
                        parcel.recycle();
                        mOnTimedTextListener.onTimedText(mMediaPlayer, text);
                    }
                }
                return;
            }
            case CusMediaPlayer.MEDIA_NOP: // ignored
                break;
            // Reuses the info listener. When the event comes from handlePlayExitByUser, arg1 is
            // 901, so the lagging check never matches.
            case  CusMediaPlayer.MEDIA_USER_EXIT: {
                if (msg.arg1 != CusMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                    Log.i(TAG, "fakeInfo (" + msg.arg1 + "," + msg.arg2 + ")");
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                }
                return;
            }
            default:
                Log.e(TAG, "Unknown message type " + msg.what);
                return;
            }
        }
    }

    /*
     * Posts an event from the client to the EventHandler, which delivers it
     * to the registered listeners on the handler's thread.
     */
    public void postEvent(int what, int arg1, int arg2, Object obj)
    {
        Log.v("dev.trace", "CusMediaPlayer.java postEvent  what:" + what +  "   mEventHandler:" + mEventHandler);
        // May be called from any thread: the Message is queued and listeners run later on the
        // handler's looper thread. Without a handler the event is discarded silently.
        if (mEventHandler != null)
        {
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }
    }


    /**
     * Listener slots read by EventHandler. Each stays null until its setter runs, and events for a
     * null slot are skipped; an unhandled error still falls through to the completion listener.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MediaPlayer.OnTimedTextListener mOnTimedTextListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;


}
