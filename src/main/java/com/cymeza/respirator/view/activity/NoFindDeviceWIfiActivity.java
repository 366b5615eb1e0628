/*
 * Screen shown when the device's Wi-Fi network is not found; it offers three ways on, each
 * carrying the serial from the device_sn extra. One text opens a confirm-only dialog with the
 * old-device message, and the other two route through ARouter to the connect screen or the guide
 * screen. initData picks the device picture from the serial and bolds two labels.
 */
package com.cymeza.respirator.view.activity;

import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.basecommon.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description:    没找到设备path
 */
public class NoFindDeviceWIfiActivity extends BaseActivity {

    private TextView tv_not_support_distribution_plan;
    private TextView tv_go_old_device_flow_path;
    private TextView tv_device_not_connect;
    private TextView tv_go_old_flow_path;
    private TextView tv_go_flow_path;
    private ImageView iv_device_type;
    private String deviceSn;
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_find_device_wifi;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_not_support_distribution_plan = (TextView) findViewById(R.id.tv_not_support_distribution_plan);
        tv_go_old_device_flow_path = (TextView) findViewById(R.id.tv_go_old_device_flow_path);
        tv_device_not_connect = (TextView) findViewById(R.id.tv_device_not_connect);
        tv_go_old_flow_path = (TextView) findViewById(R.id.tv_go_old_flow_path);
        tv_go_flow_path = (TextView) findViewById(R.id.tv_go_flow_path);
        iv_device_type = (ImageView) findViewById(R.id.iv_device_type);

        tv_go_old_device_flow_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path shows a message instead of navigating anywhere.
                showDialogs(getResources().getString(R.string.device_old));
            }
        });

        tv_go_old_flow_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both routes pass the same serial this screen received.
                ARouter.getInstance().build("/respirator/ConnectActivity")
                        .withString("device_sn",deviceSn)
                        .navigation();
            }
        });
        tv_go_flow_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/respirator/GuideActivity")
                        .withString("device_sn",deviceSn)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getString(R.string.devices_connect));
        if(getIntent() != null){
            deviceSn = getIntent().getStringExtra("device_sn");
            // Same rule as the Wi-Fi guide screen: serials containing AS use the single-device
            // picture; a missing device_sn extra makes contains throw NullPointerException.
            if (deviceSn.contains("AS")) {
                iv_device_type.setImageResource(R.mipmap.no_find_device_pic);
            } else {
                iv_device_type.setImageResource(R.mipmap.no_find_device_double);
            }
        }

        TextUtils.setBoldText(tv_not_support_distribution_plan);
        TextUtils.setBoldText(tv_device_not_connect);
    }

    /**
     * Builds a custom dialog with one confirm button that only dismisses it; the question icon is
     * hidden, and mDialog keeps the latest instance so the button's listener can reach it.
     */
    private void showDialogs( String msg) {
        mDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_dialog_new, null);
        TextView title = (TextView) view.findViewById(R.id.common_dialog_message_tv);
        TextView cancel = (TextView) view.findViewById(R.id.tv_go_settings);
        ImageView ques = (ImageView) view.findViewById(R.id.iv_ques);
        cancel.setText(R.string.sure);
        ques.setVisibility(View.GONE);
        title.setText(msg);
        View vertical_line = view.findViewById(R.id.common_dialog_vertical_line);
        View line = view.findViewById(R.id.iv_line);
        // 150 of 255 leaves both divider lines at about 59% opacity.
        vertical_line.getBackground().setAlpha(150);//0~255透明度值
        line.getBackground().setAlpha(150);//0~255透明度值

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own background show.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setView(view, 0, 0, 0, 0);
        // The back key and outside taps do not close it; only the button does.
        mDialog.setCancelable(false);
        LogUtils.getInstance().e("wifi网络连接断开mDialog Show");
        mDialog.show();
        // Width is set on the window after show(); on a 1080-pixel-wide display, 0.8 gives 864
        // pixels.
        Window window = mDialog.getWindow();
        //设置大小
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);    //宽度为屏幕80%
        p.gravity = Gravity.CENTER;   //居中
        window.setAttributes(p);
    }
}
