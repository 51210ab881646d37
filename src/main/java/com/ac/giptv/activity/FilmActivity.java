/*
 * Plays one film or episode with Vitamio's VideoView, showing the "nomFilm" extra as the window
 * title and streaming the "lien" extra. Playback is started straight away. A prepared listener
 * then hides the loading spinner and sets normal speed.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ac.giptv.tn.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * Plays the film or episode in the "lien" extra with Vitamio's VideoView; "nomFilm" is its title.
 */
public class FilmActivity extends Activity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        setTitle(getIntent().getExtras().getString("nomFilm"));
        String lien = getIntent().getExtras().getString("lien");

        mVideoView = findViewById(R.id.surface_view);
        // Sets the view's layout mode to 2 with an aspect ratio of 0.
        mVideoView.setVideoLayout(2, 0.0f);
        mVideoView.setVideoURI(Uri.parse(lien));
        mVideoView.requestFocus();
        mVideoView.start();
        // The listener is attached after start(), and its only job is to hide the spinner and fix
        // the speed once the stream is prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                findViewById(R.id.progressBar1).setVisibility(View.GONE);
                // Plays at normal, 1x speed.
                mp.setPlaybackSpeed(1.0f);
            }
        });
    }
}
