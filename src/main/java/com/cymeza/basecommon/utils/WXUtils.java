/*
 * Wraps the WeChat OpenSDK for three actions: registering the app, sharing a mini program card to
 * a chat, and launching the mini program. Each public method builds its own IWXAPI from APP_ID, so
 * no API instance is kept between calls. The share and launch methods first check that WeChat is
 * installed; when it is not, they show a toast and send nothing.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymeza.basecommon.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    /**
     * Side length in pixels of the square thumbnail attached to the share card.
     */
    private static final int THUMB_SIZE = 128;

    // todo 这次未使用
    private static final String MSG_SIGNATURE = "YOUR_MSG_SIGNATURE";


    /**
     * Tags a request with the current time in milliseconds, prefixed by type when one is given.
     * Type "miniProgram" at time 1234 yields "miniProgram1234", and null yields just "1234".
     */
    public static String buildTransaction(final String type) {
        return (type == null)
                ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 将应用注册到微信
     *
     * @param context ctx
     */
    public static void registerApp(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 将该app注册到微信
        wxApi.registerApp(APP_ID);
    }

    /**
     * 分享小程序的链接
     *
     * @param context 上下文
     */
    public static void dailyTipShare(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信");
            return;
        }

        // The card names the mini program by its original id and carries a web page URL as a
        // fallback.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = MINI_PROGRAM_ORIGINAL_ID; // 小程序原始id
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = context.getString(R.string.common_miniprogram_share_desc);
        msg.description = context.getString(R.string.common_miniprogram_share_desc);

        // The thumbnail is decoded and scaled on the calling thread before the request is sent.
        byte[] thumb = getThumb(context);
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 目前只支持会话
        wxApi.sendReq(req);
    }


    /**
     * 资源图片转成byte数组
     */
    private static byte[] getThumb(Context context) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_common_daily_tip_share);
        // Scales to exactly THUMB_SIZE by THUMB_SIZE, so a resource that is not square is
        // stretched rather than cropped.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The full-size decoded bitmap is recycled before the byte conversion, since only the
        // scaled one is passed on.
        bmp.recycle();

        return ImageUtils.bmpToByteArray(thumbBmp, true);
    }

    /**
     * 跳转到启动微信小程序的界面
     *
     * @param context context
     */
    public static void jumpToMiniProgram(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
        if (wxApi.isWXAppInstalled()) {
            // The launch request identifies the mini program by the same original id used for
            // sharing and opens its release build.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = MINI_PROGRAM_ORIGINAL_ID; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast("未安装微信");
        }
    }
}
