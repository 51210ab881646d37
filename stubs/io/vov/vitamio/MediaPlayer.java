// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer: a thin wrapper handing every call on to the
// Android host's android.media.MediaPlayer. Listeners receive this wrapper, not the host player.
package io.vov.vitamio;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer host;

    /**
     * The context is neither kept nor used here, whereas Vitamio's player keeps it and plays
     * through its own native decoder instead of the platform player.
     */
    public MediaPlayer(Context context) {
        this(new android.media.MediaPlayer());
    }

    private MediaPlayer(android.media.MediaPlayer host) {
        this.host = host;
    }

    /**
     * Wraps a host player created elsewhere (e.g. by a VideoView). No listeners are set on it,
     * so the owner's own listeners stay in place.
     */
    public static MediaPlayer wrap(android.media.MediaPlayer host) {
        return new MediaPlayer(host);
    }

    public void setDataSource(String path) throws IOException {
        host.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        host.setDisplay(holder);
    }

    public void prepareAsync() {
        host.prepareAsync();
    }

    public void start() {
        host.start();
    }

    public void release() {
        host.release();
    }

    public int getVideoWidth() {
        return host.getVideoWidth();
    }

    public int getVideoHeight() {
        return host.getVideoHeight();
    }

    /** Sets the speed through the host's playback params (API 23+); ignored where unsupported. */
    public void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            android.media.PlaybackParams params = host.getPlaybackParams();
            if (params != null) {
                host.setPlaybackParams(params.setSpeed(speed));
            }
        } catch (IllegalStateException e) {
            // The host player is not in a state that accepts playback params.
        }
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        host.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        host.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        host.setOnBufferingUpdateListener(listener == null ? null : new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(MediaPlayer.this, percent);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        host.setOnVideoSizeChangedListener(listener == null ? null : new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(MediaPlayer.this, width, height);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        host.setOnErrorListener(listener == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(MediaPlayer.this, what, extra);
            }
        });
    }
}
