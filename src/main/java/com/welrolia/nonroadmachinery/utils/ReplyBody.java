/*
 * Meant for an OkHttp callback's onResponse, so that a body failing mid-read goes through the same
 * onFailure path as a failed call. A null return means the failure has already been handled.
 */
package com.welrolia.nonroadmachinery.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 读取回复内容；读取中断时交给 callback.onFailure（OkHttp 不会再调用它），返回 null
 */
public class ReplyBody {

    public static String read(Callback callback, Call call, Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return null;
        }
    }
}
