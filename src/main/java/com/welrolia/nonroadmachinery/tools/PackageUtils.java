/*
 * Returns this app's versionName from the package manager; when the package lookup throws, it
 * prints the trace and returns an empty string instead of null.
 */
package com.welrolia.nonroadmachinery.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtils {

    //获取当前版本号
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
