// Replacement for OkGo's AbsCallback: turns the okhttp3 response into T; results arrive on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * No onStart or onFinish here, unlike OkGo.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /**
     * 网络错误、非 2xx 或转换失败
     */
    public void onError(Response<T> response) {
    }
}
