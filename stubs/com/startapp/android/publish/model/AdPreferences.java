// Stand-in for the StartApp ad SDK's AdPreferences: only the placement enum the loaders use.
package com.startapp.android.publish.model;

public class AdPreferences {

    public enum Placement {
        INAPP_BANNER,
        INAPP_NATIVE,
        INAPP_OFFER_WALL
    }
}
