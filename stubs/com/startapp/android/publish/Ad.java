// Stand-in for the StartApp ad SDK's base ad (com.startapp.android.publish.Ad): holds the load state
// and the last error message.
package com.startapp.android.publish;

import android.content.Context;

public class Ad {

    public enum AdState {
        UN_INITIALIZED,
        READY
    }

    protected final Context context;
    private volatile AdState state = AdState.UN_INITIALIZED;
    private volatile String errorMessage = null;

    public Ad(Context context) {
        this.context = context;
    }

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
