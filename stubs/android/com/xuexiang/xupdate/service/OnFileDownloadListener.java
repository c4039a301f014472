// Replacement for XUpdate's OnFileDownloadListener: download progress, called on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    /**
     * @param progress 0~1
     * @param total    文件总大小, 未知时为 -1
     */
    void onProgress(float progress, long total);

    /**
     * @return true 时自动安装该 apk
     */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
