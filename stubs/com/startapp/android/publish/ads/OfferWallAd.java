// Stand-in for the StartApp ad SDK's OfferWallAd: an Ad with nothing of its own.
package com.startapp.android.publish.ads;

import android.content.Context;

import com.startapp.android.publish.Ad;

public class OfferWallAd extends Ad {

    public OfferWallAd(Context context) {
        super(context);
    }
}
