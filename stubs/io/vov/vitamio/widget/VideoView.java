// Stand-in for Vitamio's io.vov.vitamio.widget.VideoView: the Android host's android.widget.VideoView
// plus the few Vitamio members the app calls. setMediaController(MediaController), setVideoURI and
// setVideoPath are the host's own.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    private int videoLayout;
    private float aspectRatio;
    private int bufferSize;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stores the requested layout mode and aspect ratio and asks for a new layout pass. */
    public void setVideoLayout(int layout, float aspectRatio) {
        this.videoLayout = layout;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** The host player manages its own buffering; the value is only kept. */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** The listener receives a Vitamio-style MediaPlayer wrapping the host's player. */
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.wrap(mp));
            }
        });
    }
}
