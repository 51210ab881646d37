// Stand-in for the StartApp ad SDK's ad event listener (com.startapp.android.publish.AdEventListener):
// only the failure callback the loaders call.
package com.startapp.android.publish;

public interface AdEventListener {

    void onFailedToReceiveAd(Ad ad);
}
