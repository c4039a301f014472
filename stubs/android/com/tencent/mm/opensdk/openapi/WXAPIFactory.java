// Stand-in for the WeChat SDK: no WeChat app is here. A PayReq is answered ERR_USER_CANCEL (unpaid) unless a test set it paid; paid, it first notifies the backend (pay/wxNotify.do) as WeChat's server does. Shares send nothing.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {

    // 支付结果; 只有测试自己调用 setPayResult 才能改成已支付 (ERR_OK)
    private static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    // 最近一次 handleIntent 传入的 handler, 支付结果交给它
    private static IWXAPIEventHandler handler;

    /**
     * Test hook: the errCode that the next pay answers carry. Only a test's own call may set it;
     * the app never calls it.
     */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            // Always true, registering nothing; the SDK registers the app id with the WeChat app.
            return true;
        }

        // 记下 handler; intent 里没有微信的回应
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
            handler = h;
            return false;
        }

        // 让代码走下去
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        // 支付: 在主线程把结果交给最近的 handler; 分享: 什么也不发
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                // Shares give false and reach no one; the SDK hands them to WeChat.
                return false;
            }
            final PayResp resp = new PayResp();
            resp.errCode = payResult;
            resp.prepayId = ((PayReq) req).prepayId;
            final IWXAPIEventHandler h = handler;
            new Thread(() -> {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    notifyPaid(resp.prepayId);
                }
                if (h != null) {
                    new Handler(Looper.getMainLooper()).post(() -> h.onResp(resp));
                }
            }).start();
            return true;
        }
    }

    // 已支付: 像微信服务器那样通知商户后台; 没设 yoikeny.server 时不发
    private static void notifyPaid(String prepayId) {
        String server = System.getProperty("yoikeny.server");
        if (server == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server + "pay/wxNotify.do").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("prepayId=" + URLEncoder.encode(prepayId, "UTF-8")).getBytes("UTF-8"));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            //通知不到, 后台仍记为未付
        }
    }
}
