/*
 * A no-title dialog built in code that shows a progress spinner next to a message from a string
 * resource, in a padded horizontal row. Outside taps do not close it, but back still can, because
 * it stays cancelable.
 */
package com.galsanix.yoikeny.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络加载中的小对话框：转圈 + 提示文字。
 */
public class NetLoadingDialog extends Dialog {

    /**
     * @param msgRes     提示文字的字符串资源
     * @param themeResId 对话框主题，0 为默认
     */
    public NetLoadingDialog(Context context, int msgRes, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px. It is used as the
        // padding on all sides and as the gap before the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msgRes);
        message.setPadding(pad, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
