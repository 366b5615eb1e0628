/*
 * Loads the user's stored profile into personalInfo, shows it, and lets the user edit the name,
 * gender, area, birthday, height and weight, and choose an avatar from the camera or gallery.
 * Pickers write their results into personalInfo; the name is read from its text field only when
 * saving. Saving checks the fields, then either uploads the chosen image first (requestUploadImg,
 * then onUploadImg, then requestAlterPersonalInfo) or sends the update directly. Camera and
 * gallery access run through a chain of permission checks. Request codes route each step back
 * through onRequestPermissionsResult or onActivityResult.
 */
package com.cymeza.breathcloud.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.view.RoundImageView;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.basecommon.widgets.PermissionApplyDialogFragment;
import com.cymeza.basecommon.widgets.PermissionTopDialogFragment;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.PersonalInfoContract;
import com.cymeza.breathcloud.entity.GenderEnum;
import com.cymeza.breathcloud.entity.RequestAlterPersonalInfo;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponsePersonalInfo;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.breathcloud.presenter.PersonalInfoPresenter;
import com.cymeza.breathcloud.widgets.SelectImageDialogFragment;
import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.SexPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @describe 个人信息页
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoPresenter> implements PersonalInfoContract.IView {
    /**
     * Shows the remote avatar through Glide when the page is filled, and the locally chosen image
     * after a camera or gallery result.
     */
    private RoundImageView mIvHead;
    private EditText mEtName;
    /**
     * Shows the phone number masked; the number itself is only carried into the save request from
     * personalInfo.
     */
    private SingleLineDescView mLinePhone;
    private SingleLineDescView mLineGender;
    private SingleLineDescView mLineArea;
    private SingleLineDescView mLineBirthday;
    private SingleLineDescView mLineHeight;
    private SingleLineDescView mLineWeight;
    /**
     * Filled only once both height and weight are positive, so it stays at its layout default
     * until then.
     */
    private SingleLineDescView mLineBMI;
    private TextView mTvSave;
    /**
     * Holds this activity so the anonymous permission-dialog listeners can cast it to Activity;
     * inside those listeners `this` refers to the listener.
     */
    private Context mContext;
    //上次返回的个人信息
    private ResponsePersonalInfo personalInfo;
    //启动相机标识
    private final int REQUEST_CAMERA = 1;
    //启动相册标识
    private final int REQUEST_ALBUM = 2;
    //调用照相机返回图片文件
    private Uri imageUri;
    //打开相机前已选择的图片
    private Uri lastImageUri;
    //动态申请拍照权限
    private final int REQUEST_CAREMA_PERSSION = 3;
    //动态申请相机读写权限
    private final int REQUEST_WRITE_PERSSION_FOR_CAREMA = 4;
    //动态申请相册读写权限
    private final int REQUEST_WRITE_PERMISSION_FOR_ALBUM = 5;
    //申请相机权限，到系统设置中开启权限
    private final int REQUEST_TO_SETTING_FOR_CAREMA = 6;
    //申请读写权限，到系统设置中开启权限
    private final int REQUEST_TO_SETTING_FOR_ALBUM = 7;
    //Android 11 申请读写权限，到系统设置中开启MANAGE_EXTERNAL_STORAGE
    private final int REQUEST_TO_MANAGE_EXTERNAL_STORAGE = 8;
    /**
     * Fixed path in the root of external storage where the camera writes its photo; each capture
     * deletes and recreates this file, so only one captured photo is kept there.
     */
    private final String filePath = Environment.getExternalStorageDirectory() + File.separator + "head.jpg";
    //申请拍照权限
    private PermissionTopDialogFragment cameraPermissionTopDialog;
    //申请读写权限
    private PermissionTopDialogFragment filePermissionTopDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Binds the views, builds the permission banners before any listener can show them, and wires
     * each line to its picker. Every listener except the avatar one reads personalInfo, which
     * initData fills afterwards.
     */
    @Override
    protected void initView() {
        mIvHead = findViewById(R.id.iv_head);
        mEtName = findViewById(R.id.et_name);
        mLinePhone = findViewById(R.id.line_phone);
        mLineGender = findViewById(R.id.line_gender);
        mLineArea = findViewById(R.id.line_area);
        mLineBirthday = findViewById(R.id.line_birthday);
        mLineHeight = findViewById(R.id.line_height);
        mLineWeight = findViewById(R.id.line_weight);
        mLineBMI = findViewById(R.id.line_bmi);
        mTvSave = findViewById(R.id.tv_save);
        mContext = this;
        initPermissionDialog();
        mLineGender.setOnClickListener(v -> {
            selectSex();
        });
        // The dialog's listener is given this activity; checkCaremaPermission and
        // checkWritePermission are package-visible rather than private, so code outside this class
        // can start the camera or album chain.
        mIvHead.setOnClickListener(v -> {
            SelectImageDialogFragment dialogFragment = SelectImageDialogFragment.getInstance();
            dialogFragment.setListener(new PersonalInfoActivityClosure(this));
            dialogFragment.show(getSupportFragmentManager(), "image");
        });
        mLineBirthday.setOnClickListener(v -> {
            selectBirthday();
        });
        mTvSave.setOnClickListener(v -> {
            // The checks run in this order and stop at the first failure, so the user sees one
            // toast per tap. The name comes from the EditText; every other value comes from
            // personalInfo as the pickers left it.
            if (StringUtils.isEmpty(mEtName.getText().toString().trim())) {
                ToastUtils.showToast(R.string.app_input_name);
                return;
            }
            // Both codes must be present; they are set only by getUserInfo from a stored code pair
            // or by the address picker.
            if (personalInfo.getProvinceCode() == null || personalInfo.getCityCode() == null) {
                ToastUtils.showToast(getString(R.string.app_please_select_area));
                return;
            }
            if (personalInfo.getBirthday() == null) {
                ToastUtils.showToast(getString(R.string.app_select_birthday));
                return;
            }
            // A height or weight of 0 means it was never set, because getUserInfo leaves it
            // untouched when nothing is stored.
            if (personalInfo.getHeight() <= 0) {
                ToastUtils.showToast(getString(R.string.app_please_select_height));
                return;
            }
            if (personalInfo.getWeight() <= 0) {
                ToastUtils.showToast(getString(R.string.app_please_select_weight));
                return;
            }
            // A non-null imageUri means a new avatar was picked on this page, so the image is
            // uploaded first and the profile update follows in onUploadImg; otherwise null is
            // passed and no avatar URL is put in the request.
            if (imageUri != null) {
                requestUploadImg();
            } else {
                requestAlterPersonalInfo(null);
            }
        });
        mLineArea.setOnClickListener(v -> {
            selectCity();
        });
        mLineHeight.setOnClickListener(v -> {
            selectHeight();
        });
        mLineWeight.setOnClickListener(v -> {
            selectWeight();
        });
    }

    /**
     * Both banners are made non-cancelable so they stay on screen while the system permission
     * prompt is up; they are dismissed in code when permission is granted, or from the follow-up
     * dialog.
     */
    private void initPermissionDialog() {
        cameraPermissionTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_CAMERA, PermissionTopDialogFragment.head_portrait_camera_permission);
        cameraPermissionTopDialog.setCancelable(false);
        filePermissionTopDialog = PermissionTopDialogFragment.getInstance(PermissionTopDialogFragment.PERMISSION_FILE, PermissionTopDialogFragment.head_portrait_file_permission);
        filePermissionTopDialog.setCancelable(false);
    }

    /**
     * 选择性别弹窗
     */
    private void selectSex() {
        // Secrecy is excluded, so the wheel offers only male and female, and it opens on the
        // current value.
        SexPicker picker = new SexPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.setBodyWidth(140);
        picker.setHeight(DensityUtils.dp2px(this, 210));
        picker.setIncludeSecrecy(false);
        // Falls back to male for the preselection when personalInfo is absent.
        int sex = personalInfo != null ? personalInfo.getSex() : GenderEnum.MALE.getGender();
        if (sex == GenderEnum.MALE.getGender()) {
            picker.setDefaultValue(getString(R.string.app_male));
        } else {
            picker.setDefaultValue(getString(R.string.app_female));
        }
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_sex));
        TextUtils.setBoldText(picker.getTitleView());
        // The picked item is matched by its display text against the male string; anything else is
        // stored as female, then refreshGender updates the line.
        picker.setOnOptionPickedListener((position, item) -> {
            if (((SexEntity) item).getName().equals(getString(R.string.app_male))) {
                personalInfo.setSex(GenderEnum.MALE.getGender());
            } else {
                personalInfo.setSex(GenderEnum.FEMALE.getGender());
            }
            refreshGender();
        });
        OptionWheelLayout wheelLayout = picker.getWheelLayout();
        // Two visible items, matching the two options the picker holds.
        wheelLayout.setVisibleItemCount(2);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 20));
        picker.show();
    }

    /**
     * 选择出生年月日
     */
    private void selectBirthday() {
        BirthdayPicker picker = new BirthdayPicker(this);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_year_month_day));
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
        // The stored birthday is expected as year-month-day joined by hyphens; for example
        // "1990-05-07" splits into 1990, 5 and 7 to preselect the wheels.
        if (personalInfo.getBirthday() != null) {
            String[] birthday = personalInfo.getBirthday().split("-");
            picker.setDefaultValue(Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]), Integer.parseInt(birthday[2]));
        }
        picker.setOnDatePickedListener((year, month, day) -> {
            // Month and day are zero-padded so the result has the same shape the split above
            // parses; picking 1990, 5, 7 stores "1990-05-07".
            String date = year + "-" + dataLong(month) + "-" + dataLong(day);
            personalInfo.setBirthday(date);
            mLineBirthday.setDetail(personalInfo.getBirthday());
        });
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setResetWhenLinkage(false);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * Pads a value to two digits: 7 gives "07", while 12 is returned unchanged as "12".
     */
    private String dataLong(int data) {
        if (data >= 10) {
            return String.valueOf(data);
        }
        return "0" + data;
    }

    /**
     * 选择省市
     */
    private void selectCity() {
        // Lets the user pick a province and a city; in PROVINCE_CITY mode the listener reads only
        // the province and city.
        AddressPicker picker = new AddressPicker(this);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_city));
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setAddressMode(AddressMode.PROVINCE_CITY);
        picker.setOnAddressPickedListener((province, city, county) -> {
            // Displayed as "Province-City", the same hyphen format getUserInfo splits when it
            // reads the stored area.
            String area = province.getName() + "-" + city.getName();
            mLineArea.setDetail(area);
            personalInfo.setProvince(province.getName());
            personalInfo.setCity(city.getName());
            // These codes are what the save button checks, so an area counts as chosen only after
            // this listener runs or when codes were stored.
            personalInfo.setProvinceCode(province.getCode());
            personalInfo.setCityCode(city.getCode());
        });
        LinkageWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * 选择身高
     */
    private void selectHeight() {
        // Opens at the stored height, or at 170 cm when none is set.
        int defaultHeight = personalInfo.getHeight() > 0 ? personalInfo.getHeight() : 170;
        NumberPicker picker = new NumberPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        // Stores the height and recomputes BMI only if a weight is already set. For example, 170
        // cm and 65 kg give 1.7 m, and 65 / 2.89 ≈ 22.49.
        picker.setOnNumberPickedListener((position, item) -> {
            personalInfo.setHeight(item.intValue());
            mLineHeight.setDetail(item + "cm");
            if (personalInfo.getWeight() > 0) {
                float height = (float) personalInfo.getHeight() / 100;
                float bmi = (float) personalInfo.getWeight() / (height * height);
                mLineBMI.setDetail(getString(R.string.app_bmi_value, bmi));
            }
        });
        picker.setFormatter(value -> value.toString() + " cm");
        // Heights from 106 to 300 cm, in steps of 1.
        picker.setRange(106, 300, 1);
        picker.setDefaultValue(defaultHeight);
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_height));
        TextUtils.setBoldText(picker.getTitleView());
        NumberWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * 选择体重
     */
    private void selectWeight() {
        // Opens at the stored weight, or at 50 kg when none is set.
        int defaultWeight = personalInfo.getWeight() > 0 ? personalInfo.getWeight() : 50;
        NumberPicker picker = new NumberPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.setOnNumberPickedListener((position, item) -> {
            personalInfo.setWeight(item.intValue());
            mLineWeight.setDetail(item + "kg");
            // Height is converted from cm to metres; a height of 0 skips the BMI. For example, 160
            // cm and 50 kg give 50 / 2.56 ≈ 19.53.
            float height = (float) personalInfo.getHeight() / 100;
            if (height > 0) {
                float bmi = item.intValue() / (height * height);
                mLineBMI.setDetail(getString(R.string.app_bmi_value, bmi));
            }
        });
        picker.setFormatter(value -> value.toString() + " kg");
        // Weights from 1 to 300 kg, in steps of 1.
        picker.setRange(1, 300, 1);
        picker.setDefaultValue(defaultWeight);
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_weight));
        TextUtils.setBoldText(picker.getTitleView());
        NumberWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * 检查是否有拍照权限
     */
    final void checkCaremaPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestCaremaPermission();
        } else {
            checkWritePermission(REQUEST_WRITE_PERSSION_FOR_CAREMA);
        }
    }

    /**
     * The banner sits above the system prompt; the grant branch of onRequestPermissionsResult or
     * the follow-up dialog dismisses it.
     */
    private void requestCaremaPermission(){
        cameraPermissionTopDialog.show(getSupportFragmentManager(), "");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAREMA_PERSSION);
    }

    /**
     * 检查是否有写入权限
     */
    final void checkWritePermission(int permissionRequestCode) {
        switch (permissionRequestCode) {
            case REQUEST_WRITE_PERSSION_FOR_CAREMA://相机
                // On Android 11 and later the camera path needs all-files access, which can only
                // be granted on the system screen opened here, not through a runtime prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11
                    if (!Environment.isExternalStorageManager()) { //没有存储权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent, REQUEST_TO_MANAGE_EXTERNAL_STORAGE);
                    } else {
                        //有存储权限
                        requestCamera();
                    }
                } else {
                    // Below Android 11, a runtime check for WRITE_EXTERNAL_STORAGE decides whether
                    // to ask for it or to open the camera.
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestWritePermission(permissionRequestCode);
                    } else {
                        requestCamera();
                    }
                }
                break;
            case REQUEST_WRITE_PERMISSION_FOR_ALBUM://相册
                // Logs the write-permission state for diagnosis; the decision below uses
                // READ_EXTERNAL_STORAGE.
                LogUtils.getInstance().e("当前是否有读取权限===" + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    requestWritePermission(permissionRequestCode);
                } else {
                    openAlbum();
                }
                break;
        }
    }
    /**
     * Shows the storage banner and asks the system for permission. The caller's code is used as
     * the request code, so onRequestPermissionsResult can tell whether the camera or the album
     * should follow.
     */
    private void requestWritePermission(int permissionRequestCode){
        filePermissionTopDialog.setCancelable(false);
        filePermissionTopDialog.show(getSupportFragmentManager(), "");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.app_title_personal_info));
        getUserInfo();
        refreshPage();
    }

    /**
     * Fills every view from personalInfo. Glide shows the default head while loading and when the
     * URL fails to load; unset area, height and weight show prompt strings instead of values.
     */
    private void refreshPage() {
        String avatarUrl = personalInfo.getAvatarUrl();
        Glide.with(this)
                .load(avatarUrl)
                .placeholder(getDrawable(R.mipmap.ic_default_head))
                .error(getDrawable(R.mipmap.ic_default_head))
                .into(mIvHead);
        mEtName.setText(personalInfo.getName() != null ? personalInfo.getName() : "");
        mLinePhone.setDetail(personalInfo.getPhone() != null ? NumberUtils.setPhoneMiddleStar(personalInfo.getPhone()) : "");
        if (personalInfo.getProvince() != null && personalInfo.getCity() != null) {
            String area = personalInfo.getProvince() + "-" + personalInfo.getCity();
            mLineArea.setDetail(area);
        } else {
            mLineArea.setDetail(getString(R.string.app_please_select_area));
        }
        mLineBirthday.setDetail(personalInfo.getBirthday() != null ? personalInfo.getBirthday() : "");
        mLineHeight.setDetail(personalInfo.getHeight() > 0 ? personalInfo.getHeight() + "cm" : getString(R.string.app_please_select_height));
        mLineWeight.setDetail(personalInfo.getWeight() > 0 ? personalInfo.getWeight() + "kg" : getString(R.string.app_please_select_weight));
        if (personalInfo.getHeight() > 0 && personalInfo.getWeight() > 0) {
            // The same BMI formula the pickers use: weight in kg divided by the square of the
            // height converted to metres.
            float bmi = (float) personalInfo.getWeight() / ((float) personalInfo.getHeight() / 100 * ((float) personalInfo.getHeight() / 100));
            mLineBMI.setDetail(getString(R.string.app_bmi_value, bmi));
        }
        refreshGender();
    }

    /**
     * Any value other than the male code is shown as female.
     */
    private void refreshGender() {
        if (personalInfo.getSex() == GenderEnum.MALE.getGender()) {
            mLineGender.setDetail(getString(R.string.app_male));
        } else {
            mLineGender.setDetail(getString(R.string.app_female));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        String userId = UserUtils.getUserId(this);
        String userName = UserUtils.getUserName(this);
        String userPhone = UserUtils.getUserPhone(this);
        String userArea = UserUtils.getUserArea(this);
        String userAreaCode = UserUtils.getUserAreaCode(this);
        String userGender = UserUtils.getUserGender(this);
        String userBirthday = UserUtils.getUserBirthday(this);
        String userAvatarUrl = UserUtils.getUserAvatarUrl(this);
        String userHeight = UserUtils.getUserHeight(this);
        String userWeight = UserUtils.getUserWeight(this);
        personalInfo = new ResponsePersonalInfo();
        if (userId.length() > 0) {
            personalInfo.setId(userId);
        }
        if (userName.length() > 0) {
            personalInfo.setName(userName);
        }
        if (userPhone.length() > 0) {
            personalInfo.setPhone(userPhone);
        }
        if (userArea.length() > 0) {
            // The area is stored as two parts joined by a hyphen: index 0 is the province and
            // index 1 is the city, so "P-C" gives province "P" and city "C".
            String[] userAreas = userArea.split("-");
            personalInfo.setProvince(userAreas[0]);
            personalInfo.setCity(userAreas[1]);
        }
        // The area codes use the same "provinceCode-cityCode" format and are split the same way.
        if (userAreaCode.length() > 0) {
            String[] userAreaCodes = userAreaCode.split("-");
            personalInfo.setProvinceCode(userAreaCodes[0]);
            personalInfo.setCityCode(userAreaCodes[1]);
        }
        // Any stored value other than the male code, or no value at all, becomes female.
        if (userGender.length() > 0) {
            int gender = Integer.parseInt(userGender);
            if (gender == GenderEnum.MALE.getGender()) {
                personalInfo.setSex(GenderEnum.MALE.getGender());
            } else {
                personalInfo.setSex(GenderEnum.FEMALE.getGender());
            }
        } else {
            personalInfo.setSex(GenderEnum.FEMALE.getGender());
        }
        if (userBirthday.length() > 0) {
            personalInfo.setBirthday(userBirthday);
        }
        // The URL is set even when it is empty; refreshPage passes it straight to Glide.
        personalInfo.setAvatarUrl(userAvatarUrl);
        if (userHeight.length() > 0) {
            personalInfo.setHeight(Integer.parseInt(userHeight));
        }
        if (userWeight.length() > 0) {
            personalInfo.setWeight(Integer.parseInt(userWeight));
        }
    }

    /**
     * 上传头像
     */
    private void requestUploadImg() {
        // Turns imageUri into a File and sends it to the presenter with type 1. The presenter's
        // answer arrives in onUploadImg, which continues the save.
        RequestUploadImg uploadImg = new RequestUploadImg();
        uploadImg.setFile(getImgFile());
        uploadImg.setType(1);
        mPresenter.requestUploadImg(uploadImg);
    }

    /**
     * 获取选择的图片文件
     */
    private File getImgFile() {
        File file = null;
        if (imageUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(imageUri.getPath());
        } else if (imageUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver resolver = getContentResolver();
            // The name is the current time in milliseconds plus round((random + 1) * 1000), which
            // is between 1000 and 2000, with an extension taken from the MIME type. For example,
            // 1000000 ms plus an offset of 1500 with image/jpeg gives "1001500.jpg".
            String fileName = String.valueOf(System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(imageUri));
            try {
                InputStream inputStream = resolver.openInputStream(imageUri);
                File cacheDir = getCacheDir();
                File cacheFile = new File(cacheDir.getAbsolutePath(), fileName);
                FileOutputStream fos = new FileOutputStream(cacheFile);
                // Copies in 5 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024 * 5];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                //复制完成后才返回缓存文件
                file = cacheFile;
                fos.flush();
                fos.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 修改个人信息
     */
    private void requestAlterPersonalInfo(String avatarUrl) {
        // Builds the full update from personalInfo, with the name trimmed from the text field. A
        // missing id or phone is sent as an empty string. The avatar URL is set only when it is
        // non-null: null on a save without a new image, and the uploaded URL (or an empty string)
        // after an upload.
        RequestAlterPersonalInfo requestAlterPersonalInfo = new RequestAlterPersonalInfo();
        requestAlterPersonalInfo.setId(personalInfo.getId() != null ? personalInfo.getId() : "");
        requestAlterPersonalInfo.setPhone(personalInfo.getPhone() != null ? personalInfo.getPhone() : "");
        requestAlterPersonalInfo.setName(mEtName.getText().toString().trim());
        requestAlterPersonalInfo.setSex(personalInfo.getSex());
        requestAlterPersonalInfo.setBirthday(personalInfo.getBirthday());
        requestAlterPersonalInfo.setProvinceCode(personalInfo.getProvinceCode());
        requestAlterPersonalInfo.setCityCode(personalInfo.getCityCode());
        requestAlterPersonalInfo.setProvince(personalInfo.getProvince());
        requestAlterPersonalInfo.setCity(personalInfo.getCity());
        requestAlterPersonalInfo.setHeight(personalInfo.getHeight());
        requestAlterPersonalInfo.setWeight(personalInfo.getWeight());
        if (avatarUrl != null) {
            requestAlterPersonalInfo.setAvatarUrl(avatarUrl);
        }
        mPresenter.requestAlterPersonalInfo(requestAlterPersonalInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because each request here asks for a single
        // permission; an empty result array counts as a denial.
        if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_CAREMA_PERSSION:
                    cameraPermissionTopDialog.dismiss();
                    checkWritePermission(REQUEST_WRITE_PERSSION_FOR_CAREMA);
                    break;
                case REQUEST_WRITE_PERSSION_FOR_CAREMA:
                    filePermissionTopDialog.dismiss();
                    requestCamera();
                    break;
                case REQUEST_WRITE_PERMISSION_FOR_ALBUM:
                    filePermissionTopDialog.dismiss();
                    openAlbum();
                    break;
            }
        } else {//未打开权限
            switch (requestCode) {
                case REQUEST_CAREMA_PERSSION:
                    showRequestCaremaPermissionDialog1();
                    break;
                case REQUEST_WRITE_PERSSION_FOR_CAREMA:
                    showRequestWritePermissionDialog1(REQUEST_TO_SETTING_FOR_CAREMA);
                    break;
                case REQUEST_WRITE_PERMISSION_FOR_ALBUM:
                    showRequestWritePermissionDialog1(REQUEST_TO_SETTING_FOR_ALBUM);
                    break;
            }
        }
    }

    /**
     * Opens this app's details page in system settings. The request code brings the return into
     * onActivityResult, which re-runs the matching permission check.
     */
    private void toSystemSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 弹出开启指定权限提示框
     */
    private void showRequestCaremaPermissionDialog() {
        ReConfirmDialogFragment dialogFragment = ReConfirmDialogFragment.getInstance(getString(R.string.app_request_carema_permission),
                getString(R.string.app_cancel), getString(R.string.app_go_to_open));
        dialogFragment.setRightClickListener(() -> {
            //是否可以再次提示，如果未点击状态多次提示，则提示框不会出现
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            if (result) {
                requestCaremaPermission();
            } else {
                toSystemSetting(REQUEST_TO_SETTING_FOR_CAREMA);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "carema");
    }

    /**
     * 弹出开启指定权限提示框
     */
    private void showRequestCaremaPermissionDialog1() {
        //弹出提示框
        PermissionApplyDialogFragment dialogFragment = PermissionApplyDialogFragment.getInstance(PermissionApplyDialogFragment.PERMISSION_CAMERA);
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new PermissionApplyDialogFragment.OnItemClickListener() {
            @Override
            public void onNotOpenClick() {
                cameraPermissionTopDialog.dismiss();
                dialogFragment.dismiss();
            }

            @Override
            public void onSettingClick() {
                cameraPermissionTopDialog.dismiss();
                dialogFragment.dismiss();
                boolean result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CAMERA);
                if (result) {
                    requestCaremaPermission();
                } else {
                    toSystemSetting(REQUEST_TO_SETTING_FOR_CAREMA);
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 弹出开启指定权限提示框
     */
    private void showRequestWritePermissionDialog1(int permissionRequestCode) {
        //弹出提示框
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
                boolean result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result) {
                    requestWritePermission(permissionRequestCode);
                } else {
                    toSystemSetting(permissionRequestCode);
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 弹出开启指定权限提示框
     */
    private void showRequestWritePermissionDialog(int permissionRequestCode) {
        ReConfirmDialogFragment dialogFragment = ReConfirmDialogFragment.getInstance(getString(R.string.app_please_open_write_permission_to_visit_media),
                getString(R.string.app_cancel), getString(R.string.app_go_to_open));
        dialogFragment.setRightClickListener(() -> {
            //是否可以再次提示，如果未点击状态多次提示，则提示框不会出现
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result) {
                requestWritePermission(permissionRequestCode);
            } else {
                toSystemSetting(permissionRequestCode);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "write");
    }

    /**
     * 相机
     */
    private void requestCamera() {
        File outputImage = new File(filePath);
        try {
            // Creates the parent directories when they are missing, so createNewFile below does
            // not fail on a missing directory.
            if (!outputImage.getParentFile().exists()) {
                outputImage.getParentFile().mkdirs();
            }
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // The previous choice is saved before imageUri is overwritten, so a cancelled capture
            // can restore it in onActivityResult.
            lastImageUri = imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "com.cymeza.breathcloud.fileprovider", outputImage);
            } else {
                imageUri = Uri.fromFile(outputImage);
            }
            //启动相机程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相册
     */
    private void openAlbum() {
        // Lets any app that provides images return one; the picked URI arrives in onActivityResult
        // under REQUEST_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:// 拍照
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        mIvHead.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    imageUri = lastImageUri != null && !lastImageUri.equals(imageUri) ? lastImageUri : null;
                }
                break;
            case REQUEST_ALBUM:// 相册
                if (resultCode == RESULT_OK) {
                    imageUri = data.getData();
                    // The URI is kept as returned and only copied to a file by getImgFile at save
                    // time.
                    Glide.with(this).load(imageUri).into(mIvHead);
                }
                break;
            // Coming back from settings restarts the chain from its first check, because the user
            // may or may not have granted the permission there.
            case REQUEST_TO_SETTING_FOR_CAREMA:
                checkCaremaPermission();
                break;
            case REQUEST_TO_SETTING_FOR_ALBUM:
                checkWritePermission(REQUEST_WRITE_PERMISSION_FOR_ALBUM);
                break;
        }
    }

    @Override
    public void onUploadImg(ResponseUploadImg entity) {
        if (entity == null) {
            ToastUtils.showToast(R.string.app_alter_personal_info_fail);
            return;
        }
        requestAlterPersonalInfo(entity.getUrl() == null ? "" : entity.getUrl());
    }

    @Override
    public void onAlterPersonalInfo(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showToast(R.string.app_alter_personal_info_success);
            finish();
        } else {
            ToastUtils.showToast(R.string.app_alter_personal_info_fail);
        }
    }
}
