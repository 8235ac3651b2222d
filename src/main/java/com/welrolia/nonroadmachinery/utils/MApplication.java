/*
 * Application subclass that sets up third-party libraries at process start and receives exceptions
 * intercepted by the crash-defense library. attachBaseContext runs before onCreate, so the
 * QR-scanner library, crash handling and the shared HTTP client configuration are in place before
 * the toast helper and before any activity starts.
 */
package com.welrolia.nonroadmachinery.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.hjq.toast.ToastUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MApplication extends Application implements IExceptionHandler {


    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //初始化 二维码扫描库
        ZXingLibrary.initDisplayOpinion(this);
        //初始化异常处理
        DefenseCrash.initialize(this);
        DefenseCrash.install(this);
        // 初始化 http 配置
        HTTPCaller.getInstance().setHttpConfig(new HttpConfig());
    }

    @Override
    public void onCaughtException(Thread thread, Throwable e, boolean isSafeMode, boolean isCrashInChoreographer) throws Throwable {
        // Logs the thread, message and crash flags, then prints the stack trace; nothing is
        // rethrown, so the exception ends here.
        Log.i("IExceptionhandler", "thread: " + thread.getName() + "\texception: " + e.getMessage() + "\t" + "isCrashInChoreographer: " + isCrashInChoreographer + "\t" + "isSafeMode:" + isSafeMode);
        e.printStackTrace();
    }
}
