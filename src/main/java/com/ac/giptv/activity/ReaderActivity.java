/*
 * Plays one channel or video full screen with the Vitamio VideoView, building the stream URL from
 * the server path, credentials and item id passed in the intent. Back returns to ChaineActivity
 * and passes on the same session extras.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

public class ReaderActivity extends Activity {
    private VideoView mVideoView;
    private String pathToFileOrUrl = "";
    String id, lien, dateExpire, password, code, mode, mac_address, categorieNom;

    int categorieId;



    // activity back to the channel list
    @Override
    public void onBackPressed() {

            // Passes on the session and category extras so ChaineActivity can rebuild its list,
            // then finishes so the player is not kept on the back stack.
            Intent inte = new Intent(ReaderActivity.this, ChaineActivity.class);
            inte.putExtra("mac_address", mac_address);
            inte.putExtra("code", code);
            inte.putExtra("mode", mode);
            inte.putExtra("password", password);
            inte.putExtra("dateExpire", dateExpire);
            inte.putExtra("categorieId",categorieId);
            inte.putExtra("categorieNom",categorieNom);
            inte.putExtra("lien", lien);
            startActivity(inte);
            finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("res--->", "onCreate vid\ufffdo");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reader);
        // get(...).toString() accepts an id extra of any type; a missing id throws.
        id = getIntent().getExtras().get("id").toString();
        mode = getIntent().getExtras().getString("mode");
        mac_address = getIntent().getExtras().getString("mac_address");

        code = getIntent().getExtras().getString("code");
        password = getIntent().getExtras().getString("password");
        dateExpire = getIntent().getExtras().getString("dateExpire");
        categorieNom = getIntent().getExtras().getString("categorieNom");

        mode = getIntent().getExtras().getString("mode");
        // The extra must be an Integer; if it is absent, unboxing null throws
        // NullPointerException.
        categorieId = (Integer) getIntent().getExtras().get("categorieId");


        mVideoView = findViewById(R.id.surface_view);
        mVideoView.setVideoLayout(2, 0.0f);
        Log.e("res--->", "View vid\ufffdo");
        // Example: mode "live", code "abc", password "p", id "42" gives pathServer +
        // "/live/abc/p/42.ts". Any other mode uses the same path ending in ".mkv".
        if (mode.equals("live")) {
            lien = Config.pathServer + "/" + mode + "/" + code+"/"+password+ "/" + id + ".ts";
        } else {
            lien = Config.pathServer + "/" + mode + "/" + code+"/"+password+ "/" + id + ".mkv";
        }
        Log.e("lien--->", mode + "/" + id);

        pathToFileOrUrl = lien;
        Log.e("res--->", mode + "/" + id);
        if (pathToFileOrUrl == "") {
            Toast.makeText(this, "Please set the video path for your media file", Toast.LENGTH_LONG).show();
            return;
        } else {

       mVideoView.setVideoURI(Uri.parse(pathToFileOrUrl));
            mVideoView.requestFocus();
            mVideoView.setBufferSize(1000);
            // A null controller means no on-screen playback controls are attached.
            mVideoView.setMediaController(null);
            Log.e("res--->", "mVideoView");

            // The progress bar stays visible until the stream is prepared, then is hidden.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    findViewById(R.id.progressBar1).setVisibility(View.GONE);
                    mp.setPlaybackSpeed(1.0f);
                }
            });


        }
    }

    public void openVideo(View view) {
        // Tell the videoView to start a video
        mVideoView.setVideoPath(pathToFileOrUrl);
        Log.e("res--->", "openVideo");
    }

    /**
     * Reloads the stored URL into the player, skipping it when the path is null or empty.
     */
    public void startPlay(View view) {
        if (!TextUtils.isEmpty(pathToFileOrUrl)) {
            mVideoView.setVideoPath(pathToFileOrUrl);
            Log.e("res--->", "startPlay");
        } else Log.e("res--->", "false startPlay");
    }

}
