/*
 * Requests an HTML banner ad sized to the HtmlAd's own width and height, and stores the returned
 * markup on that ad. The request carries the caller's offset and the HTML ad count from the
 * MetaData banner options, and the result hook writes a log line after the inherited handling has
 * run.
 */
package com.startapp.android.publish.loader;

import android.content.Context;

import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.ads.HtmlAd;
import com.startapp.android.publish.util.Logger;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class HtmlAdLoader extends SimpleAdLoader {
	
	private int offset = 0;

    public HtmlAdLoader(Context context, HtmlAd ad, int offset,
    		AdPreferences adPreferences, SodaPreferences sodaPreferences, 
    		AdEventListener eventListener) {
    	super(context, ad, adPreferences, sodaPreferences, eventListener, AdPreferences.Placement.INAPP_BANNER, false);
    	this.offset = offset;
    }

	@Override
	protected void onResult(Boolean result) {
		// Inherited handling runs first; the level 4 log line only records the outcome afterwards.
		super.onResult(result);
		Logger.log(4,"Html onPostExecute, result=[" + result +"]");
	}
	
	@Override
	protected boolean processHtml(String html) {
		((HtmlAd)ad).setHtml(html);
		return true;
	}
	
	@Override
	protected GetAdRequest buildAdRequest() {
		HtmlAd htmlAd = (HtmlAd)ad;
		GetAdRequest getAdRequest = super.buildAdRequest();
		if (getAdRequest != null) {
			getAdRequest.setWidth(htmlAd.getWidth());
			getAdRequest.setHeight(htmlAd.getHeight());
			getAdRequest.setOffset(offset);
	    	getAdRequest.setAdsNumber(MetaData.getInstance().getBannerOptions().getHtmlAdsNumber());
			return getAdRequest;
		} else {
			return null;
		}
	}

}
