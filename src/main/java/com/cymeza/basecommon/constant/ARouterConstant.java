/*
 * String keys under which screens put values into and read values from the extras of a route. The
 * sender and the receiving screen must use the same key for a value to arrive. Several constants
 * share one string, so they read the same extra.
 */
package com.cymeza.basecommon.constant;

public class ARouterConstant {
    //======================================参数=========================================
    //APP模块
    public static final String PARAM_APP_H5_URL = "h5_url";
    //========================
    public static final String PARAM_USE_HELP_PRODUCT_LINE = "product_line";
    //使用说明参数
    public static final String STEP = "step";
    public static final String WIFI_SSID = "wifi_ssid";
    public static final String WIFI_PWD = "wifi_pwd";

    //========================
    //呼吸机模块
    //========================
    public static final String PARAM_RESPIRATOR_MAIN_DEVICE_NAME = "device_name";
    /**
     * The respirator, oxygen and scan device keys reuse the same strings. For example,
     * PARAM_OXYGEN_MAIN_DEVICE_NAME and PARAM_SCAN_DEVICE_NAME are both "device_name", so either
     * constant reads the same extra.
     */
    public static final String PARAM_RESPIRATOR_MAIN_DEVICE_STATUS = "device_status";
    public static final String PARAM_RESPIRATOR_MAIN_DEVICE_ID = "device_id";
    public static final String PARAM_RESPIRATOR_MAIN_DEVICE_SN = "device_sn";
    public static final String PARAM_RESPIRATOR_MAIN_PRODUCT_LINE_ID = "product_line_id";
    //========================
    //制氧机模块
    //========================
    public static final String PARAM_OXYGEN_MAIN_DEVICE_NAME = "device_name";
    public static final String PARAM_OXYGEN_MAIN_DEVICE_STATUS = "device_status";
    public static final String PARAM_OXYGEN_MAIN_DEVICE_SN = "device_sn";

    //========================
    //扫码绑定连接呼吸机参数
    //========================
    public static final String PARAM_SCAN_DEVICE_ID = "device_id";
    public static final String PARAM_SCAN_DEVICE_NAME = "device_name";
    public static final String PARAM_SCAN_DEVICE_TYPE = "device_type";
    //链接电子证详情参数
    public static final String PARAM_ELECTRONIC_CARD_DETAIL_LINE = "product_line";
    /**
     * These two keys are the bare strings "id" and "sn", so they clash with any other extra of the
     * same name on one route.
     */
    public static final String PARAM_ELECTRONIC_CARD_DETAIL_ID = "id";
    public static final String PARAM_ELECTRONIC_CARD_DETAIL_SN = "sn";
    /**
     * Same string as PARAM_RESPIRATOR_MAIN_PRODUCT_LINE_ID.
     */
    public static final String PARAM_SCAN_PRODUCT_LINE_ID = "product_line_id";
}
