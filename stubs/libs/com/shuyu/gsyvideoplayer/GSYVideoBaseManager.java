// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.GSYVideoBaseManager (not served): owns one android.media.MediaPlayer and reports its events to the player
// that currently holds it (listener()); lastListener() is the player last shown full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public abstract class GSYVideoBaseManager {
    protected IjkLibLoader ijkLibLoader;
    protected MediaPlayer mediaPlayer;
    protected Handler mainThreadHandler;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;

    protected void init(IjkLibLoader libLoader) {
        ijkLibLoader = libLoader;
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /** Releases any previous player and prepares the url asynchronously; events go to listener(). */
    public void prepare(Context context, String url, boolean looping, Surface surface) {
        // Plays the url directly with android.media.MediaPlayer; there is no caching, header map
        // or speed as the library's prepare offers.
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // These callbacks arrive on the Looper of the thread that built the MediaPlayer, or the
        // main Looper if it has none; GSYVideoPlayer posts its listener calls to the main thread.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer && listener() != null) listener().onPrepared();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && listener() != null) listener().onAutoCompletion();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer && listener() != null) listener().onBufferingUpdate(percent);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer && listener() != null) listener().onError(what, extra);
                return true;
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setLooping(looping);
            if (surface != null) player.setSurface(surface);
            player.prepareAsync();
        } catch (Exception e) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (player == mediaPlayer && listener() != null) listener().onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void setDisplay(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
