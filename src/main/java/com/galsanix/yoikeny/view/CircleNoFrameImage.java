/*
 * Draws its image cut to a circle with no border. Each onDraw renders the normal ImageView output,
 * including scaleType and padding, into an offscreen bitmap of the view's size, then paints a
 * circle with that bitmap as a shader. For example, a 100x80 view gives a circle of radius 40
 * centered at (50, 40).
 */
package com.galsanix.yoikeny.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 无边框的圆形图片（头像用）：先按 ImageView 原样画到位图，再用位图画一个圆。
 */
public class CircleNoFrameImage extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNoFrameImage(Context context) {
        super(context);
    }

    public CircleNoFrameImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Skips drawing with no drawable or zero size, because createBitmap rejects a zero width
        // or height.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // A new full-size bitmap is created on every draw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(bitmap));
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
