// Stand-in for the StartApp ad SDK's SdkUtils: no extra request parameters.
package com.startapp.android.publish.util;

import android.content.Context;

import java.util.HashMap;

public final class SdkUtils {

    private SdkUtils() {
    }

    public static HashMap<String, String> getExtraParams(Context context) {
        return new HashMap<String, String>();
    }
}
