/*
 * Checks start-up. When storage permission is granted, VerfiPermissionFirstActivity starts
 * MainActivity and finishes. Otherwise it requests the permissions and still opens MainActivity
 * after they are denied. MainActivity then shows SplashActivity, which closes itself within three
 * seconds while MainActivity stays open.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestSupport {

    /**
     * The read and write storage permissions the launcher checks, granted or denied together in
     * this test.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void launcherOpensMainActivityGrantedOrDeniedAndSplashClosesItself() {
        shadowOf(app).grantPermissions(STORAGE);
        VerfiPermissionFirstActivity granted = Robolectric.buildActivity(VerfiPermissionFirstActivity.class).setup().get();
        assertTrue(granted.isFinishing());
        nextStarted(MainActivity.class);

        shadowOf(app).denyPermissions(STORAGE);
        VerfiPermissionFirstActivity denied = Robolectric.buildActivity(VerfiPermissionFirstActivity.class).setup().get();
        // When the permissions are denied, only the system permission request starts, and
        // MainActivity is started once the result arrives.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        denied.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent main = nextStarted(MainActivity.class);

        MainActivity mainActivity = launch(MainActivity.class, main);
        SplashActivity splash = launchNext(SplashActivity.class);
        assertFalse(splash.isFinishing());
        // Advancing the main looper by three seconds runs the splash screen's delayed close.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertFalse(mainActivity.isFinishing());
    }
}
