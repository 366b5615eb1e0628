/*
 * Handles the device-number step of registration. A camera scanner fragment, a gallery picker and
 * a typed-entry dialog each feed one code into judgeIsRegister. That method checks the code and,
 * depending on the "type" and "isDeviceManage" extras, either returns the code to the caller or
 * asks ScanNumberPresenter to check activation, list devices or bind the device. The presenter
 * answers through the ScanNumberView callbacks at the bottom, which move on to the next screen or
 * show a dialog that can restart the scanner preview. The scanner fragment is attached only after
 * the permission helper reports success, so captureFragment stays null until then.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.ActivityUtil;
import com.cymeza.breathcloud.utils.ImageCompressUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.breathcloud.utils.ResourceUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.connect.FirstConnectNetActivity;
import com.cymeza.breathcloud.view.activity.connect.SelectDeviceTypeActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanNumberActivity extends BaseActivity<ScanNumberPresenter> implements ScanNumberContract.ScanNumberView, MPermissionHelper.PermissionCallBack {

    @BindView(R.id.image_select_ll)
    LinearLayout imageSelectLl;
    @BindView(R.id.flash_status_tv)
    TextView flashStatusTv;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.return_btn)
    ImageView returnBtn;//返回按钮
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.flashlight_img)
    ImageView flashlightImg;
    @BindView(R.id.flashlight)
    LinearLayout flashlight;
    @BindView(R.id.fill_input_layout)
    LinearLayout fillInputLayout;
    @BindView(R.id.activity_second)
    FrameLayout activitySecond;
    /**
     * Static, so the torch state is shared by every instance of this activity and outlives any one
     * of them; the flashlight click toggles it.
     */
    public static boolean isOpen = false;
    private PopupDialog popupDialog;
    private PopupDialog permissionDoalog;
    private MPermissionHelper permissionHelper;
    /**
     * Selects the flow in judgeIsRegister: 1 and 2 query activation or the device list, 3 binds
     * the device to the logged-in customer, and any other value hands the code back through
     * setResult, including the -1 used when the extra is missing.
     */
    private int type;
    private String customerId;
    private boolean isDeviceManage;
    private String deviceId;
    private PopupDialog failDialog;
    /**
     * Assigned only in initScanView; the dialogs call its handler to resume decoding after a
     * result was rejected.
     */
    private CaptureFragment captureFragment;


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil.fullScreen(this);
        // The presenter is created and attached here so its results come back through this
        // activity's ScanNumberView methods.
        mPresenter = new ScanNumberPresenter(new DataClient());
        mPresenter.attachView(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception from fixing the orientation is swallowed so creation carries on.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.scan_code));
        // A missing "type" extra yields -1, which falls to the default branch of the switch in
        // judgeIsRegister.
        type = getIntent().getIntExtra("type", -1);
        customerId = getIntent().getStringExtra("customerId");
        deviceId = getIntent().getStringExtra("deviceId");
        isDeviceManage = getIntent().getBooleanExtra("isDeviceManage", false);
        // The permission check runs before the visibility test below; the scanner itself is
        // attached later, once the helper reports the permissions granted.
        checkPermission();

        /**
         * 判断相机权限是否开启
         */
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The torch control is shown only when camera access is already granted;
            // permissionRegisterSuccess and permissionRegisterError set it again afterwards.
            flashlight.setVisibility(View.VISIBLE);
        } else {
            flashlight.setVisibility(View.GONE);
        }
    }

    private void initScanView() {
        captureFragment = new CaptureFragment();
        // Uses the my_camera layout for the scanner view; successes and failures arrive in
        // analyzeCallback.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add, so a repeated permission success swaps in a fresh fragment
        // instead of stacking a second one in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 请求运行时权限
     */
    private void initPermissions() {
        // Stored in the field so onRequestPermissionsResult can pass the system result back to
        // this same helper.
        permissionHelper = new MPermissionHelper(this);
        permissionHelper.requestPermission(this,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Uses a local helper only to test the three permissions; the runtime request through
     * initPermissions is made only when the "is_agree_pri" preference is true.
     */
    private void checkPermission() {

        MPermissionHelper permissionHelper = new MPermissionHelper(this);
        if (permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Even when all three permissions are already held, the request still goes through the
            // helper, because its success callback is what attaches the scanner.
            if (SPUtils.getParamBoolean(mContext, "is_agree_pri")) {
                initPermissions();
            }

        } else {
            // Without the permissions, the request waits until the user confirms this prompt, and
            // it is skipped entirely when "is_agree_pri" is false.
            popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), "请您开启相机及存储权限", getResources().getString(R.string.confirm), v -> {
                if (SPUtils.getParamBoolean(mContext, "is_agree_pri")) {
                    initPermissions();
                }
                popupDialog.cancel();
            }, null, null, false, false, false, false);
            popupDialog.show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the helper can call permissionRegisterSuccess or
        // permissionRegisterError.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1023 is the request code used when onViewClicked launches the image picker; a cancelled
        // pick or null data is ignored.
        if (requestCode == 1023 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the picked content URI to a file path through the MediaStore DATA column.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if (cursor != null) {
                int index = cursor.getColumnIndex(proj[0]);
                // The path stays null if the cursor is empty or lacks the column, which leads to
                // the error toast below.
                if (cursor.moveToFirst() && index >= 0) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
            // The file goes through ImageCompressUtils first, and the path it returns is what gets
            // decoded.
            Bitmap bitmap = path != null ? BitmapFactory.decodeFile(ImageCompressUtils.compressBmpFromBmp(path)) : null;
            if (bitmap == null) {
                ToastUtil.makeText(this, ResourceUtils.geFileFromRaw(this, R.string.scan_error)).show();
                return;
            }
            analysisOfPictures(bitmap);
        }
    }

    /**
     * 解析本地图片中Qr二维码
     */
    public void analysisOfPictures(Bitmap mBitmap) {
        // Copies the bitmap into a packed ARGB array with one int per pixel, read row by row with
        // a stride equal to the width. A 640×480 picture needs 307,200 ints. ZXing then turns the
        // array into luminance, binarizes it with HybridBinarizer and lets MultiFormatReader try
        // its default formats. Decoded text goes through the same judgeIsRegister path as a camera
        // scan.
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decodeWithState(bitmap1);
            ToastUtil.makeText(this, ResourceUtils.geFileFromRaw(this, R.string.scan_ok)).show();
            judgeIsRegister(result.getText());
        } catch (NotFoundException e) {
            LogUtils.getInstance().e("识别失败===11====" + e.toString());
            ToastUtil.makeText(this, ResourceUtils.geFileFromRaw(this, R.string.scan_error)).show();
            e.printStackTrace();
        }
        // The bitmap is recycled after both the success and the not-found branch, so the caller
        // must not use it afterwards.
        mBitmap.recycle();
    }


    /**
     * Receives results from the camera fragment; a success goes through judgeIsRegister just like
     * a picked image or a typed number.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.getInstance().e("返回结果=================" + result);
            judgeIsRegister(result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.makeText(ScanNumberActivity.this, ResourceUtils.geFileFromRaw(ScanNumberActivity.this, R.string.scan_error)).show();
            // Restarts decoding at once so the camera keeps scanning after an unreadable frame.
            captureFragment.handler.restartPreviewAndDecode();

        }
    };

    /**
     * @param code 返回的结果
     */
    private void judgeIsRegister(String code) {
        LogUtils.getInstance().e("deviceId===========" + deviceId + "   " + code + "  " + getIsCompliance(code));
        //判断扫描编码和设备的编码是否一致
        if (!code.equals(deviceId) && isDeviceManage) {
            // In device management, a code that differs from the expected deviceId is rejected
            // before any format check. Confirming the dialog resumes scanning if the camera is
            // allowed.
            popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.Rescan), getResources().getString(R.string.confirm), view -> {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    captureFragment.handler.restartPreviewAndDecode();
                }

            }, null, null, false, false, false, false);
            popupDialog.show();
            // Clearing these flags lets the dialog window take focus and bring up the keyboard.
            popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            //判断考编码是否符合规范
            if (getIsCompliance(code)) {
                // Only codes that pass getIsCompliance reach this switch; anything else gets the
                // wrong-number dialog below.
                switch (type) {
                    // default is written first, but Java still matches cases 1, 2 and 3 before
                    // falling back to it; here the code goes back to the caller as "body" with
                    // "isOk" set to true.
                    default://添加设备
                        Intent intent = new Intent();
                        intent.putExtra("body", code);
                        intent.putExtra("isOk", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 1://请求设备是否激活
                    case 2:
                        if (isDeviceManage) {
                            // In device management the stored deviceId is queried, and the check
                            // above has already required the code to equal it.
                            mPresenter.getDeviceList(mContext, customerId, deviceId);
                        } else {
                            // Otherwise the activation check answers through
                            // checkDeviceStataSuccess or checkDeviceStataFial.
                            mPresenter.checkDeviceIsActivation(mContext, code);
                        }
                        break;
                    case 3://请求设备是否绑定用户
                        // Reads the logged-in user from the JSON saved under "user_info".
                        LoginData loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
                        //判断是否是二级设备
                        int isSicked = loginData.getCustomer().getSick();
                        int isDoubleDevice = ToolsUtils.isDoubleLevelDevice(code);
                        // A customer whose sick flag is not 1 cannot bind a code that ToolsUtils
                        // reports as two-level (1). The dialog offers to edit the patient type or
                        // to scan again, and the return skips the bind.
                        if (isSicked != 1 && isDoubleDevice == 1) {
                            popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.not_supported), getResources().getString(R.string.modify_patient_type), view -> {
                                Intent intent1 = new Intent();
                                intent1.setClass(mContext, UserInfoActivity.class);
                                intent1.putExtra("userInfo", loginData);
                                intent1.putExtra("isModify", true);
                                startActivity(intent1);
                            }, getResources().getString(R.string.rescan1), view -> {
                                popupDialog.dismiss();
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    captureFragment.handler.restartPreviewAndDecode();
                                }
                            }, false, false, false, false);
                            popupDialog.show();
                            popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            return;
                        }
                        // The bind answers through bindDeviceIdSuccess or bindDeviceIdFial.
                        mPresenter.bindDeviceId(mContext, loginData.getCustomer().getId(), code);
                        break;
                }
            } else {
                popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.Wrong_equipment_number), getResources().getString(R.string.confirm), view -> {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        captureFragment.handler.restartPreviewAndDecode();
                    }
                }, null, null, false, false, false, false);
                popupDialog.show();
                popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

    }


    /**
     * 判断设备编码是否符合规范
     *
     * @param code
     */
    private boolean getIsCompliance(String code) {

        // Accepts codes of 10 to 14 characters that start with "AS" or "BF" and whose third
        // character is a digit from 1 to 8 or the letter "X". For example, "AS31234567" (10 chars,
        // '3') passes and so does "BFX123456789". "AS01234567" fails on the 0, "AS912345678" fails
        // on the 9, and "CA31234567" fails the prefix.
        if (code.length() >= 10 && code.length() <= 14) {
            // A lastIndexOf of 0 needs the prefix at the start and nowhere later in the code, so
            // "AS1234AS56" fails: its last "AS" is at index 6 and it has no "BF".
            if (code.lastIndexOf("AS") == 0 || code.lastIndexOf("BF") == 0) {
                boolean b = Character.isDigit(code.substring(2, 3).charAt(0));
                if (b) {
                    // parseInt of one checked digit gives 0–9, and only 1–8 pass.
                    int s = Integer.parseInt(code.substring(2, 3));
                    if (s < 1 || s > 8) {
                        return false;
                    }

                } else if (!code.substring(2, 3).equals("X")) {
                    return false;
                }
                LogUtils.getInstance().e("是否是数字====================" + b);

                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_number;
    }

    @OnClick({R.id.fill_input_layout, R.id.flashlight, R.id.image_select_ll, R.id.return_btn})
    public void onViewClicked(View view) {
        // Ignores taps that ToolsUtils treats as coming too soon after the previous one.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_select_ll:
                // The picked image comes back to onActivityResult under request code 1023.
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(innerIntent, 1023);

                break;
            case R.id.fill_input_layout:
                // confirmListener reads the typed text from this dialog when it is confirmed.
                popupDialog = PopupDialog.create(this, getResources().getString(R.string.fill_input), getResources().getString(R.string.please_input_deviceid), getResources().getString(R.string.confirm), confirmListener, null, null, true, false, false, true);
                popupDialog.show();
                popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;

            case R.id.flashlight:
                //关灯和开灯
                if (!isOpen) {
                    // The torch is switched through CodeUtils, and the label then offers the
                    // opposite action: after turning the torch on it shows the close string in the
                    // highlight colour.
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    flashlightImg.setImageResource(R.mipmap.flashlight_on);
                    flashStatusTv.setText(ResourceUtils.geFileFromRaw(this, R.string.close));
                    flashStatusTv.setTextColor(getResources().getColor(R.color.color_1A89DE));
                } else {
                    CodeUtils.isLightEnable(false);
                    flashlightImg.setImageResource(R.mipmap.flashlight_off);
                    flashStatusTv.setText(ResourceUtils.geFileFromRaw(this, R.string.open));
                    flashStatusTv.setTextColor(getResources().getColor(R.color.color_666666));
                    isOpen = false;
                }
                break;
            case R.id.return_btn:
                finish();
                break;

        }

    }

    @Override
    public void checkDeviceStataSuccess(String code) {
        // Type 1 treats a successful activation check as final and returns the code to the caller;
        // other types show the already-activated dialog so the user can scan again.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("body", code);
            intent.putExtra("isOk", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.Device_activated), getResources().getString(R.string.confirm), view -> {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    captureFragment.handler.restartPreviewAndDecode();
                }
            }, null, null, false, false, false, false);
            popupDialog.show();
        }

    }

    @Override
    public void checkDeviceStataFial(String msg, String deviceNumber) {

        // For type 1 any failure shows the not-bound dialog. For other types only the
        // not-activated message goes on, by listing devices for that number; any other message is
        // just toasted.
        if (type == 1) {
            LookDataFail(msg, false);
        } else {
            if (msg.equals(getResources().getString(R.string.not_activated))) {
                mPresenter.getDeviceList(mContext, customerId, deviceNumber);
            } else {
                ToastUtil.makeText(mContext, msg).show();
            }
        }
    }


    /**
     * Within this class it is called only with false, which shows the not-bound dialog. true
     * stores the code under "scan_code_look_data" and opens the main screen.
     */
    public void LookDataFail(String code, Boolean isLook) {
        if (isLook) {
            SPUtils.setParam(mContext, "scan_code_look_data", code);
            MainActivity.getInstance(this, code);
            finish();
        } else {
            showFailDialog(10, mContext.getResources().getString(R.string.not_bound), getResources().getString(R.string.confirm));
        }
    }

    @Override
    public void getDeviceListSuccess(DeviceData deviceData, String deviceNumber) {
        Intent intent = new Intent(mContext, FirstConnectNetActivity.class);

        // The comparison decides "isBindDevices": false when the listed device equals the scanned
        // number, true otherwise. Both branches then open FirstConnectNetActivity and close this
        // screen.
        if (deviceData.getDeviceId().equals(deviceNumber)) {
            intent.putExtra("isDeviceManage", isDeviceManage);
            intent.putExtra("customerId", customerId);
            intent.putExtra("devcieId", deviceNumber);
            intent.putExtra("isBindDevices", false);
            startActivity(intent);
            finish();
        } else {
            intent.putExtra("isDeviceManage", isDeviceManage);
            intent.putExtra("customerId", customerId);
            intent.putExtra("devcieId", deviceNumber);
            intent.putExtra("isBindDevices", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getDeviceListFial(String msg, int code) {
        ToastUtil.makeText(mContext, msg).show();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // After the toast, scanning resumes when camera access is granted.
            captureFragment.handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void bindDeviceIdSuccess(String deviceNumber) {
        // Writes the newly bound number into the cached "user_info" JSON, then asks for the device
        // type.
        LoginData loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
        LoginData.CustomerBean customer = loginData.getCustomer();
        customer.setDeviceId(deviceNumber);
        loginData.setCustomer(customer);
        String s = new Gson().toJson(loginData);
        LogUtils.getInstance().e("修改后的json数据是================" + s);
        SPUtils.setParam(mContext, "user_info", s);
        mPresenter.checkDeviceType(mContext, deviceNumber);
    }

    @Override
    public void bindDeviceIdFial(String errorMsg) {
        popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), errorMsg, getResources().getString(R.string.confirm), view -> {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                captureFragment.handler.restartPreviewAndDecode();
            }
        }, null, null, false, false, false, false);
        popupDialog.show();
    }

    @Override
    public void checkDeviceTypeSuccess(String code) {
        LogUtils.getInstance().e("设备类型" + code);
        // "0" leads to manual type selection and "1" clears the other activities and opens the
        // main screen; any other value leaves this screen open.
        if (code.equals("0")) {
            startActivity(new Intent(mContext, SelectDeviceTypeActivity.class));
            finish();
        } else if (code.equals("1")) {
            // Every activity except this one is finished first, then the main screen starts and
            // this one finishes itself.
            ActivityUtil.getInstance().finishAllActivityExcept(ScanNumberActivity.class);
            MainActivity.getInstance(mContext, "");
            finish();
        }
    }

    @Override
    public void checkDeviceTypeFial(String msg, int code) {
        ToastUtil.makeText(mContext, msg).show();
    }


    /**
     * Typed numbers are upper-cased before the check, so "as31234567" is accepted like
     * "AS31234567"; an empty entry only shows a toast.
     */
    View.OnClickListener confirmListener = v -> {
        String deviceId = popupDialog.getEdittextString();
        if (deviceId == null || deviceId.length() == 0) {
            ToastUtil.makeText(mContext, getResources().getString(R.string.please_input_deviceid)).show();
        } else {
            judgeIsRegister(deviceId.toUpperCase());
        }
    };

    private void showFailDialog(int code, String str, String cancelBtn) {

        // Confirming resumes scanning when the camera is allowed, then cancels the dialog.
        failDialog = PopupDialog.create(this, getResources().getString(R.string.tips), str, cancelBtn, v -> {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                captureFragment.handler.restartPreviewAndDecode();
            }
            failDialog.cancel();
        }, null, null, true, false, false, false);
        failDialog.show();
    }


    @Override
    public void permissionRegisterSuccess(String... permission) {
        // The scanner fragment is attached only here, once the helper reports the permissions
        // granted.
        initScanView();
        flashlight.setVisibility(View.VISIBLE);
    }

    @Override
    public void permissionRegisterError(String... permission) {
        LogUtils.getInstance().e("权限被拒绝" + permission);
        // A denial leaves the scanner unattached and hides the torch control.
        flashlight.setVisibility(View.GONE);
    }
}
