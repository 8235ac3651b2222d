// Stand-in for the lib_zxing scanner library (not served by any registry): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {
    private ZXingLibrary() {
    }

    /** The real library sizes its camera preview here; the stand-in has no camera, so nothing to do. */
    public static void initDisplayOpinion(Context context) {
    }
}
