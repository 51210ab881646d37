// Stand-in for the StartApp ad SDK's AdEventListenerWrapper: hands each call on to the wrapped
// listener (a null listener is allowed and receives nothing).
package com.startapp.android.publish;

public class AdEventListenerWrapper implements AdEventListener {

    private final AdEventListener listener;

    public AdEventListenerWrapper(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        if (listener != null) {
            listener.onFailedToReceiveAd(ad);
        }
    }
}
