/*
 * Builds native-ad requests under the INAPP_NATIVE placement from preferences kept for the
 * loader's lifetime. Each request gets an ad count, then either an explicit image width and height
 * or primary and secondary size codes, plus a content-ad flag; a received ad needs no extra work
 * here.
 */
package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;
import com.startapp.android.publish.nativead.NativeAdPreferences;

public class NativeAdLoader extends BaseAdLoader {

	private NativeAdPreferences nativePreferences = null;

    public NativeAdLoader(Context context, Ad ad, AdPreferences adPreferences, 
    		SodaPreferences sodaPreferences, AdEventListener eventListener,
    		NativeAdPreferences nativePreferences) {
    	super(context, ad, adPreferences, sodaPreferences, eventListener, AdPreferences.Placement.INAPP_NATIVE);
    	this.nativePreferences = nativePreferences;
    }
	
	@Override
	protected void onAdReceived(Ad ad) {
	}
	
	@Override
	protected GetAdRequest buildAdRequest() {
		GetAdRequest getAdRequest = super.buildAdRequest();
		if (getAdRequest != null) {
			getAdRequest.setAdsNumber(nativePreferences.getAdsNumber());
			// An explicit image size wins: width and height are sent, and the primary and
			// secondary codes are left unset.
			if (nativePreferences.getImageSize() == null) {
				// -1 means no size was chosen; fall back to size code 2
				int primaryImageSize = nativePreferences.getPrimaryImageSize();
				// For example, a primary size of 3 is sent as "3" and -1 as "2"; the secondary
				// size follows the same rule.
				getAdRequest.setPrimaryImg(Integer.toString(primaryImageSize != -1 ? primaryImageSize : 2));
				int secondaryImageSize = nativePreferences.getSecondaryImageSize();
				getAdRequest.setMoreImg(Integer.toString(secondaryImageSize != -1 ? secondaryImageSize : 2));
			} else {
				getAdRequest.setWidth(nativePreferences.getImageSize().getWidth());
				getAdRequest.setHeight(nativePreferences.getImageSize().getHeight());
			}
		    // Only a true value is written, so a non-content request keeps the request's default.
		    if (nativePreferences.isContentAd()) {
		    	getAdRequest.setContentAd(nativePreferences.isContentAd());
		    }
			return getAdRequest;
		} else {
			return null;
		}
	}


}
