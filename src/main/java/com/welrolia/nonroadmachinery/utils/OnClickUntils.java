/*
 * Throttles taps app-wide with one static timestamp: isFastClick returns true only when at least
 * 1500 ms have passed since the previous call.
 */
package com.welrolia.nonroadmachinery.utils;

import android.util.Log;

/**
 * 控件控制快速点击
 */

public class OnClickUntils {

    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private static long lastClickTime;

    /**
     * 是否是有效点击
     *
     * @return 距上次点击不少于间隔时间时返回 true
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        Log.i("curClickTime", curClickTime + ">>>" + (curClickTime - lastClickTime));
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even on rejected calls, so taps every 1000 ms keep returning false.
        lastClickTime = curClickTime;
        return flag;
    }
}
