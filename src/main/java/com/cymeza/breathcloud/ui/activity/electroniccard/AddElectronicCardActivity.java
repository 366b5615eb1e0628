/*
 * Collects a warranty card form, either for a new card (MODE_ADD) or as an edit of an existing one
 * (MODE_EDIT), filled in from a JSON string. Most values live in the views, but area, purchase
 * date, purchase channel, product model id and voucher URLs are held in fields set by pickers or
 * presenter callbacks. getFormInfo gathers both into one EcardSaveBean, used for submission and
 * for drafts. The serial number drives a product-model lookup through the presenter, and queriedSn
 * keeps the same number from being queried twice. In add mode a saved draft is loaded at start,
 * and the form is saved as a draft in onStop until a submission succeeds. Vouchers are
 * photographed or picked from the album, copied to a file, uploaded, and kept as URLs up to
 * MAX_VOUCHER_COUNT.
 */
package com.cymeza.breathcloud.ui.activity.electroniccard;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.basecommon.widgets.CallDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddElectronicCardContract;
import com.cymeza.breathcloud.entity.EcardSaveBean;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponseCheckProductModelBySn;
import com.cymeza.breathcloud.entity.ResponseGetByUserId;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.breathcloud.presenter.AddElectronicCardPresenter;
import com.cymeza.breathcloud.ui.adapter.AddElectronicCardAdapter;
import com.cymeza.breathcloud.widgets.ImageExampleDialogFragment;
import com.cymeza.breathcloud.widgets.SelectImageDialogFragment;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 描述：添加/修改电子保卡页面
 * 填写设备序列号（可扫码，自动识别产品型号）、姓名、手机号及验证码、地区、详细地址、购买日期、购买渠道、购买凭证后提交；
 * 添加时进入页面读取草稿，离开页面时自动保存草稿；修改时由保卡详情页传入保卡信息json
 */
