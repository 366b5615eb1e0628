/*
 * Shows a splash screen and, after a 2-second timer, routes the user to MainActivity when a user
 * id is stored or to LoginActivity otherwise, first asking for privacy consent on a run where the
 * "all_permission" flag is not set. It also holds an update flow. A server version check compares
 * the server's version code with the local version name and, on a mismatch, requests storage
 * permissions. Once they are granted, the mandatory flag chooses a forced or an optional update
 * dialog. The chosen dialog downloads the APK, checks install permission where needed and hands
 * the file to the system installer. Most failure or decline paths restart the shared
 * countdownTimer, so the user still ends up on the normal routing path.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.entity.VersionBean;
import com.cymeza.basecommon.utils.DeviceUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.widgets.ForceUpdateDialogFragment;
import com.cymeza.basecommon.widgets.NoForceUpdateDialogFragment;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.repository.Api;
import com.cymeza.breathcloud.widgets.PrivacySureFragment;
import com.cymeza.network.HttpClient;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.network.download.DownloadListener;
import com.cymeza.network.download.DownloadUtil;
import com.cymeza.respirator.utils.SPUtils;

import java.io.File;

public class SplashActivity extends BaseActivity implements MPermissionHelper.PermissionCallBack {
    /**
     * Set in initView; the timer's onFinish reads it for SPUtils.
     */
    private Context mContext;
    /**
     * Written when a download finishes and read by installApk, including after the user returns
     * from the unknown-sources settings screen (request code 1013).
     */
    File apkFile;
    /**
     * Server response kept so permissionRegisterSuccess can choose the update dialog after the
     * permission result arrives.
     */
    private VersionBean mResult;

    /**
     * Runs 2000 ms with 1000 ms ticks. onTick does nothing, so only onFinish matters, and it picks
     * the next screen.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            //首次运行时先确认隐私协议
            if (!SPUtils.getParamBoolean(mContext, "all_permission")) {
                String str = "";
                // Both arguments are the same empty string.
                PrivacySureFragment privacySureFragment = PrivacySureFragment.getInstance(str, str);
                // Not cancelable, so the dialog can only close through one of its two buttons.
                privacySureFragment.setCancelable(false);
                privacySureFragment.setListener(new PrivacySureFragment.OnItemClickListener() {
                    @Override
                    public void onSureClick() {
                        // The acceptance is saved before navigating, so later launches take the
                        // else branch and skip this dialog.
                        SPUtils.setParam(mContext, "all_permission", true);
                        if (isLogin()) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            SplashActivity.this.startActivity(intent);
                        } else {
                            // This first-run path passes true to LoginActivity; the later-run path
                            // below passes false.
                            LoginActivity.startActivity(SplashActivity.this, true);
                        }
                        // Finishing removes the splash from the back stack, so Back does not
                        // return to it.
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void onRefuseClick() {
                        // Refusing closes the app without saving the flag, so the dialog appears
                        // again on the next launch.
                        SplashActivity.this.finish();
                    }
                });
                // The timer fires asynchronously and can finish after the activity state is saved;
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit would
                // throw then.
                getSupportFragmentManager().beginTransaction().add(privacySureFragment, "all")
                        .commitAllowingStateLoss();

            } else {
                if (isLogin()) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                } else {
                    LoginActivity.startActivity(SplashActivity.this, false);
                }
                SplashActivity.this.finish();
            }

        }
    };

    /**
     * Logged in means a stored user id that is neither null nor empty; for example, "" gives
     * false.
     */
    private boolean isLogin() {
        String userId = UserUtils.getUserId(getApplicationContext());
        return userId != null && userId.length() > 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        setImmersionStatusBar();
        showTitleLayout(false);
        LogUtils.getInstance().e("当前页面初始化");
    }

    @Override
    protected void initData() {
        super.initData();
        // The countdown starts only once the base class runs initData, so the 2 seconds count from
        // then.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.getInstance().e("当前页面销毁");
        // Cancelling stops a pending onFinish from starting another activity after this one is
        // destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private MPermissionHelper permissionHelper;

    private void requestPermissions() {

        // A new helper is made for each request; onRequestPermissionsResult forwards to it, so it
        // must exist before the system result comes back.
        permissionHelper = new MPermissionHelper(this);
        permissionHelper.requestPermission(SplashActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper turns the result into a call to permissionRegisterSuccess or
        // permissionRegisterError.
        permissionHelper.handleRequestPermissionsResult(requestCode, SplashActivity.this,
                grantResults);
    }

    @Override
    public void permissionRegisterSuccess(String... permission) {
        // A mandatory value of "1" forces the update and "0" offers it; any other value skips the
        // update and resumes the splash timer.
        if (mResult.getMandatory().equals("1")) {
            //强制更新
            forceUpdate(mResult);
        } else if (mResult.getMandatory().equals("0")) {
            //非强制更新
            noForceUpdate(mResult);
        } else {
            countDownTimer.start();
        }
    }

    @Override
    public void permissionRegisterError(String... permission) {
        // Only the first entry of the permission array is logged.
        LogUtils.getInstance().e("权限申请失败===" + permission[0]);
        //创建顶部权限hud dialog
        PermissionTopDialogFragment topDialogFragment =
                PermissionTopDialogFragment.getInstance(1, 1);
        // The top hint dialog and the confirm dialog below are shown together, and both buttons
        // dismiss both of them.
        topDialogFragment.setCancelable(false);
        topDialogFragment.show(getSupportFragmentManager(), "");
        //创建确认dialog
        PermissionApplyDialogFragment dialogFragment = PermissionApplyDialogFragment.getInstance(1);
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                // Declining to open settings skips the update and resumes normal routing.
                topDialogFragment.dismiss();
                dialogFragment.dismiss();
                countDownTimer.start();
            }

            @Override
            public void onSettingClick() {
                // Going to settings does not restart the timer, so routing waits until another
                // path starts it.
                topDialogFragment.dismiss();
                dialogFragment.dismiss();
                //跳到设置页
                permissionHelper.goPermissionSetting();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }


    /**
     * The argument is passed unchanged to checkUpdataApk. The server's version code is compared as
     * a string with the local version name: for example, "1.2.0" against "1.1.0" starts the
     * permission request, while equal strings resume the timer.
     */
    private void cheakUpdataApk(String android) {
        new HttpClient().createService(Api.class, "https://update-server.example/api/")
                .checkUpdataApk(android)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ProgressObserver<VersionBean>(this) {
                    @Override
                    public void onSuccess(VersionBean result) {
                        if (result != null) {
                            String versionName = DeviceUtils.getVersionName(SplashActivity.this);
                            if (result.getVersionCode() != null &&
                                    !result.getVersionCode().equals(versionName)) {
                                requestPermissions();
                                // The result is stored here so the permission callbacks can read
                                // it.
                                mResult = result;
                            } else {
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // A network failure falls back to normal routing.
                        countDownTimer.start();
                    }

                });
    }


    /**
     * The forced dialog has only a download action. A null description is shown as "".
     */
    private void forceUpdate(VersionBean result) {
        String info = (result.getDescription() == null ? "" : result.getDescription());
        final ForceUpdateDialogFragment instance =
                ForceUpdateDialogFragment.getInstance(info, getString(R.string.common_download));

        instance.setListener(() -> {
            // With no APK URL, the click does nothing and the dialog stays open.
            if (result.getApkUrl() != null) {
                // The file is written to temp.apk in the app's external files directory, replacing
                // the file from any earlier download.
                DownloadUtil.download(result.getApkUrl(),
                        getExternalFilesDir(null).getPath() + "/temp.apk", new DownloadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int progress) {
                                // Progress reports are moved to the UI thread before they update
                                // the dialog.
                                runOnUiThread(() -> instance.refreshProgress(progress));

                            }

                            @Override
                            public void onFinish(String path) {
                                // The path reported by the downloader, not the requested one, is
                                // kept for installApk.
                                apkFile = new File(path);
                                instance.dismissAllowingStateLoss();
                                // Above API 23, devices on API 26+ must allow this app to install
                                // packages. If they do not, the per-app unknown-sources settings
                                // screen opens with a package: URI, and onActivityResult installs
                                // on return. API 24–25 and older devices install directly.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    boolean haveInstallPermission;

                        /*8.0手机以上的 权限管理*/
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                                        if (!haveInstallPermission) {//没有权限

                                            Uri packageURI =
                                                    Uri.parse("package:" + getPackageName());
                                            //注意这个是8.0新API
                                            Intent intent = new Intent(
                                                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                    packageURI);
                                            startActivityForResult(intent, 1013);
                                        } else {
                                            installApk();
                                        }
                                    } else {
                                        installApk();
                                    }
                                } else {
                                    installApk();
                                }
                            }

                            @Override
                            public void onFail(String errorInfo) {
                                // On failure the user sees a toast, the dialog closes and the
                                // splash timer resumes.
                                runOnUiThread(() -> {
                                    ToastUtils.showToast(
                                            getString(R.string.common_apk_download_fail));
                                    instance.dismissAllowingStateLoss();
                                    countDownTimer.start();
                                });
                            }
                        });
            }
        });
        instance.show(getSupportFragmentManager(), "forceUpdate");
    }

    /**
     * The optional dialog appears only when UserUtils.isRemindUpdate is false; otherwise the timer
     * resumes at once.
     */
    private void noForceUpdate(VersionBean result) {
        if (!UserUtils.isRemindUpdate(SplashActivity.this)) {
            String info = (result.getDescription() == null ? "" : result.getDescription());
            final NoForceUpdateDialogFragment instance =
                    NoForceUpdateDialogFragment.getInstance(info, getString(R.string.cancel),
                            getString(R.string.common_download));

            instance.setLeftClickListener(() -> {
                instance.dismissAllowingStateLoss();
                // Cancelling saves the remind flag as true, so later launches skip this dialog.
                UserUtils.saveRemindUpdate(SplashActivity.this, true);
                countDownTimer.start();
            });

            // The download button runs the same download and install steps as the forced update.
            instance.setRightClickListener(() -> {
                if (result.getApkUrl() != null) {
                    DownloadUtil.download(result.getApkUrl(),
                            getExternalFilesDir(null).getPath() + "/temp.apk",
                            new DownloadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {
                                    runOnUiThread(() -> instance.refreshProgress(progress));

                                }

                                @Override
                                public void onFinish(String path) {
                                    apkFile = new File(path);
                                    instance.dismissAllowingStateLoss();
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        boolean haveInstallPermission;

                        /*8.0手机以上的 权限管理*/
                                        if (Build.VERSION.SDK_INT >=
                                                Build.VERSION_CODES.O) {
                                            haveInstallPermission =
                                                    getPackageManager().canRequestPackageInstalls();
                                            if (!haveInstallPermission) {//没有权限

                                                Uri packageURI = Uri.parse(
                                                        "package:" + getPackageName());
                                                //注意这个是8.0新API
                                                Intent intent = new Intent(
                                                        android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                        packageURI);
                                                startActivityForResult(intent, 1013);
                                            } else {
                                                installApk();
                                            }
                                        } else {
                                            installApk();
                                        }
                                    } else {
                                        installApk();
                                    }
                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    runOnUiThread(() -> {
                                        ToastUtils.showToast(
                                                getString(R.string.common_apk_download_fail));
                                        instance.dismissAllowingStateLoss();
                                        countDownTimer.start();
                                    });
                                }
                            });
                }
            });
            instance.show(getSupportFragmentManager(), "noForceUpdate");
        } else {
            countDownTimer.start();
        }
    }

    /**
     * Launches the system installer for apkFile and then closes the splash.
     */
    final void installApk() {
        // 启动APK安装程序
        Intent install = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0以上
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = null;
            try {
                contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.cymeza.breathcloud.fileprovider", apkFile);
                install.setAction(Intent.ACTION_VIEW);
                install.setDataAndType(contentUri, "application/vnd.android" +
                        ".package-archive");

            } catch (Exception e) {
            }
        } else {
            // Below API 24, a plain file URI is used.
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android" +
                    ".package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        startActivity(install);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a RESULT_OK return from the unknown-sources screen (request 1013) installs; any
        // other result does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1013) {
            installApk();
        }
    }
}
