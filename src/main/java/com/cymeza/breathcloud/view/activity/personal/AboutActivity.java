/*
 * Shows the about screen with the installed version and, when the about row is tapped, asks the
 * server for the latest version, offers an update dialog, downloads the package and passes it to
 * the system installer. Control runs from onViewClicked through the check request to a dialog
 * whose update button calls updataApk. The download callbacks then dismiss the dialog and either
 * open the unknown-sources settings screen or call installApk directly, and onActivityResult
 * resumes the install when that screen returns. The dialog, its views and the downloaded file are
 * fields because one callback sets them and later callbacks read them. installApk starts the
 * installer only for an archive with this app's package name and the same signature set as the
 * installed app; any other archive is deleted.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.network.download.DownloadListener;
import com.cymeza.network.download.DownloadUtil;
import com.cymeza.network.HttpClient;
import com.cymeza.breathcloud.model.VersionBean;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.widget.HorizontalProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    /**
     * Created in onSuccess and dismissed by the download callbacks, so updataApk must only run
     * after onSuccess has built the dialog.
     */
    private AlertDialog dialog;
    /**
     * Set in onFinish and read by installApk, both on that path and again after the user returns
     * from the settings screen.
     */
    private File apkFile;
    /**
     * These three views come from the inflated update layout, so they stay null until onSuccess
     * builds the dialog.
     */
    private HorizontalProgressBar progressBar;
    private Button updataBtn;
    private LinearLayout cancelBtn;
    @BindView(R.id.icon_image)
    ImageView iconImage;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_about;
    }

    @Override
    protected void initView() {
        StatusBarUtil.fullScreen(this);
        titleName.setText(getResources().getString(R.string.about));
        versionName.setText(ToolsUtils.getVersion(mContext));
    }
    @OnClick({R.id.return_btn, R.id.about_layout})
    public void onViewClicked(View view) {
        // A tap that isFastClick reports as a rapid repeat is ignored, so one burst of taps cannot
        // start two update checks.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.return_btn:
                finish();
                break;
            case R.id.about_layout:
                DataClient client = new DataClient();
                // Results are delivered on the main thread, where the dialog is built. The
                // ProgressObserver shows the loading text while the request runs.
                client.checkUpdataApk("android").compose(RxSchedulers.observableIO2Main(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<VersionBean>(mContext,mContext.getString(R.string.londing)) {
                            @Override
                            public void onSuccess(VersionBean versionBean) {
                                if (versionBean!=null){
                                    // An update is offered whenever the server's version string
                                    // differs from the string ToolsUtils.getVersion returns, not
                                    // only when it is newer. For example, server "1.0.2" against
                                    // installed "1.0.3" still shows the dialog.
                                    if (!versionBean.getVersionCode().equals(ToolsUtils.getVersion(mContext))){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.updata_apk_dialog);
                                        // The dialog is shown before it is sized and given
                                        // content; its window attributes are changed afterwards.
                                        dialog = builder.create();
                                        dialog.show();

                                        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.updata_apk_view,null);
                                        TextView tips_message = view.findViewById(R.id.tips_message_tv);
                                        progressBar = view.findViewById(R.id.progress_bar);
                                        updataBtn = view.findViewById(R.id.updata_btn);
                                        cancelBtn = view.findViewById(R.id.cancel_updata_btn);
                                        updataBtn.setOnClickListener(v -> {
                                            updataApk(versionBean.getApkUrl());
                                        });
                                        cancelBtn.setOnClickListener(v -> {
                                            dialog.dismiss();
                                        });
                                        // Only the value "1" hides the cancel button. Together
                                        // with setCancelable(false), the dialog can then be closed
                                        // only through the update path. Any other value keeps
                                        // cancel visible.
                                        if (versionBean.getMandatory().equals("1")) {
                                            cancelBtn.setVisibility(View.GONE);
                                        } else {
                                            cancelBtn.setVisibility(View.VISIBLE);
                                        }
                                        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                                        // For example, a 1920 by 1080 display gives a dialog 768
                                        // high and 648 wide; the int cast drops any fraction.
                                        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
                                        p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6
                                        dialog.getWindow().setAttributes(p);     //设置生效
                                        tips_message.setText(versionBean.getDescription());
                                        dialog.setContentView(view);
                                        // The back key and outside taps cannot close the dialog,
                                        // so only the cancel button or the download callbacks
                                        // dismiss it.
                                        dialog.setCancelable(false);
                                    }else {
                                        showToast(getResources().getString(R.string.It_is_currently_the_latest_version));
                                    }
                                }else {
                                    // A null result is reported the same way as having no newer
                                    // version.
                                    showToast(getResources().getString(R.string.not_new_version));
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, int errorCode) {
                                // A failed request shows the same message as a null result.
                                ToastUtil.makeText(mContext, getResources().getString(R.string.not_new_version)).show();
                            }
                        });
                break;
        }
    }

    /**
     * The buttons are hidden when the download starts, so it cannot be started twice or cancelled.
     * The dialog then stays until onFinish or onFail dismisses it.
     */
    private void updataApk(String apkUrl) {
        updataBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // 设置了服务地址时，安装包由该服务提供，版本接口给出的是完整地址
        final String url = System.getProperty(HttpClient.BASE_URL_PROPERTY) != null ? apkUrl : "https://update-server.example/api/breathing-new/"+"/breathing"+apkUrl;
        // The target is always temp.apk in the app-specific external files directory, so each
        // download uses the same path.
        DownloadUtil.download(url, getExternalFilesDir(null).getPath()+"/temp.apk"
                , new DownloadListener() {
                    @Override
                    public void onStart() {
                        LogUtils.getInstance().e("onStart=================");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.getInstance().e("onProgress=====================");
                        // The progress bar is a view, so each update is posted to the UI thread
                        // before being applied.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setCurrentProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onFinish(String path) {
                        LogUtils.getInstance().e("onFinish===================");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                apkFile = new File(path);
                                // From Android 8.0 the app needs permission to install unknown
                                // apps. If that is not granted, the settings screen for this
                                // package is opened with request code 1013, and onActivityResult
                                // continues from there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (!getPackageManager().canRequestPackageInstalls()) {
                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                        Intent intents = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                        startActivityForResult(intents, 1013);
                                    }else{
                                        installApk();
                                    }
                                }else{
                                    installApk();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // On failure the dialog closes without a message. The user can tap the
                        // about row again to start over.
                        dialog.dismiss();
                            }
                        });
                        LogUtils.getInstance().e("onFail============================");
                    }
                });
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, both
     * signature arrays are non-empty, and the two arrays form equal sets. Set comparison ignores
     * order and collapses duplicates. Any exception, such as a failed package lookup, yields
     * false.
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    private void installApk() {
        // An archive that fails the check is deleted and the installer is never started. A null
        // apkFile simply returns.
        if (apkFile == null || !isSignedAsThisApp(apkFile)) {
            if (apkFile != null) {
                apkFile.delete();
            }
            return;
        }
        Intent intent4 = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent4.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.cymeza.breathcloud.fileprovider", apkFile);
                intent4.setAction(Intent.ACTION_VIEW);
                intent4.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } catch (Exception e) {

            }
        } else {
            // Before Android 7.0, a plain file URI is passed to the installer.
            intent4.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return carrying request code 1013 resumes the install. Any other result
        // leaves the downloaded file in place without installing it.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            installApk();
        }
    }

    private void showToast(String str) {
        ToastUtil.makeText(mContext, str).show();
    }
    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
