// Stand-in for the StartApp ad SDK's BannerAd: an Ad with nothing of its own.
package com.startapp.android.publish.ads;

import android.content.Context;

import com.startapp.android.publish.Ad;

public class BannerAd extends Ad {

    public BannerAd(Context context) {
        super(context);
    }
}