public class AddElectronicCardActivity extends BaseActivity<AddElectronicCardPresenter>
        implements AddElectronicCardContract.IView {

    private static final String PARAM_MODE = "mode";
    private static final String PARAM_JSON = "json";
    //添加
    public static final int MODE_ADD = 0;
    //修改
    public static final int MODE_EDIT = 1;

    //扫码页返回sn的结果码（RespiratorScanActivity setResult(10, intent)）
    private static final int RESULT_CODE_SCAN = 10;
    /**
     * Request codes for startActivityForResult and for the permission request; they only need to
     * differ from one another.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_ALBUM = 3;
    private static final int REQUEST_CAMERA_PERMISSION = 4;
    //上传图片类型：图片
    private static final int UPLOAD_IMG_TYPE = 1;
    //购买凭证最多张数（与AddElectronicCardAdapter一致）
    private static final int MAX_VOUCHER_COUNT = 5;

    private EditText mEtSn;
    private ImageView mIvScan;
    private TextView mTvSnExample;
    private SingleLineDescView mLineProductModel;
    private EditText mEtName;
    private EditText mEtPhone;
    private LinearLayout mLlCode;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private SingleLineDescView mLineArea;
    private EditText mEtAddress;
    private SingleLineDescView mLineBuyDate;
    private SingleLineDescView mLineChannel;
    private LinearLayout mLlOtherChannel;
    private EditText mEtOtherChannel;
    private RecyclerView mRvVoucher;
    private TextView mTvServicePhone;
    private TextView mTvSubmit;

    /**
     * Shares mData by reference, so the list is changed in place and notifyDataSetChanged is
     * called after every change.
     */
    private AddElectronicCardAdapter mAdapter;
    //购买凭证图片地址
    private List<String> mData;

    /**
     * Read from the intent in initData; a missing extra means add mode.
     */
    private int mode = MODE_ADD;
    //修改的保修卡id
    private String warrantyCardId;
    //草稿id
    private String draftId;
    //产品型号id，由序列号查询得到
    private String productModelId;
    //已查询型号的序列号
    private String queriedSn;
    /**
     * Set by the area picker or by fillForm, as province-city-county joined by dashes, or
     * province-city when there is no county.
     */
    private String area;
    /**
     * Held as year-MM-dd with zero padding, so month 5 and day 7 are stored as 05 and 07;
     * selectBuyDate parses this form back.
     */
    private String purchaseDate;
    /**
     * Holds the text of the chosen item from the channel array, compared with the "other" string
     * to decide whether the extra field is shown.
     */
    private String purchaseChannel;
    //售后电话
    private String servicePhone;
    //拍照保存的图片文件
    private File cameraFile;
    //已提交成功，不再保存草稿
    private boolean isSubmitted = false;

    public static void startActivity(Context context, int mode, String json) {
        Intent intent = new Intent(context, AddElectronicCardActivity.class);
        intent.putExtra(PARAM_MODE, mode);
        intent.putExtra(PARAM_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_sub_activity_add_electronic_card;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtSn = findViewById(R.id.et_sn);
        mIvScan = findViewById(R.id.iv_scan);
        mTvSnExample = findViewById(R.id.tv_sn_example);
        mLineProductModel = findViewById(R.id.line_product_model);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mLlCode = findViewById(R.id.ll_code);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mLineArea = findViewById(R.id.line_area);
        mEtAddress = findViewById(R.id.et_address);
        mLineBuyDate = findViewById(R.id.line_buy_date);
        mLineChannel = findViewById(R.id.line_channel);
        mLlOtherChannel = findViewById(R.id.ll_other_channel);
        mEtOtherChannel = findViewById(R.id.et_other_channel);
        mRvVoucher = findViewById(R.id.recycler_view);
        mTvServicePhone = findViewById(R.id.tv_service_phone);
        mTvSubmit = findViewById(R.id.tv_submit);

        mData = new ArrayList<>();
        mAdapter = new AddElectronicCardAdapter(this, mData);
        mRvVoucher.setAdapter(mAdapter);
        mRvVoucher.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter.setAddClickListener((v, position) -> selectImage());
        // Deleting removes by adapter position and redraws the whole grid.
        mAdapter.setDelClickListener((v, position) -> {
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        // Enlarging shows the uploaded image URL in the example dialog instead of a bundled
        // picture.
        mAdapter.setBlowUpListener((v, position) -> ImageExampleDialogFragment
                .getInstance(0, mData.get(position))
                .show(getSupportFragmentManager(), "image"));

        //序列号改变后，需重新查询产品型号
        mEtSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that makes the normalized number differ from the last queried one
                // clears the model id and model text, so a model found for an old number is not
                // submitted with a new one.
                if (!s.toString().trim().toUpperCase().equals(queriedSn)) {
                    productModelId = null;
                    mLineProductModel.setDetail("");
                }
            }
        });
        // The lookup runs when the field loses focus rather than on every keystroke.
        mEtSn.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                queryProductModel(getSn());
            }
        });
        mIvScan.setOnClickListener(v ->
                startActivityForResult(new Intent(this, RespiratorScanActivity.class), REQUEST_SCAN));
        mTvSnExample.setOnClickListener(v -> ImageExampleDialogFragment
                .getInstance(R.mipmap.ic_example_sn, null)
                .show(getSupportFragmentManager(), "example"));
        mTvGetCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The number is checked before the presenter is asked to send a code, so an invalid
            // number never reaches it.
            if (!NumberUtils.isPhoneNum(phone)) {
                ToastUtils.showToast(getString(R.string.app_input_right_phone_numk));
                return;
            }
            mPresenter.sendMessage(phone);
        });
        mLineArea.setOnClickListener(v -> selectArea());
        mLineBuyDate.setOnClickListener(v -> selectBuyDate());
        mLineChannel.setOnClickListener(v -> selectChannel());
        mTvServicePhone.setOnClickListener(v -> showCallDialog());
        mTvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        super.initData();
        String json = null;
        if (getIntent() != null) {
            // Mode and JSON are read together; edit mode with no JSON leaves the form empty and
            // warrantyCardId null.
            mode = getIntent().getIntExtra(PARAM_MODE, MODE_ADD);
            json = getIntent().getStringExtra(PARAM_JSON);
        }
        if (mode == MODE_EDIT) {
            setTitle(getString(R.string.app_sub_title_edit_electronic_card));
            //修改保卡不需要短信验证码
            mLlCode.setVisibility(View.GONE);
            if (json != null) {
                // A null result from Gson is skipped and the form stays empty.
                EcardSaveBean cardInfo = new Gson().fromJson(json, EcardSaveBean.class);
                if (cardInfo != null) {
                    // Keeping this id is what makes getFormInfo and updateEcard target the card
                    // being edited.
                    warrantyCardId = cardInfo.getWarrantyCardId();
                    fillForm(cardInfo);
                }
            }
        } else {
            setTitle(getString(R.string.app_sub_title_add_electronic_card));
            mLlCode.setVisibility(View.VISIBLE);
            // Prefilled from the logged-in user; a draft loaded later replaces these only where it
            // has values.
            mEtName.setText(UserUtils.getUserName(this));
            mEtPhone.setText(UserUtils.getUserPhone(this));
            //读取未提交的草稿
            mPresenter.getByUserId(UserUtils.getUserId(this));
        }
        // The after-sales phone is loaded in both modes.
        mPresenter.findPhone();
    }

    /**
     * 用保卡信息（草稿或待修改的保卡）填充页面
     */
    private void fillForm(EcardSaveBean info) {
        // Each field is overwritten only when the source has a value, so null fields keep what is
        // already on screen, such as the prefilled user name.
        if (info.getName() != null) {
            mEtName.setText(info.getName());
        }
        if (info.getPhoneNumber() != null) {
            mEtPhone.setText(info.getPhoneNumber());
        }
        if (info.getArea() != null) {
            area = info.getArea();
            mLineArea.setDetail(area);
        }
        if (info.getAddress() != null) {
            mEtAddress.setText(info.getAddress());
        }
        if (info.getPurchaseDate() != null) {
            purchaseDate = info.getPurchaseDate();
            mLineBuyDate.setDetail(purchaseDate);
        }
        if (info.getPurchaseChannel() != null) {
            setPurchaseChannel(info.getPurchaseChannel());
        }
        if (info.getOtherPurchaseChannel() != null) {
            mEtOtherChannel.setText(info.getOtherPurchaseChannel());
        }
        // Vouchers are always replaced: the string is split on commas, empty parts are skipped and
        // at most MAX_VOUCHER_COUNT are kept, so "a,,b" gives two entries.
        mData.clear();
        if (info.getVoucher() != null && info.getVoucher().length() > 0) {
            String[] vouchers = info.getVoucher().split(",");
            for (String voucher : vouchers) {
                if (voucher.length() > 0 && mData.size() < MAX_VOUCHER_COUNT) {
                    mData.add(voucher);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        if (info.getSn() != null && info.getSn().length() > 0) {
            // Setting the text fires the text watcher first, which clears the model if the number
            // differs from queriedSn; the query then fetches the model name.
            mEtSn.setText(info.getSn());
            //型号名称不在保卡信息中，按序列号查询
            queryProductModel(getSn());
        }
    }

    private String getSn() {
        // Trimmed and upper-cased so comparisons with queriedSn and the submitted value share one
        // form: " ab12 " becomes "AB12".
        return mEtSn.getText().toString().trim().toUpperCase();
    }

    /**
     * 按序列号查询产品型号
     */
    private void queryProductModel(String sn) {
        // Empty numbers and a repeat of the last queried number are skipped. queriedSn is recorded
        // before the reply arrives, so a second call with the same number while waiting sends
        // nothing.
        if (StringUtils.isEmpty(sn) || sn.equals(queriedSn)) {
            return;
        }
        queriedSn = sn;
        // The old model id is dropped until the reply for this number arrives in
        // onGetProductModelBySn.
        productModelId = null;
        mPresenter.getProductModelBySn(sn);
    }

    private void setPurchaseChannel(String channel) {
        purchaseChannel = channel;
        mLineChannel.setDetail(channel);
        if (isOtherChannel()) {
            mLlOtherChannel.setVisibility(View.VISIBLE);
        } else {
            mLlOtherChannel.setVisibility(View.GONE);
            // Leaving "other" clears the extra text, and getFormInfo sends it only while "other"
            // is chosen.
            mEtOtherChannel.setText("");
        }
    }

    private boolean isOtherChannel() {
        return getString(R.string.app_sub_purchase_channel_other).equals(purchaseChannel);
    }

    /**
     * 底部选择框的标题栏样式
     */
    private void stylePicker(ModalDialog picker, String title) {
        // Gives all three pickers the same dialog look; it is called before show.
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(title);
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
    }

    /**
     * 滚轮样式
     */
    private void styleWheels(BaseWheelLayout wheelLayout, int visibleItemCount) {
        wheelLayout.setVisibleItemCount(visibleItemCount);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        // Sizes are given in dp and converted to pixels for this screen.
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
    }

    /**
     * 选择地区
     */
    private void selectArea() {
        AddressPicker picker = new AddressPicker(this);
        stylePicker(picker, getString(R.string.app_please_select_area));
        picker.setAddressMode(AddressMode.PROVINCE_CITY_COUNTY);
        picker.setOnAddressPickedListener((province, city, county) -> {
            // A null county yields only province and city.
            area = province.getName() + "-" + city.getName() + (county != null ? "-" + county.getName() : "");
            mLineArea.setDetail(area);
        });
        LinkageWheelLayout wheelLayout = picker.getWheelLayout();
        styleWheels(wheelLayout, 7);
        picker.show();
    }

    /**
     * 选择购买日期，不晚于今天
     */
    private void selectBuyDate() {
        DatePicker picker = new DatePicker(this);
        stylePicker(picker, getString(R.string.app_sub_select_buy_date));
        DateEntity today = DateEntity.today();
        DateEntity start = new DateEntity();
        // The range starts on January 1 ten years before this year and ends today, so a future
        // date cannot be picked.
        start.setYear(today.getYear() - 10);
        start.setMonth(1);
        start.setDay(1);
        DateEntity defaultValue = today;
        // A previously chosen date with three dash-separated parts becomes the wheel's starting
        // value; otherwise the wheel starts on today.
        if (purchaseDate != null) {
            String[] date = purchaseDate.split("-");
            if (date.length == 3) {
                defaultValue = new DateEntity();
                defaultValue.setYear(Integer.parseInt(date[0]));
                defaultValue.setMonth(Integer.parseInt(date[1]));
                defaultValue.setDay(Integer.parseInt(date[2]));
            }
        }
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setRange(start, today, defaultValue);
        wheelLayout.setResetWhenLinkage(false);
        styleWheels(wheelLayout, 7);
        picker.setOnDatePickedListener((year, month, day) -> {
            purchaseDate = year + "-" + dataLong(month) + "-" + dataLong(day);
            mLineBuyDate.setDetail(purchaseDate);
        });
        picker.show();
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", 12 stays "12".
     */
    private String dataLong(int data) {
        if (data >= 10) {
            return String.valueOf(data);
        }
        return "0" + data;
    }

    /**
     * 选择购买渠道
     */
    private void selectChannel() {
        List<String> channels = Arrays.asList(getResources().getStringArray(R.array.app_sub_purchase_channels));
        OptionPicker picker = new OptionPicker(this);
        stylePicker(picker, getString(R.string.app_sub_select_purchase_channel));
        picker.setData(channels);
        if (purchaseChannel != null) {
            // Preselects the current channel when the picker is reopened.
            picker.setDefaultValue(purchaseChannel);
        }
        picker.setOnOptionPickedListener((position, item) -> setPurchaseChannel((String) item));
        OptionWheelLayout wheelLayout = picker.getWheelLayout();
        styleWheels(wheelLayout, 5);
        picker.show();
    }

    /**
     * 选择购买凭证：拍照 / 相册
     */
    private void selectImage() {
        // Adding is ignored once the limit is reached; onUploadImg checks the limit again when an
        // upload finishes.
        if (mData.size() >= MAX_VOUCHER_COUNT) {
            return;
        }
        SelectImageDialogFragment dialogFragment = SelectImageDialogFragment.getInstance();
        dialogFragment.setListener(new SelectImageDialogFragment.OnItemClickListener() {
            @Override
            public void onCaptureClick() {
                // When camera permission is missing it is requested first, and
                // onRequestPermissionsResult opens the camera if the user grants it.
                if (ContextCompat.checkSelfPermission(AddElectronicCardActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddElectronicCardActivity.this,
                            new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } else {
                    openCamera();
                }
            }

            @Override
            public void onSelectAlbumClick() {
                openAlbum();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "image");
    }

    /**
     * 相机
     */
    private void openCamera() {
        // Falls back to internal cache when external cache is unavailable; the timestamp gives
        // each photo its own file name.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "voucher_" + System.currentTimeMillis() + ".jpg");
        try {
            // The empty file is created up front so the camera app has a target to write into.
            cameraFile.createNewFile();
            Uri imageUri;
            // From API 24 a file URI shared with another app is rejected, so a FileProvider
            // content URI is used.
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared for the app; otherwise an
                // IllegalArgumentException is thrown and caught below.
                imageUri = FileProvider.getUriForFile(this, "com.cymeza.breathcloud.fileprovider", cameraFile);
            } else {
                imageUri = Uri.fromFile(cameraFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Lets the camera app write the photo through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtils.showToast(getString(R.string.app_sub_open_camera_fail));
        }
    }

    /**
     * 相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 把相册选择的图片复制到缓存文件
     */
    private File getAlbumFile(Uri uri) {
        // file: URIs are used directly; other URIs are copied because their content can only be
        // read through the resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = getContentResolver();
        // The extension comes from the reported MIME type and defaults to jpg when it is unknown.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File cacheFile = new File(getCacheDir(), "voucher_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream inputStream = resolver.openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(cacheFile)) {
            // A null stream gives a null file, which uploadImage reports as a failed upload.
            if (inputStream == null) {
                return null;
            }
            // Copies in 5 KB chunks until read returns -1.
            byte[] buffer = new byte[1024 * 5];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return cacheFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传购买凭证
     */
    private void uploadImage(File file) {
        // A null, missing or empty file is reported as a failed upload without contacting the
        // presenter.
        if (file == null || !file.exists() || file.length() == 0) {
            ToastUtils.showToast(getString(R.string.app_sub_upload_image_fail));
            return;
        }
        RequestUploadImg uploadImg = new RequestUploadImg();
        uploadImg.setType(UPLOAD_IMG_TYPE);
        uploadImg.setFile(file);
        mPresenter.requestUploadImg(uploadImg);
    }

    /**
     * 拨打售后电话
     */
    private void showCallDialog() {
        if (StringUtils.isEmpty(servicePhone)) {
            return;
        }
        CallDialogFragment dialog = CallDialogFragment.getInstance(servicePhone);
        dialog.setListener(() -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + servicePhone));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // 设备上没有可处理拨号的应用
            }
        });
        dialog.show(getSupportFragmentManager(), "call");
    }

    /**
     * 当前填写的保卡信息
     */
    private EcardSaveBean getFormInfo() {
        EcardSaveBean info = new EcardSaveBean();
        info.setWarrantyCardId(warrantyCardId);
        info.setProductModelId(productModelId);
        info.setSn(getSn());
        info.setName(mEtName.getText().toString().trim());
        info.setPhoneNumber(mEtPhone.getText().toString().trim());
        info.setVerificationCode(mEtCode.getText().toString().trim());
        info.setArea(area);
        info.setAddress(mEtAddress.getText().toString().trim());
        info.setPurchaseDate(purchaseDate);
        info.setPurchaseChannel(purchaseChannel);
        // The other-channel text is included only while "other" is chosen; otherwise null is sent.
        info.setOtherPurchaseChannel(isOtherChannel() ? mEtOtherChannel.getText().toString().trim() : null);
        // Vouchers are joined with commas, the same form fillForm splits; an empty list gives an
        // empty string.
        info.setVoucher(android.text.TextUtils.join(",", mData));
        info.setUserId(UserUtils.getUserId(this));
        return info;
    }

    /**
     * 校验并提交
     */
    private void submit() {
        EcardSaveBean info = getFormInfo();
        if (StringUtils.isEmpty(info.getSn())) {
            ToastUtils.showToast(getString(R.string.app_sub_input_sn));
            return;
        }
        // With no model id, the first press only starts a query. If this number was already
        // queried without a result, the tip is shown and queriedSn is cleared so the query is sent
        // again. Either way submission stops here, and the user presses again after the reply.
        if (StringUtils.isEmpty(productModelId)) {
            //输入框未失去焦点时序列号还未查询：先查询型号；已查询仍无型号则提示并重新查询
            if (info.getSn().equals(queriedSn)) {
                ToastUtils.showToast(getString(R.string.app_sub_sn_no_product_model));
                queriedSn = null;
            }
            queryProductModel(info.getSn());
            return;
        }
        if (StringUtils.isEmpty(info.getName())) {
            ToastUtils.showToast(getString(R.string.app_input_name));
            return;
        }
        if (!NumberUtils.isPhoneNum(info.getPhoneNumber())) {
            ToastUtils.showToast(getString(R.string.app_input_right_phone_numk));
            return;
        }
        // The code is required only when adding; in edit mode its row is hidden.
        if (mode == MODE_ADD && StringUtils.isEmpty(info.getVerificationCode())) {
            ToastUtils.showToast(getString(R.string.app_sub_input_verification_code));
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToast(getString(R.string.app_please_select_area));
            return;
        }
        if (StringUtils.isEmpty(info.getAddress())) {
            ToastUtils.showToast(getString(R.string.app_sub_input_address));
            return;
        }
        if (StringUtils.isEmpty(purchaseDate)) {
            ToastUtils.showToast(getString(R.string.app_sub_select_buy_date));
            return;
        }
        if (StringUtils.isEmpty(purchaseChannel)) {
            ToastUtils.showToast(getString(R.string.app_sub_select_purchase_channel));
            return;
        }
        if (isOtherChannel() && StringUtils.isEmpty(info.getOtherPurchaseChannel())) {
            ToastUtils.showToast(getString(R.string.app_sub_input_other_purchase_channel));
            return;
        }
        // At least one uploaded voucher is required.
        if (mData.isEmpty()) {
            ToastUtils.showToast(getString(R.string.app_sub_upload_voucher));
            return;
        }
        // Edit goes to updateEcard and add goes to saveEcard; results come back in onSaveEcard or
        // onUpdateEcard.
        if (mode == MODE_EDIT) {
            mPresenter.updateEcard(info);
        } else {
            mPresenter.saveEcard(info);
        }
    }

    /**
     * 是否已填写内容（无内容不保存草稿）
     */
    private boolean hasContent() {
        // Name and phone are not checked here because add mode prefills them, so they alone never
        // trigger a draft save.
        return !StringUtils.isEmpty(getSn())
                || !StringUtils.isEmpty(mEtAddress.getText().toString().trim())
                || !StringUtils.isEmpty(area)
                || !StringUtils.isEmpty(purchaseDate)
                || !StringUtils.isEmpty(purchaseChannel)
                || !mData.isEmpty();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //添加保卡时，离开页面自动保存草稿
        if (mode == MODE_ADD && !isSubmitted && hasContent()) {
            ResponseGetByUserId draft = new ResponseGetByUserId();
            draft.setId(draftId);
            draft.setUserId(UserUtils.getUserId(this));
            draft.setWarrantyCardSaveDto(getFormInfo());
            mPresenter.saveOrUpdateDraft(draft);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN:
                // Only result code 10 with an "sn" extra is accepted; anything else from the scan
                // page is ignored.
                if (resultCode == RESULT_CODE_SCAN && data != null && data.getStringExtra("sn") != null) {
                    mEtSn.setText(data.getStringExtra("sn"));
                    queryProductModel(getSn());
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The photo was written to cameraFile before the camera started; if cameraFile
                    // is null, uploadImage reports a failure.
                    uploadImage(cameraFile);
                }
                break;
            case REQUEST_ALBUM:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    uploadImage(getAlbumFile(data.getData()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.showToast(getString(R.string.app_sub_no_camera_permission));
            }
        }
    }

    @Override
    public void onGetProductModelBySn(ResponseCheckProductModelBySn responseCheckProductModelBySn) {
        // A null response or a missing model id clears the model and shows a tip. queriedSn stays
        // set, so submit treats this number as already queried without a model.
        if (responseCheckProductModelBySn == null || StringUtils.isEmpty(responseCheckProductModelBySn.getProductModelId())) {
            productModelId = null;
            mLineProductModel.setDetail("");
            ToastUtils.showToast(getString(R.string.app_sub_sn_no_product_model));
            return;
        }
        productModelId = responseCheckProductModelBySn.getProductModelId();
        String modelName = responseCheckProductModelBySn.getProductModelName();
        mLineProductModel.setDetail(modelName == null ? "" : modelName);
    }

    @Override
    public void onGetByUserId(ResponseGetByUserId responseGetByUserId) {
        if (responseGetByUserId == null) {
            return;
        }
        // Keeping the draft id makes onStop update this draft instead of creating another one.
        draftId = responseGetByUserId.getId();
        if (responseGetByUserId.getWarrantyCardSaveDto() != null) {
            fillForm(responseGetByUserId.getWarrantyCardSaveDto());
        }
    }

    @Override
    public void getSendMessage(Boolean isSuccess) {
        if (isSuccess != null && isSuccess) {
            ToastUtils.showToast(getString(R.string.app_msg_send_success));
            // The button stays disabled until the 60-second countdown finishes.
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.common_color_9697A3));
            countDownTimer.start();
        } else {
            ToastUtils.showToast(getString(R.string.app_msg_send_fail));
        }
    }

    @Override
    public void onFindPhone(String cellPhone) {
        servicePhone = cellPhone;
        if (StringUtils.isEmpty(cellPhone)) {
            mTvServicePhone.setVisibility(View.GONE);
        } else {
            mTvServicePhone.setVisibility(View.VISIBLE);
            mTvServicePhone.setText(getString(R.string.app_sub_after_sale_phone, cellPhone));
        }
    }

    @Override
    public void onUploadImg(ResponseUploadImg responseUploadImg) {
        if (responseUploadImg == null || StringUtils.isEmpty(responseUploadImg.getUrl())) {
            ToastUtils.showToast(getString(R.string.app_sub_upload_image_fail));
            return;
        }
        // An upload that finishes after the limit is reached is dropped, for example when several
        // uploads complete close together.
        if (mData.size() < MAX_VOUCHER_COUNT) {
            mData.add(responseUploadImg.getUrl());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveEcard(String resultSave) {
        //修改保卡也由此回调返回结果
        if (mode == MODE_EDIT) {
            onUpdateEcard(resultSave);
            return;
        }
        // Set before leaving so that this page's onStop does not save the submitted form as a
        // draft.
        isSubmitted = true;
        startActivity(new Intent(this, TipsActivity.class));
        finish();
    }

    @Override
    public void onSaveOrUpdateDraft(String msg) {
        //保存草稿返回草稿id，之后的保存更新该草稿
        if (!StringUtils.isEmpty(msg)) {
            // An empty reply keeps the previous draft id.
            draftId = msg;
        }
    }

    @Override
    public void onUpdateEcard(String resultUpdate) {
        // Stops any further draft saving; in edit mode onStop never saves a draft anyway.
        isSubmitted = true;
        ToastUtils.showToast(getString(R.string.app_sub_update_electronic_card_success));
        //回到保卡列表（列表页onResume时刷新）
        Intent intent = new Intent(this, ElectronicCardListActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing list page and closes everything above
        // it, instead of starting another list page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick updates views after the page is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Counts 60 seconds in one-second ticks; the label shows the remaining whole seconds, so 59500
     * ms left shows as 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText(getString(R.string.app_retrieve_with_count_down, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.common_brand_color));
            mTvGetCode.setText(getString(R.string.app_retrieve));
        }
    };
}
