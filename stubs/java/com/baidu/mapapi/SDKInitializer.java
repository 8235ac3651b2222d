// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    /** The stand-in map needs no engine or key, so there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
