/*
 * Base callback for UrlHttpUtil. The response body is parsed on the worker thread that calls
 * onSuccess, and only the parsed result or the error is posted to the main looper. Subclasses
 * therefore implement onParseResponse without touching views, and onResponse and onFailure can
 * update the UI.
 */
package com.galsanix.yoikeny.tools.urlhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * UrlHttpUtil 的回调：在后台线程解析响应，在主线程回调 onResponse / onFailure
 */
public abstract class CallBackUtil<T> {

    /**
     * A single handler bound to the main looper, shared by every callback instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    /** 把响应体转成 T（后台线程） */
    abstract T onParseResponse(InputStream in) throws IOException;

    void onSuccess(InputStream in) throws IOException {
        // Parsing must finish before onSuccess returns, because UrlHttpUtil closes the stream
        // right after that. An IOException thrown here goes back to the caller rather than to
        // onFailure.
        final T response = onParseResponse(in);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(response);
            }
        });
    }

    void onError(final int code, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(code, errorMessage);
            }
        });
    }

    /** 响应按 UTF-8 文本返回 */
    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole body into memory in 4 KB chunks and decodes it only at the end, so a
            // multibyte UTF-8 character split across chunks still decodes correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
