/*
 * Builds requests for in-app banner ads. The constructor fixes the placement to INAPP_BANNER and
 * keeps a caller-given offset, and the request override adds that offset plus the JSON ad count
 * from the shared MetaData banner options.
 */
package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.ads.BannerAd;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class BannerAdLoader extends BaseAdLoader {

	/**
	 * Set once by the constructor and sent unchanged with every request this loader builds.
	 */
	private int offset = 0;

    public BannerAdLoader(Context context, BannerAd ad, int offset,
    		AdPreferences adPreferences, SodaPreferences sodaPreferences, 
    		AdEventListener eventListener) {
    	super(context, ad, adPreferences, sodaPreferences, eventListener, AdPreferences.Placement.INAPP_BANNER);
    	this.offset = offset;
    }
    
	/**
	 * Takes no further action when a banner ad is received.
	 */
	@Override
	protected void onAdReceived(Ad ad) {
	}
	
	@Override
	protected GetAdRequest buildAdRequest() {
		GetAdRequest getAdRequest = super.buildAdRequest();
		if (getAdRequest != null) {
	    	getAdRequest.setAdsNumber(MetaData.getInstance().getBannerOptions().getJsonAdsNumber());
	    	getAdRequest.setOffset(offset);
			return getAdRequest;
		} else {
			return null;
		}
	}

}
