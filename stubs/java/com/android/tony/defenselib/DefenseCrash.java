// Stand-in for the DefenseCrash library (not served by any registry): only the members this app calls.
package com.android.tony.defenselib;

import android.content.Context;

import com.android.tony.defenselib.handler.IExceptionHandler;

/**
 * install makes the handler the default uncaught-exception handler: an uncaught exception is handed
 * to it (not in safe mode, not in the Choreographer). If the handler itself throws, that goes to
 * the handler that was in place before.
 */
public final class DefenseCrash {
    private DefenseCrash() {
    }

    public static void initialize(Context context) {
    }

    public static void install(final IExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    handler.onCaughtException(thread, throwable, false, false);
                } catch (Throwable t) {
                    if (previous != null) {
                        previous.uncaughtException(thread, t);
                    }
                }
            }
        });
    }
}
