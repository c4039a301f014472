/*
 * Builds a title-less dialog with a transparent window background from the alert_info_pop_window
 * layout and hands its rows, choice list, close icon, texts and input fields to the caller as
 * public fields, so the caller wires the clicks and reads the input itself. The constructor looks
 * up every view once, and the gravity, outside-touch, show and dismiss methods all act on that one
 * Dialog.
 */
package com.galsanix.yoikeny.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;

/**
 * 完善信息弹窗（本职工作、销售渠道、长住地区、微信号、身份证号）。调用方直接操作这些 public 控件。
 */
public class AlertInfoPopWindow {
    public RelativeLayout rl_job, rl_channel, rl_address, rl_wx, rl_card;
    public ListView list_choose;
    public ImageView iv_img_close;
    public TextView tv_job, tv_channel, tv_address_alert, tv_scan_wx, tv_sure_alert;
    public EditText et_wx, et_card;
    /**
     * The one Dialog every method acts on; it is created in the constructor and never replaced, so
     * it can be shown and dismissed repeatedly.
     */
    private final Dialog dialog;

    public AlertInfoPopWindow(Context context) {
        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, because Android throws if
        // a window feature is requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_info_pop_window);
        // A transparent window background lets the layout's own shapes show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each lookup casts to the view type expected at that id; an id missing from the layout
        // leaves its field null, and a view of another type throws ClassCastException here.
        rl_job = (RelativeLayout) dialog.findViewById(R.id.rl_job);
        rl_channel = (RelativeLayout) dialog.findViewById(R.id.rl_channel);
        rl_address = (RelativeLayout) dialog.findViewById(R.id.rl_address);
        rl_wx = (RelativeLayout) dialog.findViewById(R.id.rl_wx);
        rl_card = (RelativeLayout) dialog.findViewById(R.id.rl_card);
        list_choose = (ListView) dialog.findViewById(R.id.list_choose);
        iv_img_close = (ImageView) dialog.findViewById(R.id.iv_img_close);
        tv_job = (TextView) dialog.findViewById(R.id.tv_job);
        tv_channel = (TextView) dialog.findViewById(R.id.tv_channel);
        tv_address_alert = (TextView) dialog.findViewById(R.id.tv_address_alert);
        tv_scan_wx = (TextView) dialog.findViewById(R.id.tv_scan_wx);
        tv_sure_alert = (TextView) dialog.findViewById(R.id.tv_sure_alert);
        et_wx = (EditText) dialog.findViewById(R.id.et_wx);
        et_card = (EditText) dialog.findViewById(R.id.et_card);
    }

    // 点击弹窗外是否关闭
    public void setOutSideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
    }

    /**
     * Takes a Gravity constant such as Gravity.BOTTOM and changes the dialog's window directly, so
     * it works before or after showPopupWindow.
     */
    public void setPopupGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void showPopupWindow() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
