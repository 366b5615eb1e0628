/*
 * App-wide constants: a preferences file name, cache-directory paths, and integer codes grouped by
 * purpose (edition, Wi-Fi state, verification and login results, request and view identifiers).
 * Values repeat across groups, e.g. LOOK_DATA and USERINFO_PERFECT are both 1, so a code is only
 * unique within its own group.
 */
package com.cymeza.breathcloud.app;

import java.io.File;

public class Constans {

    public static final String SHAREDPREFERENCES_NAME                     = "cymeza_sharepreference";
    public static final String NOT_BIND = "not_bind";
    public static final String FORGET_PASSWORD = "forget_password";

    /**
     * Built from the app cache directory when the class is initialized, e.g. <cache>/data. Reading
     * the compile-time constants doesn't initialize the class, because they are inlined. Reading
     * this field, PATH_NET_CACHE or SICK_VALUE does, so APP.getInstance() must already be usable
     * by then.
     */
    public static final String PATH_DATA                               = APP.getInstance().getCacheDir().getAbsolutePath() +
            File.separator +
            "data";

    /**
     * Appends with a literal slash, giving <cache>/data/netCache.
     */
    public static final String PATH_NET_CACHE                               = Constans.PATH_DATA+"/netCache";


    public static final int FRIST_RUN = -1;
    public static final int CLOUD_VERSION = 0;
    public static final int SINGLE_VERSION = 1;
    public static final int DOUBLE_VERSION = 2;
    public static final int WIFI_NOT_OPEN = 1;  //未开启wifi
    public static final int WIFI_NOT_CONNECT = 2;   //未连接

    public static final int WIFI_CONNECT_ERROR = 3;   //链接失败

    public static final int NOT_PHONE = 0;       //还没注册，或注册后还没登陆，没有手机号

    public static final int CODE_ERROR = -1;     //验证码错误
    public static final int DEVICE_NOT_ACTIVATED = 10;      //设备未激活

    public static final int CODE_OVER = -2;     //验证码过期

    public static final int ADD_DEVICE = 9;        //添加设备时，发现设备存在
    public static final int WIFI = 0;           //手机WIFI链接Apikon
    public static final int NB = 1;         //手机WIFI链接NB
    public static final int DEVICE_NOT_ACTIVATION = 2;        //设备未绑定
    public static final int LOGIN_OK = 3; //登录成功
    public static final int NOT_BIND_DEVICE = 4;//用户未绑定设备
    public static final int NOT_CURRENT_DEV = 5;//当前设备下无此用户
    public static final int PASSWORD_ERROR=6;   //密码错误

    // 查看数据
    public static final int LOOK_DATA = 1;
    // 完善用户信息
    public static final int USERINFO_PERFECT = 1;
    // 重新添加设备
    public static final int BIND_DEVICE = 3;
    // 修改设备后 重新刷新数据需要设备id
    public static final int DEVICE_ID = 2;
    //给设备起名字
    public static final int DEVICE_NAME = 1009;

    // 修改手机号
    public static final int MODIFY_PHONE = 1010;

    //名字视图
    public static final int NAME_VIEW=1001;

    //手机号视图
    public static final int PHONE_NUMBER_VIEW=1002;

    //地区视图
    public static final int REGION_VIEW=1003;

    //性别视图
    public static final int SEX_VIEW=1004;

    //身高视图
    public static final int HEIGHT_VIEW=1005;

    //体重视图
    public static final int WEIGHT_VIEW=1006;

    //病史视图
    public static final int SICK_VIEW=1007;


    /**
     * Not final, so any code can change it for the whole process; it starts at 1.
     */
    public static int SICK_VALUE = 1;



}
