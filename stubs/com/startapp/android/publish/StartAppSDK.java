// Stand-in for the StartApp ad SDK's entry point (com.startapp.android.publish.StartAppSDK): no ad
// service is contacted; init only logs.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init appId=" + appId + " returnAds=" + returnAds);
    }
}
