/*
 * Splash screen that waits out a short countdown and then routes the user to the main screen or
 * the login screen. If the user has already agreed to the privacy policy, it first requests
 * storage permission and then asks the server for version info, which can show an update dialog
 * that downloads and installs a new APK. Failed, declined or skipped steps fall back to a
 * three-second countdown, and both the end of the countdown and a tap on it lead to toMain. The
 * dialog widgets, apkFile and countDownView are shared between these callbacks, so apkFile must be
 * set by the download before installApk runs.
 */
package com.cymeza.breathcloud.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.BaseObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.network.download.DownloadListener;
import com.cymeza.network.download.DownloadUtil;
import com.cymeza.breathcloud.model.VersionBean;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.breathcloud.utils.MapLocationUtil;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.widget.CountDownView;
import com.cymeza.breathcloud.widget.HorizontalProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class WelcomeActivity extends BaseActivity implements MPermissionHelper.PermissionCallBack{
    private static final int FRIST_RUN = 10112;
    private CountDownView countDownView;
    private MPermissionHelper permissionHelper;
    private PopupDialog popupDialog;

    private AlertDialog upDataApkDialog;
    private Button updataBtn;
    private LinearLayout cancelBtn;
    private HorizontalProgressBar progressBar;
    private String downloadUrl;
    /**
     * Set when the download finishes and read by installApk, including after the trip to the
     * unknown-sources settings screen.
     */
    private File apkFile;
    private String deviceId;

    private String TAG = "WelcomeActivity";
    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

        String path = Environment.getExternalStorageDirectory().getPath();
        LogUtils.getInstance().e("path================"+getApplicationInfo().dataDir);
        // When this activity is not the root of its task but was started by a launcher MAIN
        // intent, it finishes before any view setup, so no second splash flow runs on top of the
        // existing task.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        countDownView = (CountDownView) findViewById(R.id.count_down_view);
        // The countdown ending and a tap on the view both lead to toMain, which finishes this
        // activity.
        countDownView.setAddCountDownListener(() -> {
            Log.e("ZQX","countDownFinished:==================倒计时结束");
            countDownView.clearAnimation();
            toMain();
        });
        countDownView.setOnClickListener(view -> {
            //点击跳过
            countDownView.stopCountDown();
            toMain();
        });

        //是否同意隐私政策
        if(SPUtils.getParamBoolean(mContext,"is_agree_pri") == true){
            checkPermission();
        }else{
            //直接启动倒计时
            countDownView.setCountdownTime(3);
            countDownView.startCountDown();
        }
        //沉浸式
        StatusBarUtil.transparencyBar(this);

        //GPS是否开启
        boolean isOpenGPS = MapLocationUtil.isOpenGPS(this);
        if (!isOpenGPS) {
            MapLocationUtil.openGPS(this);
        }

        // The address data is copied from the bundled addressJson.json asset only while the stored
        // value is empty, so later launches keep whatever is already saved.
        if(TextUtils.isEmpty(SPUtils.getParamString(this,"address"))){
            SPUtils.setParam(this,"address", ToolsUtils.getJson(this,"addressJson.json"));
        }

        RelativeLayout rl = findViewById(R.id.welcome_layout);
        // The background image is picked by APP.isAbroad.
        if(APP.isAbroad){
            rl.setBackground(getResources().getDrawable(R.mipmap.welcome_image_abroad));
        }else {
            rl.setBackground(getResources().getDrawable(R.mipmap.welcome_image));
        }
    }

    /**
     * Fetches version info for the given platform type. Only a result whose mandatory flag is "1"
     * is passed on to updataApkSuccess; a null result, any other flag, or a failure starts the
     * countdown instead. When the dialog is reached this way, its cancel button is therefore
     * hidden.
     */
    @SuppressLint("CheckResult")
    private void cheakUpdataApk(String type) {
        new DataClient()
                .checkUpdataApk(type)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean data) {
                        Log.e("ZQX","onSuccess:==================");

                        if(data != null && data.getMandatory().equals("1")){
                            WelcomeActivity.this.updataApkSuccess(data);
                        }else{
                            countDownView.setCountdownTime(3);
                            countDownView.startCountDown();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        countDownView.setCountdownTime(3);
                        countDownView.startCountDown();
                    }
                });
    }

    /**
     * The helper created here is local and only checks the grant; the field used by
     * onRequestPermissionsResult is assigned in initPermissions. If the grant is already held, the
     * request is still made so the result arrives through the same callbacks. Otherwise a prompt
     * whose confirm button makes that request is shown first.
     */
    private void checkPermission() {

        //检测权限
        MPermissionHelper permissionHelper = new MPermissionHelper(this);
        if (permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //有权继续请求权限
            initPermissions();
        } else {
            //提示
            popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), "请您开启存储权限", getResources().getString(R.string.confirm), (View v) -> {
                initPermissions();
                popupDialog.cancel();
            }, null, null, false, false, false, false);
            popupDialog.show();
        }
    }

    private void initPermissions() {
        // onRequestPermissionsResult forwards to this field, so it must be assigned before any
        // permission result arrives.
        permissionHelper = new MPermissionHelper(this);
        permissionHelper.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper was given this activity as its callback, so the result continues in
        // permissionRegisterSuccess or permissionRegisterError.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    public void permissionRegisterSuccess(String... values) {

        //权限获取成功
        cheakUpdataApk("android");
    }

    @Override
    public void permissionRegisterError(String... values) {
        countDownView.setCountdownTime(3);
        countDownView.startCountDown();
    }

    /**
     * Saves the APK URL, then shows the update dialog only when the server's version code differs
     * both from the installed version and from the version the user last dismissed (stored under
     * is_prompt). For example, with 5 installed and the server reporting 6, the dialog appears;
     * after cancel, is_prompt holds 6 and the dialog stays hidden until the server reports another
     * version. A null argument or a matching version just starts the countdown.
     */
    public void updataApkSuccess(VersionBean updataApk){

        if (updataApk != null) {
            String isPrompted = SPUtils.getParamString(this, "is_prompt");
            String currentVersion = ToolsUtils.getVersion(this);

            downloadUrl = updataApk.getApkUrl();
            SPUtils.setParam(this, "apk_url", downloadUrl);

            if (updataApk.getVersionCode().equals(currentVersion) == false && updataApk.getVersionCode().equals(isPrompted) == false) {
                // The dialog is shown before its window is sized and its content view is replaced
                // by the inflated layout further down.
                upDataApkDialog = new AlertDialog.Builder(this, R.style.updata_apk_dialog)
                        .create();
                upDataApkDialog.show();
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout updataApkView = (LinearLayout) inflater.inflate(R.layout.updata_apk_view, null);

                TextView tipsMessage = updataApkView.findViewById(R.id.tips_message_tv);
                progressBar = updataApkView.findViewById(R.id.progress_bar);
                updataBtn = updataApkView.findViewById(R.id.updata_btn);
                cancelBtn = updataApkView.findViewById(R.id.cancel_updata_btn);
                updataBtn.setOnClickListener(view -> {
                    updataApk(updataApk.getApkUrl());
                });
                // Recording the dismissed version code in is_prompt is what suppresses the dialog
                // for that version on later launches.
                cancelBtn.setOnClickListener(view -> {
                    SPUtils.setParam(this, "is_prompt", updataApk.getVersionCode());
                    countDownView.setCountdownTime(3);
                    countDownView.startCountDown();
                    upDataApkDialog.dismiss();

                });


                // For a mandatory update the cancel button is hidden and, with
                // setCancelable(false) below, the user cannot leave the dialog except by updating.
                if (updataApk.getMandatory().equals("1") == true) {
                    cancelBtn.setVisibility(View.GONE);
                } else {
                    cancelBtn.setVisibility(View.VISIBLE);
                }
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = upDataApkDialog.getWindow().getAttributes();
                //这样可以使dialog的相对大小以屏幕的大小自适应改变
                lp.height = (int) (display.getHeight() * 0.4); // 高度设置为屏幕的0.4
                lp.width = (int) (display.getWidth() * 0.6); //宽度设置为屏幕的0.6
                upDataApkDialog.getWindow().setAttributes(lp);

                // When isZh reports "EN", a fixed English message replaces the server's
                // description text.
                tipsMessage.setText(ToolsUtils.isZh(APP.getContext()).equals("EN") ? "New version found, please update!!" : updataApk.getDescription());
                upDataApkDialog.setContentView(updataApkView);
                upDataApkDialog.setCancelable(false);
            } else {
                //跳转 启动倒计时
                countDownView.setCountdownTime(3);
                countDownView.startCountDown();
            }
        } else {
            //启动倒计时
            countDownView.setCountdownTime(3);
            countDownView.startCountDown();
        }

    }

    /**
     * Hides both buttons so the download cannot be started twice or cancelled midway, shows the
     * progress bar, and writes the file as temp.apk in the app's external files directory.
     */
    private void updataApk(String url) {
        updataBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        DownloadUtil.download(url, getExternalFilesDir(null).getPath() + "/temp.apk", new DownloadListener() {
            @Override
            public void onStart() {
                LogUtils.getInstance().e("onStart=================");

            }

            @Override
            public void onProgress(int currentLength) {
                LogUtils.getInstance().e("onProgress=====================");
                // Progress updates touch the progress bar, so they are posted to the UI thread.
                runOnUiThread(()->{
                    progressBar.setCurrentProgress(currentLength);
                });

            }

            @Override
            public void onFinish(String path) {
                LogUtils.getInstance().e("onFinish===================" + path);
                // installApk reads apkFile, so it has to be set before either install branch runs.
                apkFile = new File(path);
                upDataApkDialog.dismiss();
                // canRequestPackageInstalls() only exists from Android O on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canRequestPackageInstalls = getPackageManager().canRequestPackageInstalls();
                    // Without permission to install unknown apps, the settings screen for this
                    // package is opened under request code 1013, and onActivityResult resumes the
                    // install only if it returns RESULT_OK.
                    if (canRequestPackageInstalls == false) {
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        startActivityForResult(intent, 1013);
                    } else {
                        installApk();
                    }

                } else {
                    installApk();
                }

            }

            @Override
            public void onFail(String errorInfo) {
                // A failed download closes the dialog and restarts the countdown, so the app still
                // moves on to toMain.
                runOnUiThread(() -> {
                    ToastUtil.makeText(WelcomeActivity.this, getResources().getString(R.string.apk_downlod_error)).show();
                    upDataApkDialog.dismiss();
                    countDownView.setCountdownTime(3);
                    countDownView.startCountDown();
                    LogUtils.getInstance().e("onFail============================" + errorInfo);
                });

            }
        });
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Granting Temporary Permissions to a URI
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = null;
            try {
                apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.cymeza.breathcloud.fileprovider", apkFile);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } catch (Exception e) {
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1013 is the one used when opening the unknown-sources settings after the
        // download.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            installApk();
        }
    }

    /**
     * On a first run (is_frist false) all saved preferences are wiped before the flag is set, so
     * the login and device checks below read cleared values and lead to the login screen. The
     * activity finishes afterwards so Back does not return to the splash.
     */
    private void toMain(){
        //如果第一次安装，清空先前保存的数据
        if(SPUtils.getParamBoolean(this,"is_frist") == false){
            //第一次安装应用
            SPUtils.clear(this);
            SPUtils.setParam(mContext, "is_frist", true);
        }

        boolean isLoginSuccess = SPUtils.getParamBoolean(this, "login_success");

        LogUtils.getInstance().e("isLoginSuccess" + isLoginSuccess);
        deviceId = SPUtils.getParamString(this, "scan_code_look_data");


        // Either flag is enough: with login_success false but a stored scan_code_look_data value
        // such as "abc", the main screen opens with that device id.
        if (isLoginSuccess == true || !TextUtils.isEmpty(deviceId)) {
            //直接展示主页
            MainActivity.getInstance(this, deviceId);
        } else {
            //进入注册-登录页面
            startActivity(new Intent(this,LoginActivity.class));
        }

        finish();
    }

}
