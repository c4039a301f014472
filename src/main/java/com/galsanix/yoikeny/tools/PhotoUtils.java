/*
 * Picks images from the gallery, sends them to the system crop activity, and reads the result back
 * as a Bitmap or a File. openPic and cropImageUri start activities for a result, so the caller's
 * onActivityResult receives each step under the request code it passed.
 */
package com.galsanix.yoikeny.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.galsanix.yoikeny.main.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图、裁剪、读取图片
 */
public class PhotoUtils {

    /** 打开相册，结果在 onActivityResult 的 data.getData() */
    public static void openPic(Activity activity, int requestCode) {
        // ACTION_PICK on the external images collection returns the chosen image's Uri in the
        // result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(activity, intent, requestCode);
    }

    /** 系统裁剪：orgUri 裁剪后写到 desUri */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read orgUri, which it would otherwise lack permission to open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false, the crop activity writes the image to desUri instead of putting
        // a bitmap in the result Intent, so the caller reads desUri afterwards.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startForResult(activity, intent, requestCode);
    }

    /** 读不出来时返回 null */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** file:// 直接取文件；content:// 复制到缓存目录。失败返回 null */
    public static File imgToFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already names a local path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Context context = TApplication.getContext();
        // Other Uris are copied into the cache directory as "upload_", a 17-digit timestamp and
        // ".jpg", whatever the image's real format. These files stay there until
        // DataCleanManager.clearAllCache empties the cache.
        File file = new File(context.getCacheDir(), "upload_" + TimeUtil.getNowTimeNok() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
