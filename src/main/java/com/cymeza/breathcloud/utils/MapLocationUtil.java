package com.cymeza.breathcloud.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cymeza.basecommon.utils.LogUtils;

/**
 * Wraps the Baidu LocationClient. Fixes reach the caller's Handler as MAPLOCAL_SUCCESS messages
 * with the BDLocation in obj.
 */
public class MapLocationUtil {

    public static final int MAPLOCAL_SUCCESS = 11;
    public static final int MAPLOCAL_FAILURE = 22;
    public static final int MAPLOCAL_SEARCH_OK = 33;
    public static final int MAPLOCAL_SEARCH_FAILURE = 44;

    // 定位相关
    protected LocationClient locationClient;
    protected LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Device_Sensors;
    private LocationClientOption option;
    private Context context;

    public MapLocationUtil(Context context) {
        this.locationClient = null;
        this.context = context;
        // Privacy agreement is set before the client is constructed.
        LocationClient.setAgreePrivacy(true);
        try {
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
        }
        initLocationOption(context);
    }


    /**
     * One-shot request: the client is stopped after the first callback. Each call registers a
     * further listener on the same client.
     */
    public void getLocalPoint(final Context context, final Handler handler) {
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Message msg = new Message();
                msg.what = MAPLOCAL_SUCCESS;
                msg.obj = location;
                handler.sendMessage(msg);
                locationClient.stop();
            }
        });
        locationClient.start();
    }


    private void initLocationOption(Context context) {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's latitude/longitude coordinate system, so positions are not plain
        // WGS84.
        option.setCoorType("bd09ll");
        option.setNeedDeviceDirect(true);
        // A fix arrives every 2000 ms while the client runs, so setLocalPoint keeps posting
        // messages until stopLocation.
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);//获得详细地址信息
        option.setAddrType("all");
        option.setOpenGps(true);// 打开gps
        // A single location attempt waits at most 9000 ms.
        option.setTimeOut(9000);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Continuous updates to the handler. If the client was never created, it is rebuilt here with
     * the same options.
     */
    public void setLocalPoint(final Handler handler) {

        if (locationClient == null) {
            try {
                locationClient = new LocationClient(context.getApplicationContext());
            } catch (Exception e) {
            }
            initLocationOption(context);
        }

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LogUtils.getInstance().e("loaction======================" + location.getCity() + location.getCity() + location.getAddress().address);

                Message msg = new Message();
                msg.what = MAPLOCAL_SUCCESS;
                msg.obj = location;
                handler.sendMessage(msg);
            }
        });
        locationClient.start();
    }

    public void stopLocation() {
        // stop is called only on a started client, so calling this twice or before any start does
        // nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 判断GPS定位是否开启
     *
     * @return true 表示开启
     */
    public static boolean isOpenGPS(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 强制帮用户打开GPS
     */
    public static void openGPS(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            // The broadcast is sent at once; only CanceledException is caught.
            PendingIntent.getBroadcast(context, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(Context context) {
        // LOCATION_MODE exists from API 19. Earlier versions keep a string of allowed providers,
        // where empty means location is off.
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode;
            try {
                //通过 LOCATION_MODE 的值来判断定位方式
                //LOCATION_MODE_BATTERY_SAVING 节电模式，采用基于网络的定位：GPS定位关闭，无法精准定位
                //LOCATION_MODE_SENSORS_ONLY  设备定位模式，采用的是基于 GPS 的定位
                //LOCATION_MODE_HIGH_ACCURACY 高精度模式，采用基于 GPS 和基于网络的定位
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as location disabled.
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
