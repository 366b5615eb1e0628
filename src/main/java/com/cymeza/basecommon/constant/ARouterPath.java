/*
 * Route paths that identify screens for navigation, each written as /group/Name. The first segment
 * (app, respirator or oxygenerator) groups the screens by module. Changing a value changes the
 * path every caller navigates to, so a path must stay unique and spelled exactly alike wherever it
 * is used.
 */
package com.cymeza.basecommon.constant;

public class ARouterPath {
    //======================================活动============================================
    //APP模块
    public static final String ACTIVITY_URL_MAIN = "/app/MainActivity";
    //呼吸机模块
    public static final String ACTIVITY_URL_RESPIR_MAIN = "/respirator/RespiratorMainActivity";
    //呼吸机Connect页面（扫码前）
    public static final String ACTIVITY_URL_RESPIR_CONNECT = "/respirator/ConnectActivity";
    //呼吸机引导页
    public static final String ACTIVITY_URL_RESPIR_GUIDE = "/respirator/GuideActivity";
    //呼吸机启动页
    public static final String ACTIVITY_URL_RESPIR_BOOT_PAGE = "/respirator/BootPageActivity";
    /**
     * The only route here in the oxygenerator group.
     */
    public static final String ACTIVITY_URL_OXYGEN_MAIN = "/oxygenerator/OxygenMainActivity";
    //蓝牙添加设备连接Activity
    public static final String ACTIVITY_URL_BLUETOOTH_CONNECT = "/app/BlueToothConnectActivity";
    public static final String ACTIVITY_URL_STATIC_H5 = "/app/StaticH5Activity";
    //设备使用帮助Activity
    public static final String ACTIVITY_URL_DEVICE_USE_HELP = "/app/DeviceUseHelpActivity";
    public static final String ACTIVITY_URL_HELP_GUIDE = "/app/HelpGuideActivity";
    public static final String ACTIVITY_URL_ELECTRONIC_DETAIL = "/app/ElectronicCardDetailActivity";
    /**
     * A path separate from ACTIVITY_URL_RESPIR_CONNECT, so both connect screens can be reached
     * independently.
     */
    public static final String ACTIVITY_URL_RESPIR_CONNECT_NEW = "/respirator/NewConnectActivity";
    public static final String ACTIVITY_URL_BIND_DEVICE_SCAN_PRE = "/app/BindDeviceScanPreActivity";
    public static final String ACTIVITY_URL_BIND_DEVICE_SCAN = "/app/AddRespiratorScanActivity";
    /**
     * These three respirator routes are matched as exact strings, including the mixed case "WIfi"
     * in this path.
     */
    public static final String ACTIVITY_URL_RESPIR_CONNECTING = "/respirator/ConnectingDeviceWIfiActivity";
    public static final String ACTIVITY_URL_RESPIR_CONNECTING_FAIL = "/respirator/ConnectFailActivity";
    public static final String ACTIVITY_URL_RESPIR_CONNECTING_SUCCESS = "/respirator/ConnectSuccessActivity";
}
