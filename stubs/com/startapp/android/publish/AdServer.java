// Stand-in for the StartApp ad network: the loaders ask it for an ad, and it always answers with no
// ad (null). No network access, no canned ads.
package com.startapp.android.publish;

import com.startapp.android.publish.model.GetAdRequest;

public final class AdServer {

    private AdServer() {
    }

    /**
     * Answers a request with the ad data (an Ad, or a String of HTML), or null when there is none.
     * This stand-in always returns null.
     */
    public static Object getAd(GetAdRequest request) {
        return null;
    }
}
