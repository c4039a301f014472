/*
 * Receives the result of an image download, as a file, a bitmap or a path on success, or as a
 * failure with no details.
 */
package com.galsanix.yoikeny.tools;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片下载结果回调（DownLoadImageService）
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadSuccessPath(String path);

    void onDownLoadFailed();
}
