package com.galsanix.yoikeny.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;

/**
 * 页面基类：设置布局后依次调用 initViews、initEvents、initBusiness；标题栏返回键、右滑关闭。
 */
public abstract class BaseSwipeActivity extends Activity {

    private GestureDetector swipeDetector;

    protected abstract int getContentViewRes();

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initBusiness();

    protected abstract boolean needSwipeBack();

    protected abstract boolean needleftButton();

    protected abstract boolean needRightButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewRes());
        View back = findViewById(R.id.tilte_Back);
        if (back != null) {
            back.setVisibility(needleftButton() ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (needSwipeBack()) {
            // 从左边缘向右快速滑动关闭页面
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (e1 != null && e1.getX() < getResources().getDisplayMetrics().widthPixels / 10f
                            && e2.getX() - e1.getX() > getResources().getDisplayMetrics().widthPixels / 3f
                            && Math.abs(vx) > Math.abs(vy)) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        initViews();
        initEvents();
        initBusiness();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void setTitleName(String title) {
        TextView name = findViewById(R.id.tilte_Name);
        if (name != null) {
            name.setText(title);
        }
    }

    /** 打开页面，不带参数 */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    protected EditText getEditText(int id) {
        return (EditText) findViewById(id);
    }

    protected ImageView getImageView(int id) {
        return (ImageView) findViewById(id);
    }

    protected RelativeLayout getRelativeLayout(int id) {
        return (RelativeLayout) findViewById(id);
    }

    protected LinearLayout getLinearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    protected FrameLayout getFrameLayout(int id) {
        return (FrameLayout) findViewById(id);
    }

    protected ListView getListView(int id) {
        return (ListView) findViewById(id);
    }

    protected WebView getWebView(int id) {
        return (WebView) findViewById(id);
    }
}
