/*
 * Loads images into an ImageView through Glide, either as they are, cropped to a circle, or with
 * rounded corners, optionally with placeholder and error drawables. The circle and rounded
 * variants share one private BitmapTransformation, and the radius passed to it selects the shape:
 * -1 gives a circle, 0 leaves the bitmap unchanged, and a positive value gives corners of that
 * many dp.
 */
package com.galsanix.yoikeny.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 用 Glide 加载图片：普通、圆形、圆角
 */
public class BindImageFactory {

    /**
     * Corner radius in dp used by bindRoundImage when the caller gives none.
     */
    private static final int DEFAULT_RADIUS_DP = 8;

    public static void bindImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void bindImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    public static void bindCircleImage(Context context, String url, ImageView view) {
        // -1 makes RoundTransform center-crop to a square and draw a circle.
        Glide.with(context).load(url).transform(new RoundTransform(context, -1)).into(view);
    }

    public static void bindCircleImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).transform(new RoundTransform(context, -1)).into(view);
    }

    public static void bindRoundImage(Context context, String url, ImageView view) {
        bindRoundImageinput(context, url, view, DEFAULT_RADIUS_DP);
    }

    /** radius 单位 dp */
    public static void bindRoundImageinput(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url).transform(new RoundTransform(context, radius)).into(view);
    }

    /** 带占位图和错误图 */
    public static void lodingImage(Context context, String url, ImageView view, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }

    /** 带占位图和错误图的圆角图，radius 单位 dp，0 为直角 */
    public static void lodingRoundImage(Context context, String url, ImageView view, int placeholderRes,
                                        int errorRes, int radius) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes)
                .transform(new RoundTransform(context, radius)).into(view);
    }

    /** radius < 0：居中裁成圆形；否则按 dp 圆角 */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;
        private final int radiusDp;

        /**
         * The radius is converted from dp to pixels once, at construction. For example, 8 dp at
         * density 3 gives 24 px.
         */
        RoundTransform(Context context, int radiusDp) {
            super(context);
            this.radiusDp = radiusDp;
            this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A zero radius returns the source bitmap itself, so square corners cost no extra
            // bitmap.
            if (radiusDp == 0) {
                return source;
            }
            int w = source.getWidth();
            int h = source.getHeight();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // For a circle, the shader is shifted so the centered square of the source lands at
            // the origin. For example, a 200x100 source gives size 100 and a translate of (-50,
            // 0), keeping the middle 100x100.
            if (radiusDp < 0) {
                int size = Math.min(w, h);
                Matrix m = new Matrix();
                m.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
                shader.setLocalMatrix(m);
                w = size;
                h = size;
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Canvas canvas = new Canvas(out);
            if (radiusDp < 0) {
                canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            }
            return out;
        }

        @Override
        public String getId() {
            // The id includes radiusDp, so Glide caches results for different radii separately
            // rather than reusing one transformed bitmap for all of them.
            return "BindImageFactory.RoundTransform" + radiusDp;
        }
    }
}
