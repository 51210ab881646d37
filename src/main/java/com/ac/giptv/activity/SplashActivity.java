package com.ac.giptv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ac.giptv.tn.R;

/**
 * Splash screen shown over MainActivity and CategorieActivity; it closes itself after a short
 * delay, leaving the screen that started it.
 */
public class SplashActivity extends Activity {

    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_TIME);
    }
}
