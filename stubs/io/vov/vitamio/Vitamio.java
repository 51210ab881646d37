// Stand-in for the Vitamio library entry point (io.vov.vitamio.Vitamio): playback is handed on to
// the Android host's own player, so there is nothing to initialize.
package io.vov.vitamio;

import android.content.Context;

public final class Vitamio {

    private Vitamio() {
    }

    /** Always true: the host's player needs no native libraries to be unpacked. */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
