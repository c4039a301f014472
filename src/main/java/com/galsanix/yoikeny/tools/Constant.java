package com.galsanix.yoikeny.tools;

/**
 * 全局常量
 */
public class Constant {

    // 从推送打开的订单页返回时打开首页：10080 并关闭该页；10070 时采购单页保留
    public static int ISOPEN_HOME = 10080;
}
