package com.galsanix.yoikeny.tools;

/**
 * 全局常量
 */
public class Constant {

    // 从推送打开的订单页返回时：10080 打开首页并关闭自己，10070 打开首页但保留自己
    public static int ISOPEN_HOME = 10080;
}
