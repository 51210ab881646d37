// Stand-in for the StartApp ad SDK's InfoEventSender: the event is logged with android.util.Log
// instead of being sent.
package com.startapp.android.publish.events;

import android.content.Context;
import android.util.Log;

public final class InfoEventSender {

    private InfoEventSender() {
    }

    public static void send(Context context, InfoEvent.Category category, String value, String details, String extra) {
        Log.w("InfoEventSender", category + ": " + value + " [" + details + "] " + extra);
    }
}
