/*
 * Downloads one image with Glide as a Bitmap of the given size, writes it as a JPEG under the
 * public Pictures directory, asks the media scanner to index it, and reports through
 * ImageDownLoadCallBack. run() blocks while Glide loads, so it belongs on a worker thread. When a
 * bitmap arrives, the callback first receives the saved path, then onDownLoadSuccess or
 * onDownLoadFailed from run's finally block.
 */
package com.galsanix.yoikeny.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImageService implements Runnable {
    private ImageDownLoadCallBack callBack;
    private Context context;
    private String url;
    /**
     * Set only by saveImageToGallery; run's finally block checks it to decide success.
     */
    private File currentFile;
    int width, height;

    public DownLoadImageService(Context context, String url, int width, int height, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
        this.width = width;
        this.height = height;

    }

    @Override
    public void run() {

        Bitmap bitmap = null;

        try {
            // get() waits until Glide has decoded the image at width by height.
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(width, height).get();
            if (bitmap != null) {
                //在这里执行图片保存方法
                saveImageToGallery(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs both a bitmap and a file on disk. The bitmap test comes first because
            // currentFile is still null when loading failed.
            if (bitmap != null && currentFile.exists()) {
                callBack.onDownLoadSuccess(bitmap);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

        // Each save gets its own subdirectory named from the current time, and the JPEG inside
        // takes the same name plus .jpg.
        String appName = "ningjing" + TimeUtil.getNowTimeNok();
        File dir = new File(appDir, appName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = appName + ".jpg";
        currentFile = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 其次把文件插入到系统图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        // Reports the path right after the scan request, before run's finally block calls
        // onDownLoadSuccess.
        callBack.onDownLoadSuccessPath(currentFile.getPath());

    }
}
