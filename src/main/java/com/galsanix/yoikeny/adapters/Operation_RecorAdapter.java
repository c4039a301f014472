package com.galsanix.yoikeny.adapters;

import android.content.Context;

/**
 * 我的操作记录列表：与消息中心同样的行（标题、时间、说明）。
 */
public class Operation_RecorAdapter extends GetMessageAdapter {

    public Operation_RecorAdapter(Context context) {
        super(context);
    }
}
