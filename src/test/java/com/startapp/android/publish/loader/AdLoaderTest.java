/*
 * Robolectric tests that start each ad loader and check its failure path and the request it built.
 * A shared listener records every ad reported as failed, and load() starts a loader and runs the
 * main looper until that list has grown by one, so anything the loader posts to the main thread
 * gets run on the test thread. The first test runs five loaders one after another and pairs each
 * with its ad by index; the second reads getLastRequest() to see how NativeAdLoader turns
 * NativeAdPreferences into request fields.
 */
package com.startapp.android.publish.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.ads.BannerAd;
import com.startapp.android.publish.ads.HtmlAd;
import com.startapp.android.publish.ads.OfferWall3DAd;
import com.startapp.android.publish.ads.OfferWallAd;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;
import com.startapp.android.publish.nativead.NativeAdPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ads in the order their failure was reported; the first test relies on entry i belonging to
     * loader i, which holds because load() waits for each report before the next start.
     */
    final List<Ad> failed = new ArrayList<Ad>();
    final AdEventListener listener = new AdEventListener() {
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            failed.add(ad);
        }
    };

    /** Starts the loader and runs the main thread until its listener has heard of the ad. */
    void load(AdLoader loader) throws InterruptedException {
        int before = failed.size();
        loader.start();
        // Polls for up to 10 seconds, every 10 ms, idling the main looper on each pass so posted
        // callbacks are delivered.
        long end = System.currentTimeMillis() + 10000;
        while (failed.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one report per load: a timeout leaves the count unchanged and a second report
        // overshoots, and both fail here.
        assertEquals(before + 1, failed.size());
    }

    @Test
    public void eachLoaderReportsThatNoAdCame() throws InterruptedException {
        Ad[] ads = {new BannerAd(context), new HtmlAd(context), new Ad(context), new OfferWallAd(context),
                new OfferWall3DAd(context)};
        // The banner loader's 2 is the offset read back from its request at the end; the native
        // loader takes a plain Ad.
        AdLoader[] loaders = {
                new BannerAdLoader(context, (BannerAd) ads[0], 2, new AdPreferences(), new SodaPreferences(), listener),
                new HtmlAdLoader(context, (HtmlAd) ads[1], 0, new AdPreferences(), new SodaPreferences(), listener),
                new NativeAdLoader(context, ads[2], new AdPreferences(), new SodaPreferences(), listener, new NativeAdPreferences()),
                new OfferWallAdLoader(context, (OfferWallAd) ads[3], new AdPreferences(), new SodaPreferences(), listener),
                new OfferWall3DAdLoader(context, (OfferWall3DAd) ads[4], new AdPreferences(), new SodaPreferences(), listener)};
        for (int i = 0; i < loaders.length; i++) {
            load(loaders[i]);
            // Identity, not equality: the listener must receive the very ad object given to the
            // loader.
            assertTrue(failed.get(i) == ads[i]);
            // A failed load leaves the ad UN_INITIALIZED and sets the message "No ad available".
            assertEquals(Ad.AdState.UN_INITIALIZED, ads[i].getState());
            assertEquals("No ad available", ads[i].getErrorMessage());
        }
        assertEquals(2, ((BannerAdLoader) loaders[0]).getLastRequest().getOffset());
    }

    @Test
    public void nativeRequestSendsEitherTheImageSizeOrTheSizeCodes() throws InterruptedException {
        // Only the secondary code is set (3); the primary stays at -1, yet the request below
        // carries "2" for it and "3" for the secondary.
        NativeAdPreferences codes = new NativeAdPreferences();
        codes.setSecondaryImageSize(3);
        NativeAdLoader byCode = new NativeAdLoader(context, new Ad(context), new AdPreferences(), new SodaPreferences(), listener, codes);
        load(byCode);
        GetAdRequest request = byCode.getLastRequest();
        assertEquals("2", request.getPrimaryImg());
        assertEquals("3", request.getMoreImg());
        assertFalse(request.isContentAd());

        NativeAdPreferences sized = new NativeAdPreferences();
        // An explicit 320 by 180 size goes out as width and height, and then no primary image code
        // is sent (null); the content-ad flag is passed through as set.
        sized.setImageSize(new NativeAdPreferences.ImageSize(320, 180));
        sized.setContentAd(true);
        NativeAdLoader bySize = new NativeAdLoader(context, new Ad(context), new AdPreferences(), new SodaPreferences(), listener, sized);
        load(bySize);
        request = bySize.getLastRequest();
        assertEquals(320, request.getWidth());
        assertEquals(180, request.getHeight());
        assertEquals(null, request.getPrimaryImg());
        assertTrue(request.isContentAd());
    }
}
