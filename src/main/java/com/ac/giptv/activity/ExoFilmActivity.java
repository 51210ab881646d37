/*
 * Plays one film or episode full-screen with ExoPlayer, taking its address from the intent's
 * "lien" extra. onCreate builds the player on the surface view, registers the activity as its
 * listener and starts playback at once. The listener callbacks hide the spinner once the player is
 * ready or has failed. A failure also shows a retry toast. The player lives as long as the
 * activity and is released in onDestroy.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ac.giptv.tn.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays the film or episode in the "lien" extra full-screen with ExoPlayer.
 */
public class ExoFilmActivity extends Activity implements Player.Listener {

    SimpleExoPlayer player;
    ProgressBar mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaine);
        mLoading = findViewById(R.id.progressBar1);

        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.surface));
        player.addListener(this);
        // The intent must carry the "lien" extra, since it is read without a check;
        // MediaItem.fromUri parses the string as given.
        player.setMediaItem(MediaItem.fromUri(getIntent().getExtras().getString("lien")));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only STATE_READY hides the spinner, so buffering, idle and ended states leave it as it
        // is.
        if (state == Player.STATE_READY) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("ExoFilmActivity", "Error playing video", error);
        // Hides the spinner on failure as well, so it does not keep spinning over the error toast.
        mLoading.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Oops...,  Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's codecs and surface; any later use of player after this would act on a
        // released instance.
        player.release();
    }
}
