/*
 * Shows the app's release and local version, asks the presenter for the server's version info, and
 * offers an optional update. onGetVersionInfo stores the VersionBean and reveals a new-version
 * marker. Tapping the complete-version row opens the update dialog, whose download button saves
 * the APK and then installs it. On Android 8.0 and later, if install permission is missing, the
 * user is first sent to the unknown-sources settings, and onActivityResult resumes the install for
 * request code 1013. The filing-number row opens a static web page.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.basecommon.entity.VersionBean;
import com.cymeza.basecommon.utils.DeviceUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.widgets.NoForceUpdateDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AboutContract;
import com.cymeza.breathcloud.presenter.AboutPresenter;
import com.cymeza.network.download.DownloadListener;
import com.cymeza.network.download.DownloadUtil;

import java.io.File;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.IView,MPermissionHelper.PermissionCallBack {
    private TextView mTvPublishVersion;
    private TextView mTvCompleteVersion;
    private TextView mTvFilingNumber;
    private ImageView mIvNewVersion;
    private VersionBean versionBean;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_about));
        mTvPublishVersion = findViewById(R.id.tv_publish_version);
        mTvCompleteVersion = findViewById(R.id.tv_complete_version);
        mIvNewVersion = findViewById(R.id.iv_new_version);
        mTvFilingNumber = findViewById(R.id.tv_filing_number);
        // Reacts only after version info has arrived, because hasNewVersion dereferences
        // versionBean.
        mTvCompleteVersion.setOnClickListener(v -> {
            //检测是否有新版本
            if (versionBean != null && hasNewVersion()) {
                noForceUpdate(versionBean);
            }
        });
        mTvFilingNumber.setOnClickListener(v -> {
            StaticH5Activity.startActivity(this,HttpConstant.URL_FILING_NUMBER, false);
        });
    }

    private PermissionTopDialogFragment filePermissionTopDialog;
    /**
     * Set by the download's onFinish and read by installApk, so an install can only work after a
     * download has completed.
     */
    File apkFile;
    private final int REQUEST_WRITE_PERSSION = 1;
    private final int REQUEST_TO_MANAGE_EXTERNAL_STORAGE = 2;
    private MPermissionHelper permissionHelper;


    /**
     * 申请权限 读写权限
     */
    private void requestPermissions() {
        permissionHelper = new MPermissionHelper(this);
        permissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 非强制升级面板
     */
    private void noForceUpdate(final VersionBean versionBean) {
        // A null description becomes an empty string, so the dialog always gets text; the left
        // button is cancel and the right is download.
        final NoForceUpdateDialogFragment noForceUpdateDialog = NoForceUpdateDialogFragment.getInstance(versionBean.getDescription() == null ? "" : versionBean.getDescription(),
                getString(R.string.cancel), getString(R.string.common_download));
        // Cancel closes the dialog and stores a remind-update flag through UserUtils.
        noForceUpdateDialog.setLeftClickListener(() -> {
            noForceUpdateDialog.dismissAllowingStateLoss();
            UserUtils.saveRemindUpdate(this, true);
        });
        noForceUpdateDialog.setRightClickListener(() -> {
            // Nothing happens if the bean has no APK URL. Each download targets the same fixed
            // temp.apk path in the app's external files directory.
            if (versionBean.getApkUrl() != null) {
                DownloadUtil.download(versionBean.getApkUrl(), getExternalFilesDir(null).getPath() + "/temp.apk", new DownloadListener() {
                    @Override
                    public void onProgress(int currentLength) {
                        // The progress value is posted to the UI thread before the dialog's
                        // progress display is updated.
                        AboutActivity.this.runOnUiThread(() -> noForceUpdateDialog.refreshProgress(currentLength));
                    }

                    @Override
                    public void onFinish(String path) {
                        // Kept in a field so that installApk can also use it later, when it is
                        // called from onActivityResult.
                        apkFile = new File(path);
                        noForceUpdateDialog.dismissAllowingStateLoss();
                        // From API 26 an app needs the user's approval to install packages.
                        // Without it, this app's unknown-sources settings page is opened, and the
                        // install continues only if that screen returns RESULT_OK for code 1013.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓8.0以上特殊处理
                            if (!getPackageManager().canRequestPackageInstalls()) {//如果没有特殊权限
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
                    public void onStart() {
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        // On failure, a toast is shown and the dialog is closed, both on the UI
                        // thread.
                        runOnUiThread(() -> {
                            ToastUtils.showToast(getString(R.string.common_apk_download_fail));
                            noForceUpdateDialog.dismissAllowingStateLoss();
                        });

                    }
                });
            }
        });
        noForceUpdateDialog.show(getSupportFragmentManager(), "noForceUpdate");
    }

    /**
     * 安装APK
     */
    final void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            //provider authorities
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.cymeza.breathcloud.fileprovider", apkFile);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } catch (Exception e) {

            }
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Closes this screen once the installer intent has been sent.
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both rows go through setText, so only the value part is shown in gray. The complete
        // version is the local versionName from DeviceUtils.
        setText(mTvPublishVersion, getString(R.string.app_publish_version), "1");
        setText(mTvCompleteVersion, getString(R.string.app_complete_version), DeviceUtils.getVersionName(this));
        // The answer comes back through onGetVersionInfo, which fills versionBean.
        mPresenter.getVersionInfo();
    }


    /**
     * 设置"关于"界面的版本字段，后半部分显示为灰色
     */
    private void setText(TextView tv, String prefix, String suffix) {
        // The prefix keeps the default color. The gray span runs from 0 to the suffix length, so
        // the suffix "1" gets exactly one gray character.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        SpannableString text = new SpannableString(suffix);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_9a9ba7)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text);
        tv.setText(builder);
    }

    @Override
    public void onGetVersionInfo(VersionBean versionBean) {
        this.versionBean = versionBean;
        // This is the only place the marker is made visible.
        if (hasNewVersion()) {
            mIvNewVersion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否有新版本
     */
    private boolean hasNewVersion() {
        // The check is plain string inequality with the local versionName, not a greater-than
        // test. A server value of "1.2.0" against a local "1.1.0" gives true, and so would any
        // other differing string. Equal strings, or a null server value, give false.
        String localVersion = DeviceUtils.getVersionName(this);
        return versionBean.getVersionCode() != null && !versionBean.getVersionCode().equals(localVersion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install resumes only when the unknown-sources settings screen, started with code
        // 1013, comes back with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            installApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the helper, which reports back through
        // permissionRegisterSuccess or permissionRegisterError.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    public void permissionRegisterSuccess(String... permission) {
        // Once permission is granted, the update dialog is reopened with the stored versionBean.
        noForceUpdate(versionBean);
    }

    @Override
    public void permissionRegisterError(String... permission) {

    }
}
