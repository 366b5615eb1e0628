/*
 * A help screen that asks the presenter for health-advisor info and then shows one of two layouts:
 * a QR image with a save button and the second phone line, or only the first phone line. Tapping
 * either phone number records which view was tapped, then runs a CALL_PHONE permission check. If
 * permission is granted, a confirm dialog opens and then dials with ACTION_CALL. If not, a top
 * banner is shown next to the system prompt, and a denial leads to a dialog that can open this
 * app's settings page. Returning from that page with request code 2 runs the check again.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.widgets.CallDialogFragment;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.HelpGuideContract;
import com.cymeza.breathcloud.entity.ResponseQrInfo;
import com.cymeza.breathcloud.presenter.HelpGuidePresenter;
import com.cymeza.breathcloud.utils.ImageSaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

/**
 * 帮助界面
 */
public class HelpGuideActivity extends BaseActivity<HelpGuidePresenter> implements HelpGuideContract.IView {

    private ImageView mIvQRCode;

    private TextView mTvWorkTime;

    private TextView mTvSave;

    /**
     * Set only by the Glide target in onGetHealthAdvisor, so it stays null until the advisor QR
     * image has loaded; the save button passes whatever it holds at tap time.
     */
    private Bitmap bitmapHealth;

    /**
     * Square QR bitmap built locally by getQRCode from the service-group URL.
     */
    private Bitmap bitmapService;

    private TextView mTvPhone1;

    private TextView mTvPhone2;

    private LinearLayout mLlAfterService1;

    private LinearLayout mLlAfterService2;

    /**
     * Built once in initData and reused for every permission attempt; it is not cancelable, so it
     * closes only through the explicit dismiss calls in the permission result and apply-dialog
     * handlers.
     */
    private PermissionTopDialogFragment phoneTopDialog;

    /**
     * Last phone view tapped; getCallNumber reads its text when the dialog is built and again when
     * the call is placed.
     */
    private TextView mTvCallPhone;

    /**
     * Request code matched in onRequestPermissionsResult for the runtime CALL_PHONE prompt.
     */
    private final int REQUEST_CALL_PERMISSION = 1;


