// Replacement for NewbieGuide's Controller: puts each page as a full-screen overlay on the Activity's decor view.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Region;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private final Builder builder;
    private int index;
    private FrameLayout current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || builder.pages.isEmpty()) {
            return;
        }
        if (builder.label != null && !builder.alwaysShow) {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (sp.getBoolean(builder.label, false)) {
                return;
            }
            sp.edit().putBoolean(builder.label, true).apply();
        }
        showPage(0);
    }

    /**
     * Highlights here are plain view rectangles, with none of the shapes or padding that
     * NewbieGuide offers.
     */
    private void showPage(int i) {
        index = i;
        final GuidePage page = builder.pages.get(i);
        Activity activity = builder.activity;
        // 半透明遮罩, 高亮的 view 处留空
        current = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                int[] me = new int[2];
                int[] p = new int[2];
                getLocationInWindow(me);
                canvas.save();
                for (View v : page.highLights) {
                    v.getLocationInWindow(p);
                    int l = p[0] - me[0], t = p[1] - me[1];
                    canvas.clipRect(l, t, l + v.getWidth(), t + v.getHeight(), Region.Op.DIFFERENCE);
                }
                canvas.drawColor(0xB3000000);
                canvas.restore();
                super.dispatchDraw(canvas);
            }
        };
        current.setClickable(true);
        if (page.everywhereCancelable) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        }
        View view = LayoutInflater.from(activity).inflate(page.layoutRes, current, false);
        current.addView(view);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(current,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            current.startAnimation(page.enterAnimation);
        }
        if (page.onLayoutInflatedListener != null) {
            page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
    }

    /**
     * 移除当前页, 还有下一页时接着显示
     */
    public void remove() {
        if (current == null) {
            return;
        }
        GuidePage page = builder.pages.get(index);
        if (page.exitAnimation != null) {
            current.startAnimation(page.exitAnimation);
        }
        ((ViewGroup) current.getParent()).removeView(current);
        current = null;
        if (index + 1 < builder.pages.size()) {
            showPage(index + 1);
        }
    }
}
