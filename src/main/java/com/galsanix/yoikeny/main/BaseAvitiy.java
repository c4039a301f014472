/*
 * Chooses an activity's first screen by network state: with a connection it shows the subclass
 * layout, otherwise a no-network screen whose refresh control retries. Subclasses give the layout
 * id and an InitView hook that is told which screen is showing.
 */
package com.galsanix.yoikeny.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;

public abstract class BaseAvitiy extends Activity {


    TextView tv_Refresh_Net;

    protected abstract int getContentViewRes();

    protected abstract void InitView(Boolean isConnected);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any setContentView call, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (TApplication.getInstance().checkNetwork()) {
            //有网络
            setContentView(getContentViewRes());
            InitView(true);
        } else {
            //没网络
            ShowErrorView();
            // The error layout is on screen here, so views from the subclass layout cannot be
            // found.
            InitView(false);
        }
    }

    protected void ShowErrorView() {
        setContentView(R.layout.layout_no_network_);
        tv_Refresh_Net = findViewById(R.id.tv_Refresh_Net);
        initNoNetwork();
    }

    protected void initNoNetwork() {
        tv_Refresh_Net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.getInstance().checkNetwork()) {
                    setContentView(getContentViewRes());
                    // recreate() reruns onCreate, which checks the network again.
                    recreate();
                    InitView(true);
                } else {
                    ToastUtils.show("请检查网络连接。");
                }
            }
        });
    }
}
