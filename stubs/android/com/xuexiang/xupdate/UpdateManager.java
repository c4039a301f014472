// Replacement for XUpdate's UpdateManager: downloads a file on okhttp3 into the APK cache dir, reporting progress.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    private static final OkHttpClient sClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mApkCacheDir;

    private UpdateManager(Builder builder) {
        mContext = builder.context.getApplicationContext();
        mApkCacheDir = builder.apkCacheDir;
    }

    /**
     * 下载文件, 回调都在主线程
     */
    public void download(String url, final OnFileDownloadListener listener) {
        final File dir = mApkCacheDir != null ? new File(mApkCacheDir) : mContext.getCacheDir();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            error(listener, e);
            return;
        }
        listener.onStart();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    List<String> segments = response.request().url().pathSegments();
                    String name = segments.get(segments.size() - 1);
                    dir.mkdirs();
                    final File file = new File(dir, name.isEmpty() ? "update.apk" : name);
                    final long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final float progress = percent / 100f;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener.onCompleted(file)) {
                                _XUpdate.startInstallApk(mContext, file);
                            }
                        }
                    });
                } catch (Exception e) {
                    error(listener, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void error(final OnFileDownloadListener listener, final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

    public static class Builder {

        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * apk 保存目录, 不设时用应用的缓存目录
         */
        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        /**
         * 这里不区分网络类型, 只为兼容调用
         */
        public Builder isWifiOnly(boolean isWifiOnly) {
            // The flag is ignored here; in XUpdate, isWifiOnly limits update checks to Wi-Fi.
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
