package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.AdServer;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;

/**
 * Loads an ad whose answer from the server is HTML.
 * Subclasses add their own request fields in buildAdRequest() and may handle the HTML in
 * {@link #processHtml(String)}.
 */
public abstract class SimpleAdLoader extends AdLoader {

    /** The last constructor argument: true for the offer wall, false for the HTML banner. Not used here. */
    protected final boolean flag;
    private volatile GetAdRequest lastRequest = null;

    public SimpleAdLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences,
                          AdEventListener eventListener, AdPreferences.Placement placement, boolean flag) {
        super(context, ad, adPreferences, sodaPreferences, eventListener, placement);
        this.flag = flag;
    }

    /**
     * Handles the HTML received from the server. The default accepts it as is.
     * Invoked in the background.
     *
     * @return True if the HTML was accepted.
     */
    protected boolean processHtml(String html) {
        return true;
    }

    /**
     * Builds the request (null when building failed) and asks the ad server for it.
     */
    @Override
    protected Object fetchAd() {
        GetAdRequest request = buildAdRequest();
        lastRequest = request;
        return request == null ? null : AdServer.getAd(request);
    }

    /**
     * Anything but a String counts as no ad.
     */
    @Override
    protected boolean isValid(Object data) {
        if (!(data instanceof String)) {
            errorMessage = "No ad available";
            return false;
        }
        return processHtml((String) data);
    }

    /**
     * @return The request built by the last fetch, or null if none was built yet.
     */
    public GetAdRequest getLastRequest() {
        return lastRequest;
    }
}
