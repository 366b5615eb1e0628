/*
 * Hosts the main screen: a BottomBar that switches three fragments inside the container frame, a
 * two-press back exit, and dialogs that send the user to login when "login_error" or "login_out"
 * messages arrive. Callers launch it through getInstance, which stores the device id in SPUtils
 * and in the intent. onViewCreated reads the id back, makes the status bar full screen and
 * attaches a MainPresenter backed by a new DataClient. Storage permissions go through
 * MPermissionHelper, and results return via onRequestPermissionsResult.
 */
package com.cymeza.breathcloud.view.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.OnMessageReceive;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.utils.Exit;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.cymeza.breathcloud.view.fragment.HomeFragment;
import com.cymeza.breathcloud.view.fragment.PersonalCenterFragment;
import com.cymeza.breathcloud.view.fragment.ReportFragment;
import com.cymeza.breathcloud.widget.BottomBar;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.MainView, MPermissionHelper.PermissionCallBack {


    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.bottomBar)
    public BottomBar bottomBar;

    private MPermissionHelper permissionHelper;
    //设备id
    public String deviceId;
    private PopupDialog failDialog;
    /**
     * 退出
     */
    private Exit exit = new Exit();

    /**
     * Starts MainActivity rather than returning an instance. deviceId is saved under
     * "scan_code_look_data" in SPUtils and also passed as the "deviceId" extra.
     */
    public static void getInstance(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        SPUtils.setParam(context, "scan_code_look_data", deviceId);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil.fullScreen(this);
        deviceId = getIntent().getStringExtra("deviceId");
        // The presenter keeps this activity as its view until it is detached.
        mPresenter = new MainPresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        // Requires ToolsUtils.isZh to return "CN", a non-empty stored "user_info" and APP.isAbroad
        // false. Both branches register the same three tabs in the same order, each with a label
        // and two icon resources, all hosted in R.id.container.
        if (ToolsUtils.isZh(mContext).equals("CN") && !TextUtils.isEmpty(SPUtils.getParamString(mContext, "user_info")) && !APP.isAbroad) {
            bottomBar.setContainer(R.id.container)
                    .addItem(HomeFragment.class, getResources().getString(R.string.daily_details), R.mipmap.icon_daily_details_nor, R.mipmap.icon_daily_details)
                    .addItem(ReportFragment.class, getResources().getString(R.string.periodic_report), R.mipmap.icon_periodic_report_nor, R.mipmap.icon_periodic_report)
                    .addItem(PersonalCenterFragment.class, getResources().getString(R.string.user_center), R.mipmap.icon_user_center_nor, R.mipmap.icon_user_center)
                    .build();
        } else {
            bottomBar.setContainer(R.id.container)
                    .addItem(HomeFragment.class, getResources().getString(R.string.daily_details), R.mipmap.icon_daily_details_nor, R.mipmap.icon_daily_details)
                    .addItem(ReportFragment.class, getResources().getString(R.string.periodic_report), R.mipmap.icon_periodic_report_nor, R.mipmap.icon_periodic_report)
                    .addItem(PersonalCenterFragment.class, getResources().getString(R.string.user_center), R.mipmap.icon_user_center_nor, R.mipmap.icon_user_center)
                    .build();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void permissionRegisterError(String... permission) {

    }

    @Override
    public void permissionRegisterSuccess(String... permission) {

    }

    /**
     * 权限请求
     */
    private void initPermissions() {
        permissionHelper = new MPermissionHelper(this);
        // Asks for external storage read and write together; the helper gets this activity, which
        // implements its PermissionCallBack.
        permissionHelper.requestPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper is assigned only in initPermissions, so that method must have run
        // before results arrive.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so one press never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressAgainExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 短时间内连续点击退出
     */
    private void pressAgainExit() {
        // The first press shows a toast and arms exit through doExitInOneSecond; a press while
        // exit.isExit() is true finishes the activity.
        if (exit.isExit()) {
            finish();
        } else {
            ToastUtil.makeText(mContext, getResources().getString(R.string.exit_the_program)).show();
            exit.doExitInOneSecond();
        }
    }

    /**
     * 账号异常弹窗
     */
    @OnMessageReceive(event = "login_error")
    public void loginError(int code) {
        // Only the confirm action has a listener. It clears all SPUtils storage, opens
        // LoginActivity and finishes this activity, so the user has to log in again.
        failDialog = PopupDialog.create(MainActivity.this, getResources().getString(R.string.tips), getResources().getString(R.string.login_error), getResources().getString(R.string.confirm), view -> {
            //清空本地存储
            SPUtils.clear(mContext);
            //跳转登录界面
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            // Dismisses the dialog held in failDialog after navigation has started.
            failDialog.cancel();
        }, null, null, false, false, false, false);
        failDialog.show();
    }

    /**
     * 账号异常弹窗
     */
    @OnMessageReceive(event = "login_out")
    public void loginOut(int code) {
        // Unlike loginError, this handler logs the code and shows the login_state_error text; the
        // confirm action is the same.
        LogUtils.getInstance().e("账号异常================" + code);
        failDialog = PopupDialog.create(MainActivity.this, getResources().getString(R.string.tips), getResources().getString(R.string.login_state_error), getResources().getString(R.string.confirm), view -> {
            //清空本地存储
            SPUtils.clear(mContext);
            //跳转登录界面
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            failDialog.cancel();
        }, null, null, false, false, false, false);
        failDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is only logged; no request is handled.
        LogUtils.getInstance().e("CODE" + resultCode);

    }
}
