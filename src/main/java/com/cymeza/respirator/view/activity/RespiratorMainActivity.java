/*
 * Hosts one respirator's main screen, with a tab bar that swaps a home fragment and a report
 * fragment in one container. The share button starts a chain. It checks storage access first:
 * all-files access on API 30 and up, otherwise the runtime write permission. If access is missing,
 * it loops through explanation dialogs, system prompts and settings screens until access is
 * granted. Then a date dialog builds a PDF request for the presenter. onGetPdf downloads the
 * returned path and opens a share chooser. Separately, the device type check in initData decides
 * whether the presenter is asked for a consumable suggestion, which is shown in the remind text.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.RespiratorStatusEnum;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorMainContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.RequestPdfReport;
import com.cymeza.respirator.entity.ResponseConsumableSuggest;
import com.cymeza.respirator.presenter.RespiratorMainPresenter;
import com.cymeza.respirator.utils.DownloadUtil;
import com.cymeza.respirator.view.fragment.HomeFragment;
import com.cymeza.respirator.view.fragment.ReportFragment;
import com.cymeza.respirator.widgt.RespiratorMainTabView;
import com.cymeza.respirator.widgt.report.GenerateReportDialog;

import java.io.File;
import java.util.List;

public class RespiratorMainActivity extends BaseActivity<RespiratorMainPresenter>implements RespiratorMainContract.IView {
    private Fragment homeFragment, reportFragment;
    private RespiratorMainTabView mTabTitle;
    /**
     * Request code shared by the runtime permission prompt and the app-details settings screen, so
     * both results are handled on this value.
     */
    private final int REQUEST_WRITE_PERSSION = 0x01;
    private final int REQUEST_TO_MANAGE_EXTERNAL_STORAGE = 0x02;
    private Context mContext;
    private ImageView mIvBack, mIvShare, mIvEllipsis;
    private TextView mTvSuggest;
    private static final int GENERATOR_PERIOD_REPORT = 0x01;
    private static final int GENERATOR_DAILY_REPORT = 0x02;
    /**
     * Chosen in the report dialog's listener and read back in onGetPdf, only to pick the PDF file
     * name.
     */
    private int reportType = GENERATOR_PERIOD_REPORT;
    private ProgressDialog progressDialog;

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_main;
    }

    private RelativeLayout mRlTitleLine;
    private PermissionTopDialogFragment filePermissionTopDialog;

    @Override
    protected void initView() {
        super.initView();
        setImmersionStatusBar();
        showTitleLayout(false);
        mContext = RespiratorMainActivity.this;
        mRlTitleLine = findViewById(R.id.rl_title_line);
        mIvShare = findViewById(R.id.iv_share);
        mTabTitle = findViewById(R.id.main_tab);
        mTvSuggest = findViewById(R.id.tv_remind);
        mIvEllipsis = findViewById(R.id.iv_ellipsis);
        mIvBack = findViewById(R.id.iv_main_back);
        mIvBack.setOnClickListener(v -> finish());
        mIvShare.setOnClickListener(v -> {
            checkWritePermission();
        });
        // Position 0 shows home and position 1 shows the report; any other position is ignored.
        // Each fragment is added to fl_container once, then only hidden or shown, so its view
        // state survives tab switches. commitAllowingStateLoss avoids the exception a normal
        // commit throws after state has been saved.
        mTabTitle.setOnTabStatusChangeListener(position -> {
            if (position == 0) {
                if (!homeFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(reportFragment)
                            .add(R.id.fl_container, homeFragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(reportFragment)
                            .show(homeFragment)
                            .commitAllowingStateLoss();
                }
            } else if (position == 1) {
                if (!reportFragment.isAdded()) {
                    //report页面
                    getSupportFragmentManager().beginTransaction().hide(homeFragment)
                            .add(R.id.fl_container, reportFragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(homeFragment)
                            .show(reportFragment).commitAllowingStateLoss();
                }
            }
        });
        // Opens the consumable screen for the same device. RespiratorSettingActivity offers a row
        // that opens it as well.
        mTvSuggest.setOnClickListener(v ->
                RespiratorConsumableActivity.startActivity(RespiratorMainActivity.this, deviceSn, deviceName, deviceId, productLineId));
        mIvEllipsis.setOnClickListener(v -> {
            //设置
            RespiratorSettingActivity.startActivity(RespiratorMainActivity.this, deviceSn, deviceName, deviceId, productLineId);
        });
        // With the immersive status bar, the title row would otherwise be drawn under the status
        // bar.
        setMarginTop();
    }

    /**
     * The listener picks the report type before it builds the request. A non-empty start and end
     * date means a period report. Failing that, a non-empty day list means a daily report. If
     * neither holds, the type from the previous request stays. Example: an empty startDate with a
     * two-day list gives GENERATOR_DAILY_REPORT. The request carries deviceSn as its device id,
     * along with the user's phone.
     */
    private void showShareDialog() {
        GenerateReportDialog dialog = GenerateReportDialog.getInstance();
        dialog.setListener((startDate, endDate, dayList) -> {
            if (startDate != null && startDate.length() > 0 && endDate != null && endDate.length() > 0) {
                reportType = GENERATOR_PERIOD_REPORT;
            } else if (dayList != null && dayList.size() > 0) {
                reportType = GENERATOR_DAILY_REPORT;
            }
            String phone = UserUtils.getUserPhone(RespiratorMainActivity.this);
            RequestPdfReport requestPdfReport = new RequestPdfReport();
            requestPdfReport.setDeviceId(deviceSn);
            requestPdfReport.setPhone(phone);
            requestPdfReport.setStartDate(startDate);
            requestPdfReport.setEndDate(endDate);
            requestPdfReport.setThatDayList(dayList);
            mPresenter.requestPdfReport(requestPdfReport);
        });
        dialog.show(getSupportFragmentManager(), "share");
    }

    private void setMarginTop() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // The cast requires rl_title_line to sit directly inside a LinearLayout; another parent
        // would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlTitleLine.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRlTitleLine.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void initData() {
        super.initData();
        // Both fragments are created once here. Home is added at once; the report fragment is
        // added on the first switch to tab 1.
        homeFragment = HomeFragment.getInstance(deviceSn, deviceId, productLineId);
        reportFragment = ReportFragment.getInstance(deviceSn);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, homeFragment).commitAllowingStateLoss();
        // The reply arrives in deviceType, which decides whether a consumable suggestion is
        // requested.
        mPresenter.checkDeviceType(this, deviceSn);
        if (deviceStatus != RespiratorStatusEnum.UNBIND.getId()) {
            if (deviceStatus != RespiratorStatusEnum.OFFLINE.getId()) {

            } else {

            }
        } else {
        }
        // One banner instance is reused by the permission check and by all the result callbacks.
        // It is shown above the system prompt and dismissed once the user acts.
        filePermissionTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_FILE, PermissionTopDialogFragment.report_file_permission);
        filePermissionTopDialog.setCancelable(false);
    }


    /**
     * These fields are filled from the extras device_sn, device_name, device_id, device_status and
     * product_line_id by RespiratorMainActivity$$ARouter$$Autowired.
     */
    String deviceSn;
    String deviceName;
    String deviceId;
    int deviceStatus = 0;

    String productLineId;

    /**
     * From API 30, file writes are gated by all-files access, checked with
     * isExternalStorageManager. Older versions use the runtime WRITE_EXTERNAL_STORAGE permission.
     * Either way, a granted state goes straight to the report dialog.
     */
    private void checkWritePermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                filePermissionTopDialog.show(getSupportFragmentManager(), "");
                showRequestWritePermissionDialog1(REQUEST_TO_MANAGE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                requestWritePermission();
            } else {
                showShareDialog();
            }
        }
    }

    /**
     * The answer comes back in onRequestPermissionsResult under REQUEST_WRITE_PERSSION.
     */
    private void requestWritePermission() {
        filePermissionTopDialog.setCancelable(false);
        filePermissionTopDialog.show(getSupportFragmentManager(), "");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERSSION);
    }

    /**
     * "Not open" closes the banner and this dialog and ends the flow. "Setting" on API 30 and up
     * opens the all-files access screen. Below 30, it asks again if the system still allows a
     * rationale. Otherwise a repeated request would be refused silently, so it opens the app's
     * details page with requestCode.
     */
    private void showRequestWritePermissionDialog1(int requestCode) {
        PermissionApplyDialogFragment dialogFragment = PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_FILE);
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                filePermissionTopDialog.dismiss();
                dialogFragment.dismiss();
            }

            @Override
            public void onSettingClick() {
                filePermissionTopDialog.dismiss();
                dialogFragment.dismiss();
                if (Build.VERSION.SDK_INT >= 30) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, REQUEST_TO_MANAGE_EXTERNAL_STORAGE);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestWritePermission();
                    } else {
                        toSystemSetting(requestCode);
                    }
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens this app's system details page. Returning lands in onActivityResult with the same
     * requestCode.
     */
    private void toSystemSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_WRITE_PERSSION is the return from the app details page, so it reruns the full
        // check. REQUEST_TO_MANAGE_EXTERNAL_STORAGE is the return from the all-files screen. If
        // access is still missing, the banner and dialog appear again; this repeats until access
        // is granted or the user picks "not open".
        switch (requestCode) {
            case REQUEST_WRITE_PERSSION:
                checkWritePermission();
                break;
            case REQUEST_TO_MANAGE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                    showShareDialog();
                } else {
                    LogUtils.getInstance().e("===我是onActivity");
                    filePermissionTopDialog.show(getSupportFragmentManager(), "");
                    showRequestWritePermissionDialog1(REQUEST_TO_MANAGE_EXTERNAL_STORAGE);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since exactly one permission is requested. On a denial
        // the banner stays up until a button in the apply dialog dismisses it.
        if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_WRITE_PERSSION) {
                filePermissionTopDialog.dismiss();
                showShareDialog();
            }
        } else {
            if (requestCode == REQUEST_WRITE_PERSSION) {
                LogUtils.getInstance().e("===我是onActivity1111");
                showRequestWritePermissionDialog1(REQUEST_WRITE_PERSSION);
            }
        }
    }

    @Override
    public void onGetPdf(String filePath) {
        // The file lands in a "heyercare" folder under the external storage root, which is why the
        // share flow needs write access first. The name comes from a string resource that takes
        // the user name, with a daily or period template chosen by reportType.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "heyercare";
        String userName = UserUtils.getUserName(RespiratorMainActivity.this);
        String pdfName = "";
        if (reportType == GENERATOR_DAILY_REPORT) {
            pdfName = getString(R.string.respirator_daily_data_report, userName);
        } else {
            pdfName = getString(R.string.respirator_period_data_report, userName);
        }
        // The progress dialog is built once and reused on later downloads. The isShowing check
        // stops it being shown twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.common_file_loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        DownloadUtil.get().download(filePath, absolutePath, pdfName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Both callbacks touch views, so they move onto the UI thread before dismissing
                // the dialog.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    share(file);
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    ToastUtils.showToast(getString(R.string.respirator_file_download_fail_try_again));
                });

            }
        });

    }

    private void share(File pdfFile) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("application/pdf");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(RespiratorMainActivity.this, "com.cymeza.breathcloud.fileprovider", pdfFile);
            share_intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share_intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(Intent.createChooser(share_intent, "share"));
    }

    @Override
    public void onGetSuggest(ResponseConsumableSuggest suggest) {
        // INVISIBLE rather than GONE keeps the text view's space in the layout.
        if (suggest.getSuggest() != null && suggest.getSuggest().length() > 0) {
            mTvSuggest.setVisibility(View.VISIBLE);
            mTvSuggest.setText(suggest.getSuggest());
        } else {
            mTvSuggest.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void deviceType(CheckDeviceType checkDeviceType) {
        LogUtils.getInstance().e("当前设备NB还是wifi===" + checkDeviceType.getDeviceType());
        // Any type except 1 fetches a suggestion. For type 1, the remind text keeps its visibility
        // from the layout.
        if (checkDeviceType.getDeviceType() != 1) {
            mPresenter.requestSuggestInfo(deviceSn);
        }

    }

    @Override
    protected void handleEvent(BaseEvent<Object> event) {
        super.handleEvent(event);
        // One finish event closes this screen and RespiratorSettingActivity together.
        if (event.getEventCode() == EventConstant.EVENT_CODE_FINISH_RESPIRATOR_PAGES) {
            finish();
        }
    }
}
