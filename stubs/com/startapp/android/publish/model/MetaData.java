// Stand-in for the StartApp ad SDK's MetaData (server-provided settings): fixed defaults.
package com.startapp.android.publish.model;

public class MetaData {

    public static class BannerOptions {
        public int getJsonAdsNumber() {
            return 3;
        }

        public int getHtmlAdsNumber() {
            return 1;
        }
    }

    private static final MetaData INSTANCE = new MetaData();

    private final BannerOptions bannerOptions = new BannerOptions();

    public static MetaData getInstance() {
        return INSTANCE;
    }

    public int getMaxAds() {
        return 10;
    }

    public BannerOptions getBannerOptions() {
        return bannerOptions;
    }
}
