// Replacement for OkGo's GetRequest/PostRequest: collects params and runs the call on okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpRequest<T> {

    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public HttpRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * 异步执行, 回调在主线程
     */
    public void execute(final AbsCallback<T> callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(u.build());
            }
            request = builder.build();
        } catch (final IllegalArgumentException e) {
            deliverError(callback, e);
            return;
        }
        // No cache mode or retry as in OkGo; every call goes to the network.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    final Response<T> response = new Response<>(callback.convertResponse(raw), null);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (Throwable e) {
                    deliverError(callback, e);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, Throwable e) {
        final Response<T> response = new Response<>(null, e);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }
}
