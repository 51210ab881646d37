// Stand-in for the StartApp ad SDK's GetAdRequest: plain fields recording what a loader put in the
// request, with getters to read it back.
package com.startapp.android.publish.model;

import android.content.Context;

import java.util.HashMap;

public class GetAdRequest {

    private AdPreferences adPreferences;
    private AdPreferences.Placement placement;
    private HashMap<String, String> extraParams;
    private SodaPreferences sodaPreferences;
    private String packageName;
    private int adsNumber;
    private int offset;
    private int width;
    private int height;
    private String primaryImg;
    private String moreImg;
    private boolean contentAd;

    public void fillAdPreferences(Context context, AdPreferences adPreferences, AdPreferences.Placement placement,
                                  HashMap<String, String> extraParams) {
        this.adPreferences = adPreferences;
        this.placement = placement;
        this.extraParams = extraParams;
    }

    public void fillSodaPreferences(Context context, SodaPreferences sodaPreferences) {
        this.sodaPreferences = sodaPreferences;
    }

    public void fillApplicationDetails(Context context, AdPreferences adPreferences) {
        this.packageName = context != null ? context.getPackageName() : null;
    }

    public int getAdsNumber() {
        return adsNumber;
    }

    public void setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPrimaryImg() {
        return primaryImg;
    }

    public void setPrimaryImg(String primaryImg) {
        this.primaryImg = primaryImg;
    }

    public String getMoreImg() {
        return moreImg;
    }

    public void setMoreImg(String moreImg) {
        this.moreImg = moreImg;
    }

    public boolean isContentAd() {
        return contentAd;
    }

    public void setContentAd(boolean contentAd) {
        this.contentAd = contentAd;
    }
}
