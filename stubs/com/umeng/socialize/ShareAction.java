/*
 * STAND-IN (stubs/): Umeng analytics and share SDK (com.umeng, by Umeng; Umeng's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's LoginActivity,
 * UserInfoActivity, ModifyPhoneActivity, ReportFragment), not from the SDK: it has just the members the app uses.
 * Nothing is sent: events are kept in memory (MobclickAgent.events()), and sharing finds no WeChat app installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** Shares to a platform's app: the share fails when that app is not installed, as without the SDK's app. */
public class ShareAction {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (!installed(WEIXIN_PACKAGE)) {
            callback.onError(platform, new IllegalStateException("没有安装应用"));
            return;
        }
        // Opens the WeChat app's start screen without the image and reports success at once; the
        // real SDK hands the image to WeChat's share screen.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE));
        callback.onResult(platform);
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return media != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
