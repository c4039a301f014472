package com.galsanix.yoikeny.tools;

/**
 * 全局常量
 */
public class Constant {

    // 从推送打开的订单页返回时：10070 或 10080 打开首页并关闭自己
    public static int ISOPEN_HOME = 10080;
}
