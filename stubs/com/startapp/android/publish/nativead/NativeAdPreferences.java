// Stand-in for the StartApp ad SDK's NativeAdPreferences: the native ad request options the loader
// reads, with setters.
package com.startapp.android.publish.nativead;

public class NativeAdPreferences {

    /** An explicit image size in pixels. */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private int adsNumber = 1;
    private ImageSize imageSize = null;
    private int primaryImageSize = -1;
    private int secondaryImageSize = -1;
    private boolean contentAd = false;

    public int getAdsNumber() {
        return adsNumber;
    }

    public void setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
    }

    /** Null when no explicit size was set. */
    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    /** -1 when not set. */
    public int getPrimaryImageSize() {
        return primaryImageSize;
    }

    public void setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
    }

    /** -1 when not set. */
    public int getSecondaryImageSize() {
        return secondaryImageSize;
    }

    public void setSecondaryImageSize(int secondaryImageSize) {
        this.secondaryImageSize = secondaryImageSize;
    }

    public boolean isContentAd() {
        return contentAd;
    }

    public void setContentAd(boolean contentAd) {
        this.contentAd = contentAd;
    }
}