    /**
     * Request code for the app-settings round trip, matched in onActivityResult to re-check
     * permission.
     */
    private final int REQUEST_TO_SETTING_CALL = 2;

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_help_guide));
        mIvQRCode = findViewById(R.id.iv_qr_code);
        mTvWorkTime = findViewById(R.id.tv_work_time);
        mTvSave = findViewById(R.id.tv_save);
        mTvPhone1 = findViewById(R.id.tv_phone_1);
        mTvPhone2 = findViewById(R.id.tv_phone_2);
        mLlAfterService1 = findViewById(R.id.ll_after_service_1);
        mLlAfterService2 = findViewById(R.id.ll_after_service_2);
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to be
        // switched back on after the underline flag is set.
        mTvPhone1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone1.getPaint().setAntiAlias(true);
        mTvPhone2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone2.getPaint().setAntiAlias(true);

        // Saves the advisor QR as PNG at quality 100.
        mTvSave.setOnClickListener(view -> {
            ImageSaveUtil.saveAlbum(this, bitmapHealth, Bitmap.CompressFormat.PNG, 100, false);
        });
        mTvPhone1.setOnClickListener(view -> {
            // The target view is stored before the permission flow because that flow may finish
            // later, in a permission or activity result callback.
            mTvCallPhone = mTvPhone1;
            checkCallPermission();
        });

        mTvPhone2.setOnClickListener(view -> {
            mTvCallPhone = mTvPhone2;
            checkCallPermission();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_guide;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.requestHealthAdvisor();
        // The banner is set up here so it exists before requestCallPermission or the result
        // handlers call show or dismiss on it.
        phoneTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_PHONE, PermissionTopDialogFragment.help_phone_permission);
        phoneTopDialog.setCancelable(false);
    }

    /**
     * Uses HMS ScanUtil to encode the URL into a width by height bitmap with no margin and a light
     * grey background; it returns null when encoding throws WriterException.
     */
    private Bitmap getQRCode(String url, int width, int height) {
        Bitmap bitmap;
        try {
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(0)
                    .setBitmapBackgroundColor(getResources().getColor(R.color.common_color_f5f5f5))
                    .create();
            bitmap = ScanUtil.buildBitmap(url, 3, width,
                    height, options);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onGetServiceGroup(ResponseQrInfo entity) {
        if (entity.getQrUrl() != null) {
            bitmapService = getQRCode(entity.getQrUrl(), DensityUtils.dp2px(this, 163), DensityUtils.dp2px(this, 163));
        }
    }

    @Override
    public void onGetHealthAdvisor(ResponseQrInfo entity) {
        if (entity.isQrEnable()) {
            mIvQRCode.setVisibility(View.VISIBLE);
            mLlAfterService2.setVisibility(View.VISIBLE);
            mTvSave.setVisibility(View.VISIBLE);
            mLlAfterService1.setVisibility(View.GONE);
            if (entity.getQrUrl() != null) {
                // Overrides setResource so the loaded bitmap is kept for saving; the super call
                // still puts it into mIvQRCode.
                Glide.with(this).asBitmap().load(entity.getQrUrl()).into(new BitmapImageViewTarget(mIvQRCode) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        bitmapHealth = resource;
                    }
                });
            }
            // A null number leaves the layout's existing text, which getCallNumber then uses if it
            // is non-empty.
            if (entity.getPhoneNumber() != null) {
                mTvPhone2.setText(entity.getPhoneNumber());
            }
        } else {
            mIvQRCode.setVisibility(View.GONE);
            mLlAfterService2.setVisibility(View.GONE);
            mTvSave.setVisibility(View.GONE);
            mLlAfterService1.setVisibility(View.VISIBLE);
            if (entity.getPhoneNumber() != null) {
                mTvPhone1.setText(entity.getPhoneNumber());
            }
        }

    }

    /**
     * Shared entry point for both phone taps and for the return from the settings page.
     */
    private void checkCallPermission() {
        int hasCallSinglePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasCallSinglePermission != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        } else {
            showCallDialog();
        }

    }

    /**
     * Any exception from building or starting the dial intent is caught and ignored, so a failed
     * call leaves the screen as it was.
     */
    private void call() {
        try {
            String number = getCallNumber();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showCallDialog() {
        // The dialog shows the number read now, and call() reads the number again when the user
        // confirms.
        CallDialogFragment callDialogFragment = CallDialogFragment.getInstance(getCallNumber());
        callDialogFragment.setListener(() -> {
            call();
        });
        callDialogFragment.show(getSupportFragmentManager(),"call");
    }

    /**
     * For example, tapping mTvPhone2 while its text is empty returns
     * R.string.common_customer_phone; a null mTvCallPhone also falls back to that string.
     */
    private String getCallNumber() {
        if (mTvCallPhone != null && mTvCallPhone.getText().length() > 0) {
            return mTvCallPhone.getText().toString();
        }
        return getString(R.string.common_customer_phone);
    }

    private void requestCallPermission() {
        // The banner is shown together with the system prompt, so the explanation stays visible
        // while the user decides.
        phoneTopDialog.show(getSupportFragmentManager(), "");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission is requested; an empty array
        // is treated as a denial.
        if (grantResults == null || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CALL_PERMISSION) {
                showRequestCallPermissionDialog1();
            }
        } else {
            if (requestCode == REQUEST_CALL_PERMISSION) {
                phoneTopDialog.dismiss();
                showCallDialog();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the check again whatever the resultCode, because the settings page is only used to
        // let the user grant the permission by hand.
        if (requestCode == REQUEST_TO_SETTING_CALL) {
            checkCallPermission();
        }

    }

    private void showRequestCallPermissionDialog() {
        ReConfirmDialogFragment reConfirmDialogFragment = ReConfirmDialogFragment.getInstance(getString(R.string.app_please_open_call_permission),
                getString(R.string.app_cancel), getString(R.string.app_open));
        reConfirmDialogFragment.setRightClickListener(() -> {
            boolean callPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
            if (callPermission) {
                requestCallPermission();
            } else {
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        reConfirmDialogFragment.show(getSupportFragmentManager(), "location");
    }


    private void showRequestCallPermissionDialog1() {
        // Not cancelable. Both buttons close the top banner and this dialog; the settings button
        // also opens app details with REQUEST_TO_SETTING_CALL.
        PermissionApplyDialogFragment dialogFragment1 = PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_PHONE);
        dialogFragment1.setCancelable(false);
        dialogFragment1.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                phoneTopDialog.dismiss();
                dialogFragment1.dismiss();
            }

            @Override
            public void onSettingClick() {
                phoneTopDialog.dismiss();
                dialogFragment1.dismiss();
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        dialogFragment1.show(getSupportFragmentManager(), "");
    }

    private void toSystemSetting(int code) {
        // Opens this package's system details page; when the user comes back, the result arrives
        // in onActivityResult under the given code.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, code);
    }


}
