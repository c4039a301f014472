// Stand-in for the WeChat pay response handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
}
