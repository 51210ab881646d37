// Stand-in for the StartApp ad SDK's HtmlAd: an Ad carrying its size and its HTML.
package com.startapp.android.publish.ads;

import android.content.Context;

import com.startapp.android.publish.Ad;

public class HtmlAd extends Ad {

    private int width;
    private int height;
    private volatile String html;

    public HtmlAd(Context context) {
        super(context);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
