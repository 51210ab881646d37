// Stand-in for the StartApp ad SDK's Logger: writes to android.util.Log at the given priority
// (android.util.Log levels, e.g. 4 = INFO).
package com.startapp.android.publish.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(int level, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), "StartApp", message);
    }
}
