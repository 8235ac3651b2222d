// Stand-in for the DefenseCrash library (not served by any registry): only the members this app calls.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode, boolean isCrashInChoreographer) throws Throwable;
}
