/*
 * Plays the stream named by the "lien" extra in a Vitamio MediaPlayer drawn on a SurfaceView, and
 * opens ListChannelActivity on a touch or on a centre or enter key. The player is built when the
 * surface is created and is released when it is destroyed or the activity ends. Playback starts
 * only after both onPrepared and a nonzero onVideoSizeChanged have arrived, in either order. The
 * isPlayedOk flag gates opening the list: it is cleared when a list is launched and set again by a
 * three-second Timer, by prepare, by completion or by an error. A static reference to the newest
 * instance lets other screens finish it.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ac.giptv.tn.R;
import com.google.android.exoplayer2.util.Util;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.util.Timer;
import java.util.TimerTask;

public class ChaineActivity extends Activity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    private static final String MEDIA = "media";
    private static final int LOCAL_AUDIO = 1;
    private static final int STREAM_AUDIO = 2;
    private static final int RESOURCES_AUDIO = 3;
    private static final int LOCAL_VIDEO = 4;
    private static final int STREAM_VIDEO = 5;
    private static final String TAG = "MediaPlayerDemo";
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private String path = "";
    private Bundle extras;
    /**
     * Together with mIsVideoReadyToBePlayed, this must be true before startVideoPlayback runs;
     * doCleanUp resets both to false.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;

    ProgressBar mLoading;
    /**
     * Category id taken from the "categorieId" extra and passed back to ListChannelActivity every
     * time the list is opened; being static, it survives across instances.
     */
    public static int indexCategorieId = 0;
    public static int clicked = -1;
    /**
     * Assigned in onCreate, so it holds the most recently created instance; getInstance and
     * finishChaineActivity read it.
     */
    static ChaineActivity chaineActivityStatic ;

    LinearLayout linearTransp;
    private String pathToFileOrUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_chaine);

        mPreview = findViewById(R.id.surface);
        linearTransp = findViewById(R.id.linearTransp);
        holder = mPreview.getHolder();
        // Registering here ties the player to the surface: surfaceCreated starts playVideo and
        // surfaceDestroyed releases the player.
        holder.addCallback(this);
        chaineActivityStatic=this;

        // API level 20 or lower gets RGBX_8888, newer levels get RGBA_8888.
        if (Util.SDK_INT <= 20) {
            holder.setFormat(PixelFormat.RGBX_8888);
        } else {
            holder.setFormat(PixelFormat.RGBA_8888);
        }

        mLoading = findViewById(R.id.progressBar1);

        try {
            // If the intent has no extras, the exception is swallowed and path stays empty, which
            // routes the screen straight to the list below.
            path = getIntent().getExtras().getString("lien", "");
            isPlayedOk = false;
            // Keeps the list closed for 3000 ms after launch; the flag is set again on the Timer's
            // own thread, not the UI thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isPlayedOk = true;
                    Log.e("res--->","isPlayedOk");
                }
            }, 3000);
        } catch (Exception e) {
        }

        try {
            if (path.length() > 0) {
                pathToFileOrUrl = path;
                // A missing "categorieId" gives null, and unboxing it into the int throws, which
                // lands in the catch and shows a toast.
                indexCategorieId = (Integer) getIntent().getExtras().get("categorieId");
            } else {
                indexCategorieId = (Integer) getIntent().getExtras().get("categorieId");
                clicked = -1;
            }
        } catch (Exception ev) {
            Toast.makeText(ChaineActivity.this, "hello " + 1, Toast.LENGTH_LONG).show();

        }

        // Every touch event on the overlay, including each move, calls openChannelListeActivity;
        // the isPlayedOk gate stops a burst of events from launching several lists.
        linearTransp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openChannelListeActivity();
                return true;
            }
        });

        // With no link there is nothing to play, so the gate is opened at once, the spinner hidden
        // and the list shown directly.
        if (path.equalsIgnoreCase("")) {
            try {
                isPlayedOk = true;
                mLoading.setVisibility(View.GONE);
                openChannelListeActivity();
            } catch (Exception ev) {
                Toast.makeText(ChaineActivity.this, "URL !!!", Toast.LENGTH_LONG).show();
            }

        }
    }





    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        try {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:

                case KeyEvent.KEYCODE_ENTER:
                    // Acts only on key release and only while the gate is open; the press event
                    // and a closed gate fall through to super.
                    if (event.getAction() == KeyEvent.ACTION_UP && isPlayedOk) {
                        // Closes any list already open before a fresh one is started with the
                        // current category.
                        ListChannelActivity.finishListChannelActivity();
                        Intent listChannelIntent = new Intent(getBaseContext(), ListChannelActivity.class);
                        listChannelIntent.putExtra("categorieId", indexCategorieId);
                        startActivityForResult(listChannelIntent, 1);
                        try{
                            isPlayedOk = false;
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    isPlayedOk = true;
                                    Log.e("res--->","isPlayedOk");
                                }
                            }, 3000);
                        }catch (Exception e){}

                        return true;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

        }
        return super.dispatchKeyEvent(event);


    }

    /**
     * Resets the size and ready flags, then binds a new player to the current holder and prepares
     * it asynchronously; any exception is only logged, which leaves the spinner showing.
     */
    private void playVideo() {
        doCleanUp();
        try {

            // Create a new media player and set the listeners
            mMediaPlayer = new MediaPlayer(this);
            mMediaPlayer.setDataSource(pathToFileOrUrl);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnErrorListener(this);

            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

    }

    /**
     * Hides the spinner, shows the retry toast and reopens the gate so the user can pick another
     * channel.
     */
    public void onCompletion(MediaPlayer arg0) {
        Log.d(TAG, "onCompletion called");

        try {
            mLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Oops...,  Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
            isPlayedOk = true;
        } catch (Exception e) {
        }
    }

    /**
     * Marks the player ready and starts playback only if the video size has already been reported;
     * otherwise onVideoSizeChanged starts it later.
     */
    public void onPrepared(MediaPlayer mediaplayer) {
        try {
            Log.d(TAG, "onPrepared called");
            mLoading.setVisibility(View.GONE);
            isPlayedOk = true;

            mIsVideoReadyToBePlayed = true;
            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                startVideoPlayback();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. For example, 1280x720
     * (1.78) on a 1920x1200 screen (1.6) is wider, giving 1920x1080; 640x480 (1.33) on 1920x1080
     * (1.78) is taller, giving 1440x1080. A zero width or height returns before the flag is set,
     * so playback waits for a later valid report.
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        if (videoProportion > screenProportion) {
            mVideoWidth = screenWidth;
            mVideoHeight = (int) ((float) screenWidth / videoProportion);
        } else {
            mVideoWidth = (int) (videoProportion * (float) screenHeight);
            mVideoHeight = screenHeight;
        }
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");

    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(TAG, "surfaceDestroyed called");
        // surfaceCreated makes a new player when the surface comes back.
        releaseMediaPlayer();
        doCleanUp();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Plays only when a link was given; with none, onCreate has already sent the user to the
        // list.
        if (path.length()>0) {
            playVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        doCleanUp();
    }


    /**
     * Finishes the latest instance held in the static field, and throws a NullPointerException if
     * no instance has been created yet.
     */
    public static void finishChaineActivity(){
        getInstance().finish();
    }
    public static  ChaineActivity getInstance(){
        return  chaineActivityStatic;
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * Sizes the surface to the fitted dimensions from onVideoSizeChanged before starting, so the
     * picture keeps its aspect ratio.
     */
    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("TAG", "Error playing video");
        try {
            Toast.makeText(getApplicationContext(), "Oops...,  Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
            isPlayedOk = true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Back closes this player and also any open channel list; each step has its own try so that a
     * failure in one does not skip the other.
     */
    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
        }

        try {
            ListChannelActivity.finishListChannelActivity();
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing while the gate is closed. Otherwise it closes any existing list, opens a new
     * one for the current category and closes the gate for three seconds.
     */
    public void openChannelListeActivity() {
        Log.d(TAG, "openChannelListeActivity");

        try {
            if (!isPlayedOk) {
                return;
            }

            try {
               ListChannelActivity.finishListChannelActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent listChannelIntent = new Intent(getBaseContext(), ListChannelActivity.class);
            listChannelIntent.putExtra("categorieId", indexCategorieId);
            startActivityForResult(listChannelIntent, 1);

        } catch (Exception e) {
            // Returning here skips the gate reset below, so the flag stays as it was.
            Toast.makeText(ChaineActivity.this, "On Touch Open player", Toast.LENGTH_LONG).show();
            return;
        }
        try{
            isPlayedOk = false;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isPlayedOk = true;
                    Log.e("res--->","isPlayedOk");
                }
            }, 3000);
        }catch (Exception e){}

    }

    /**
     * True when the channel list may be opened; written from the UI thread and from Timer threads.
     */
    boolean isPlayedOk=false;
}
