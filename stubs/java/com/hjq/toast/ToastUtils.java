// Stand-in for the ToastUtils library (not served by any registry): only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/** Shows texts as short Toasts with the application set by init. */
public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
