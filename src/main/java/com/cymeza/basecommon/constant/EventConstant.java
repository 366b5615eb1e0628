/*
 * Integer codes that tell a receiver which action to take, such as opening login or finishing
 * pages. The values 1 to 6 are distinct and must stay distinct, since codes are told apart only by
 * their number.
 */
package com.cymeza.basecommon.constant;

public class EventConstant {
    //跳转登录页面
    public static final int EVENT_CODE_PAGE_INTO_LOGIN = 1;
    //蓝牙连接成功，关闭当前页面
    public static final int EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE = 2;
    //自检数据正常，关闭当前页面
    public static final int EVENT_CODE_SELFTEST_FINISH_CLOSE_PAGE = 3;
    //添加呼吸机成功，关闭添加页面
    public static final int EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE = 4;
    //默认到教学中心页面
    public static final int EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL = 5;
    //关闭呼吸机页面
    public static final int EVENT_CODE_FINISH_RESPIRATOR_PAGES = 6;
}
