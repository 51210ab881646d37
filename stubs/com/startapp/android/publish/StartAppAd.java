// Stand-in for the StartApp ad SDK's StartAppAd (com.startapp.android.publish.StartAppAd): only the
// type and the static splash switch the app uses.
package com.startapp.android.publish;

public class StartAppAd {

    private static boolean splashDisabled = false;

    public static void disableSplash() {
        splashDisabled = true;
    }
}
