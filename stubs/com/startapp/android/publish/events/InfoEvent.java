// Stand-in for the StartApp ad SDK's info event (com.startapp.android.publish.events.InfoEvent):
// only the category enum.
package com.startapp.android.publish.events;

public class InfoEvent {

    public enum Category {
        EXCEPTION
    }
}
