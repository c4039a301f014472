// Replacement for ZzHorizontalProgressBar: a rounded horizontal bar showing progress out of 100.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0~100, 超出范围时截断
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        // Both colors are fixed in this stub, and XML attributes are not read; the library takes
        // its background and progress colors from layout attributes.
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mRect.right = getWidth() * mProgress / 100f;
        mPaint.setColor(Color.parseColor("#FF8C00"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
    }
}
