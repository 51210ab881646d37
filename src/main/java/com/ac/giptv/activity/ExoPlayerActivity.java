/*
 * Plays a live stream full-screen with ExoPlayer and lets the viewer open ListChannelActivity over
 * it by touch or by pressing Enter or centre. A boolean gate, isPlayedOk, blocks that opening.
 * closeGate shuts it in onCreate and after each opening, and a Timer reopens it 3 s later. Player
 * callbacks also open it once the stream is ready, has ended or has failed. When the link is
 * empty, no player is built and the list opens at once. The last created instance is kept in a
 * static field so other screens can finish it. Back also finishes the list.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ac.giptv.tn.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ExoPlayer twin of ChaineActivity: plays the stream in the "lien" extra full-screen and opens
 * the channel list on touch or Enter. An empty link opens the channel list at once.
 */
public class ExoPlayerActivity extends Activity implements Player.Listener {

    private static final String TAG = "ExoPlayerActivity";
    /**
     * Position of the playing channel in the list, -1 for none.
     */
    public static int clicked = -1;
    /**
     * Set in every onCreate, so it always points at the most recent instance, even after that one
     * is finished.
     */
    static ExoPlayerActivity exoPlayerActivityStatic;

    SimpleExoPlayer player;
    SurfaceView mPreview;
    ProgressBar mLoading;
    LinearLayout linearTransp;
    String path;
    /**
     * Category passed on to ListChannelActivity as "categorieId" so the list opens on the same
     * category.
     */
    int indexCategorieId = 0;
    /**
     * Gate for openChannelListeActivity: false blocks it. It is set true by the 3 s timer, by
     * ready, ended or error, and by the empty-link branch.
     */
    boolean isPlayedOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaine);
        mPreview = findViewById(R.id.surface);
        mLoading = findViewById(R.id.progressBar1);
        linearTransp = findViewById(R.id.linearTransp);
        exoPlayerActivityStatic = this;

        path = getIntent().getExtras().getString("lien");
        // The "categorieId" extra must be an Integer; another boxed type would throw
        // ClassCastException on this cast.
        indexCategorieId = (Integer) getIntent().getExtras().get("categorieId");
        // Shut the gate at start, so touches and keys in the first 3 s, or until the stream is
        // ready, open nothing.
        closeGate();

        // Returning true consumes every touch event. Down, move and up each call
        // openChannelListeActivity, but after the first call the gate is shut.
        linearTransp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openChannelListeActivity();
                return true;
            }
        });

        // Only a non-empty link builds a player. player stays null otherwise, which is why
        // onDestroy checks it.
        if (path.length() > 0) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setVideoSurfaceView(mPreview);
            player.addListener(this);
            player.setMediaItem(MediaItem.fromUri(path));
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            // Forces the gate open and clears the selection so the list opens immediately, despite
            // the closeGate call above.
            clicked = -1;
            isPlayedOk = true;
            mLoading.setVisibility(View.GONE);
            openChannelListeActivity();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only on ACTION_UP, so a down and up pair opens the list once. Presses while the
        // gate is shut fall through to normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP && isPlayedOk) {
            openChannelListeActivity();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            mLoading.setVisibility(View.GONE);
            isPlayedOk = true;
        } else if (state == Player.STATE_ENDED) {
            mLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Oops...,  Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
            isPlayedOk = true;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "Error playing video", error);
        mLoading.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Oops...,  Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
        isPlayedOk = true;
    }

    /**
     * Fits the video inside the screen, keeping its aspect ratio, as ChaineActivity does.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (videoSize.width == 0 || videoSize.height == 0) {
            return;
        }
        // Width is scaled by the pixel aspect ratio. For example, a 1920x1080 video with ratio 1
        // gives 1.78. On a 1280x800 screen, which gives 1.6, the video is wider, so the surface
        // becomes 1280 x 720.
        float videoProportion = (float) videoSize.width * videoSize.pixelWidthHeightRatio / (float) videoSize.height;
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        if (videoProportion > screenProportion) {
            mPreview.getHolder().setFixedSize(screenWidth, (int) ((float) screenWidth / videoProportion));
        } else {
            mPreview.getHolder().setFixedSize((int) (videoProportion * (float) screenHeight), screenHeight);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and then any list opened from it. A failure while finishing the
        // list, such as none having been created, is ignored.
        finish();
        try {
            ListChannelActivity.finishListChannelActivity();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release makes a second onDestroy pass harmless.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Finishes the most recently created instance.
     */
    public static void finishExoPlayerActivity() {
        // Uses the static instance, so it needs at least one onCreate to have run before it is
        // called.
        exoPlayerActivityStatic.finish();
    }

    /**
     * Opens the channel list unless the 3-second gate is closed, then closes the gate again.
     */
    public void openChannelListeActivity() {
        if (!isPlayedOk) {
            return;
        }
        try {
            // Finishes any earlier list first, so a single ListChannelActivity sits above the
            // player.
            ListChannelActivity.finishListChannelActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent listChannelIntent = new Intent(getBaseContext(), ListChannelActivity.class);
        listChannelIntent.putExtra("categorieId", indexCategorieId);
        // Opened for a result with request code 1.
        startActivityForResult(listChannelIntent, 1);
        // Shutting the gate again stops repeated touch events from stacking more lists within 3 s.
        closeGate();
    }

    private void closeGate() {
        isPlayedOk = false;
        // TimerTask runs on the Timer's own background thread, not the main thread, after 3000 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                isPlayedOk = true;
            }
        }, 3000);
    }
}
