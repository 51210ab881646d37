/*
 * Loads a plain offer-wall ad under the INAPP_OFFER_WALL placement and asks for the MetaData
 * maximum ad count. It passes true as the final constructor flag, where HtmlAdLoader passes false.
 */
package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.ads.OfferWallAd;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class OfferWallAdLoader extends SimpleAdLoader {

    public OfferWallAdLoader(Context context, OfferWallAd ad,
    		AdPreferences adPreferences, SodaPreferences sodaPreferences, 
    		AdEventListener eventListener) {
    	super(context, ad, adPreferences, sodaPreferences, eventListener, AdPreferences.Placement.INAPP_OFFER_WALL, true);
    }
    
	@Override
	protected GetAdRequest buildAdRequest() {
		GetAdRequest getAdRequest = super.buildAdRequest();
		// A null request from the inherited builder is passed through, so no ad count is set on a
		// request that was never built.
		if (getAdRequest != null) {
	    	getAdRequest.setAdsNumber(MetaData.getInstance().getMaxAds());
			return getAdRequest;
		} else {
			return null;
		}
	}

}
