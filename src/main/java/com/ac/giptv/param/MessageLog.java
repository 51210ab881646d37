package com.ac.giptv.param;

import android.util.Log;

/**
 * Writes to the Android log, tagged with the class and method found at the top of the given trace
 * (the caller's, from new Exception().getStackTrace()).
 */
public class MessageLog {

    static String tag(StackTraceElement[] trace) {
        if (trace == null || trace.length == 0) {
            return "G-IPTV";
        }
        return trace[0].getClassName() + "." + trace[0].getMethodName();
    }

    public static void CatchMessage(StackTraceElement[] trace, Exception e) {
        Log.e(tag(trace), String.valueOf(e), e);
    }

    public static void MessageDebug(StackTraceElement[] trace, String message) {
        Log.d(tag(trace), message);
    }
}
