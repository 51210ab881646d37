/*
 * Loads offer-wall ads for a 3D list view under the INAPP_OFFER_WALL placement, asking for the
 * MetaData maximum ad count. When an ad arrives, its details are pushed into the List3DController
 * that List3DManager holds for the ad's list id, so the list is refilled from the latest batch.
 */
package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.ads.OfferWall3DAd;
import com.startapp.android.publish.list3d.List3DController;
import com.startapp.android.publish.list3d.List3DManager;
import com.startapp.android.publish.model.AdDetails;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

import java.util.List;

public class OfferWall3DAdLoader extends BaseAdLoader {

    public OfferWall3DAdLoader(Context context, OfferWall3DAd ad,
    		AdPreferences adPreferences, SodaPreferences sodaPreferences, 
    		AdEventListener eventListener) {
    	super(context, ad, adPreferences, sodaPreferences, eventListener, AdPreferences.Placement.INAPP_OFFER_WALL);
    }
    
	@Override
	protected void onAdReceived(Ad ad) {
		// Reset the 3D list controller and pass it the ad details
		OfferWall3DAd offerWall3dAd = (OfferWall3DAd)ad;
		List<AdDetails> adDetails = offerWall3dAd.getAdDetails();
		List3DController list3DController = List3DManager.getInstance().getController(offerWall3dAd.getListId());
		// Reset runs before any item is added, so a reload starts from a reset controller rather
		// than appending to the previous one.
		list3DController.reset();
		// A null details list leaves the controller just reset; otherwise items are added in list
		// order.
		if (adDetails != null) {
			for (AdDetails details : adDetails) {
				list3DController.addItem(details);
			}
		}
	}
	
	@Override
	protected GetAdRequest buildAdRequest() {
		GetAdRequest getAdRequest = super.buildAdRequest();
		if (getAdRequest != null) {
	    	getAdRequest.setAdsNumber(MetaData.getInstance().getMaxAds());
			return getAdRequest;
		} else {
			return null;
		}
	}

}
