// Replacement for the OkGo HTTP library, on okhttp3: holds the client and the app Context, starts GET/POST requests.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.HttpRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo sInstance = new OkGo();
    private final OkHttpClient mClient = new OkHttpClient();
    private Context mContext;

    public static OkGo getInstance() {
        return sInstance;
    }

    /**
     * 在 Application 中初始化
     */
    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /**
     * 参数拼在地址后面
     */
    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>(url, false);
    }

    /**
     * 参数放在表单里
     */
    public static <T> HttpRequest<T> post(String url) {
        return new HttpRequest<>(url, true);
    }
}
