/*
 * Gatekeeper screen shown before MainActivity. It starts the ad SDK, shows its layout, then checks
 * storage permission. If write access is already granted it goes straight on to MainActivity and
 * finishes. Otherwise it asks for both read and write storage access and waits for the system
 * callback. Both paths end in the same launch-and-finish sequence, so the user reaches
 * MainActivity whatever the answer.
 */
package com.ac.giptv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ac.giptv.tn.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class VerfiPermissionFirstActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback  {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. The two
     * must stay equal, or the callback's switch matches no case and the screen never leaves.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, so a granted read permission alone still yields
     * false.
     */
    public static Boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_verfi_permission_first);
        // Verify permissions
        Boolean permissionGranted = verifyStoragePermissions(VerfiPermissionFirstActivity.this);

        if (!permissionGranted) {
            ActivityCompat.requestPermissions(
                    VerfiPermissionFirstActivity.this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            // finish() removes this screen, so Back from MainActivity does not return to it.
            finish();
        }
    }
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // grantResults is not read, so MainActivity opens whether the user allowed or
                // refused the request.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            }
        }
    }
}
