package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.AdServer;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;

/**
 * Loads an ad whose answer from the server is an {@link Ad}.
 * Subclasses add their own request fields in buildAdRequest() and handle the received ad in
 * {@link #onAdReceived(Ad)}.
 */
public abstract class BaseAdLoader extends AdLoader {

    private volatile GetAdRequest lastRequest = null;

    public BaseAdLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences,
                        AdEventListener eventListener, AdPreferences.Placement placement) {
        super(context, ad, adPreferences, sodaPreferences, eventListener, placement);
    }

    /**
     * Handles an ad received from the server.
     * Invoked in the background.
     */
    protected abstract void onAdReceived(Ad ad);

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
     * Anything but an Ad counts as no ad.
     */
    @Override
    protected boolean isValid(Object data) {
        if (!(data instanceof Ad)) {
            errorMessage = "No ad available";
            return false;
        }
        onAdReceived((Ad) data);
        return true;
    }

    /**
     * @return The request built by the last fetch, or null if none was built yet.
     */
    public GetAdRequest getLastRequest() {
        return lastRequest;
    }
}
