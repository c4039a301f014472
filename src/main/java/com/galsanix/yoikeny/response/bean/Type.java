/*
 * Defines string constants that name message event types, each constant's value being the same as
 * its name.
 */
package com.galsanix.yoikeny.response.bean;

/**
 * Compare a received type against these constants with equals, since a string read from a reply is
 * a separate object.
 */
public class Type {

  //用户注册成功
  public static String NEW_USER = "NEW_USER";
  //降级保留超3个月
  public static String DRESERVE_USER_OVERTIME = "DRESERVE_USER_OVERTIME";
  //降级保留用户
  public static String DOWNGRADE_USER = "DOWNGRADE_USER";
  //升级成功
  public static String UPGRADE_USER = "UPGRADE_USER";
  //有订单待审核
  public static String ORDER_TO_EXAMINE = "ORDER_TO_EXAMINE";
  //充值成功
  public static String RECHARGE_SUCCESS = "RECHARGE_SUCCESS";
  //充值失败
  public static String RECHARGE_FAIL = "RECHARGE_FAIL";
  //订单取消
  public static String ORDER_CANCEL = "ORDER_CANCEL";
  //订单发货
  public static String DELIVER_GOODS = "DELIVER_GOODS";
  //订单审核成功
  public static String ORDER_EXAMINE_SUCCESS = "ORDER_EXAMINE_SUCCESS";
  // 订单审核失败
  public static String ORDER_EXAMINE_FAIL = "ORDER_EXAMINE_FAIL";
  // 用户信息维护成功（维护用户成功）
  public static String USER_FIX_SUCCESS = "USER_FIX_SUCCESS";

}
