package com.startapp.android.publish.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.AdEventListenerWrapper;
import com.startapp.android.publish.events.InfoEvent;
import com.startapp.android.publish.events.InfoEventSender;
import com.startapp.android.publish.util.SdkUtils;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;

import java.util.HashMap;

/**
 * Loads an ad from the server.
 * Use subclasses for actual ad loading.
 */
public abstract class AdLoader {
    protected final Context context;
    protected String errorMessage = null;
    protected final Ad ad;
    protected final AdPreferences adPreferences;
    protected final SodaPreferences sodaPreferences;
    protected final AdEventListener eventListener;
    protected AdPreferences.Placement placement;

    public AdLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences,
                    AdEventListener eventListener, AdPreferences.Placement placement) {
        this.context = context;
        this.ad = ad;
        this.adPreferences = adPreferences;
        this.sodaPreferences = sodaPreferences;
        // Callers' listener is always wrapped, so every callback in this class hierarchy goes
        // through the wrapper and never straight to the raw argument.
        this.eventListener = new AdEventListenerWrapper(eventListener);
        this.placement = placement;
    }

    /**
     * Gets the actual ad to be returned as the invoker's result.
     * Invoked in the background.
     *
     * @return The ad.
     */
    protected abstract Object fetchAd();

    /**
     * Checks whether the ad is valid and updates it if necessary.
     * Invoked in the background.
     *
     * @return True if the ad is valid, false otherwise.
     */
    protected abstract boolean isValid(Object data);

    /**
     * Updates the state of the ad according to success/failure.
     *
     * @param result
     *            The result of the invocation.
     */
    protected void updateState(Boolean result) {
        // The result is unboxed here, so a null result throws instead of counting as a failure.
        ad.setState(result ? Ad.AdState.READY : Ad.AdState.UN_INITIALIZED);
    }

    /**
     * Invoked in the UI thread when the result is ready.
     *
     * @param result
     *            The result of the invocation.
     */
    protected void onResult(Boolean result) {
        updateState(result);
        // Only failure is reported here. The error message is set on the ad before the listener
        // runs, so the listener can read it from the ad.
        if (!result) {
            ad.setErrorMessage(errorMessage);
            eventListener.onFailedToReceiveAd(ad);
        }
    }

    /**
     * Starts the loader. Will invoke {@link #loadInBackground() loadInBackground()} in another thread and
     * will report its result using {@link #onResult(Boolean) onResult(Boolean result)} on the main thread
     * when the result is ready.
     */
    public void start() {
        // Each call to start() spawns its own thread, so calling it twice runs two independent
        // loads against the same ad.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Background priority keeps network work from competing with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                final Boolean result = loadInBackground();
                // Bound to the main looper, so onResult always runs on the UI thread, whichever
                // thread called start().
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        onResult(result);
                    }
                });
            }
        }).start();
    }


    /**
     * Loads the ad and returns whether the operation was successful.
     * Executes in the background thread.
     *
     * @return Whether the operation was successful.
     */
    @SuppressWarnings("unused")
    protected Boolean loadInBackground() {
   		return isValid(fetchAd());
    }
    
    protected GetAdRequest buildAdRequest() {
    	GetAdRequest getAdRequest = new GetAdRequest();
    	// A failure while filling ad preferences or extra params aborts the request with null.
    	// Subclasses must check for null before adding fields.
    	try {
	    	HashMap<String,String> extraParams = SdkUtils.getExtraParams(context);
	        getAdRequest.fillAdPreferences(context, adPreferences, placement, extraParams);
    	} catch (Exception e) {
    		return null;
    	}
        // Failures in these two steps are reported as an info event only, and the partly filled
        // request is still returned.
        try {
	        getAdRequest.fillSodaPreferences(context, sodaPreferences);
	        getAdRequest.fillApplicationDetails(context, adPreferences);
        } catch (Exception e) {
        	InfoEventSender.send(context, InfoEvent.Category.EXCEPTION, "BaseService.GetAdRequest - fillApplicationDetails failed", e.getMessage(), "");
        }
        return getAdRequest;
    }
    
}
