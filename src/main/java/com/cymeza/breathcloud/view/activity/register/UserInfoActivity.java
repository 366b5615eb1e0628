/*
 * Lets the user fill in a profile for the first time or edit an existing one (isModify), starting
 * from the LoginData JSON cached under "user_info". initView asks the presenter for the sick list,
 * and getSickInfo then prefills every field in modify mode. Tapping a row opens
 * CommonInputInfoActivity, a date picker or ModifyPhoneActivity. onActivityResult writes the
 * returned "value" into the TextView picked by the request code. Until save, the TextViews are the
 * only store of edited values. Save reads them back, validates them, builds a parameter map for
 * the presenter, and saveUserInfoSuccess rewrites the cache and Constans.SICK_VALUE.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.datepicker.CustomDatePicker;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.SickInfo;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.common.CommonInputInfoActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity<UserInforPresenter> implements UserInfoContract.UserInfoView{


    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;
    @BindView(R.id.sick_layout)
    RelativeLayout sickLayout;
    @BindView(R.id.region_layout)
    RelativeLayout regionLayout;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.height_layout)
    RelativeLayout heightLayout;
    @BindView(R.id.bmi_layout)
    RelativeLayout bmiLayout;
    @BindView(R.id.weight_layout)
    RelativeLayout weightLayout;
    @BindView(R.id.phone_layout)
    RelativeLayout phoneLayout;
    RelativeLayout phoneNumberLayout;
    @BindView(R.id.sick_tv)
    TextView sickTv;
    @BindView(R.id.region_tv)
    TextView regionTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.bmi_tv)
    TextView bmiTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Parsed from the cache in initView and changed in place: the phone or email and the BMI are
     * written into it before the save request, and the phone after ModifyPhoneActivity returns.
     */
    private LoginData userInfo;
    /**
     * Comes from the "isModify" intent extra. When false, the fields start empty except the
     * phone/email, and a successful save opens MainActivity.
     */
    private boolean isModify;
    /**
     * The server's sick list. getSickInfo reads a label at index SICK_VALUE minus one, and
     * startIntent passes the list to the sick picker.
     */
    private ArrayList<SickInfo> sickInfos;
    /**
     * The selected sick number as text, seeded from Constans.SICK_VALUE and set by setSickData.
     * Save derives the number from the label text instead.
     */
    private String sickValue;
    /**
     * Holds the most recently shown confirm dialog so its button listeners can dismiss it.
     */
    private PopupDialog popupDialog;
    @BindView(R.id.age_layout)
    RelativeLayout ageLayout;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.account_name)
    TextView accountName;

    @Override
    protected void initView() {
        isModify = getIntent().getBooleanExtra("isModify",false);
        String userInfoStr = SPUtils.getParamString(mContext, "user_info");
        // The code below dereferences userInfo.getCustomer() directly, so this screen expects a
        // cached login.
        userInfo = new Gson().fromJson(userInfoStr, LoginData.class);

        // The same APP.isAbroad switch decides whether save treats phoneTv as an email or a phone
        // number.
        accountName.setText(getResources().getString(APP.isAbroad ? R.string.email_str : R.string.phone_number));

        Log.i("userInfo","==="+userInfoStr);
        titleName.setText(getResources().getString(R.string.Improve_infor));
        Map<String, Object> timeMap = new HashMap<>();
        timeMap.put("type", "SICK");
        // Modify-mode prefill happens in the getSickInfo callback, not here, because the sick
        // label has to be looked up in the returned list.
        mPresenter.getSickInfo(mContext,timeMap);

        // The weight and height views go to the presenter; the BMI comes back through setBmiView.
        mPresenter.getBmiInfo(weightTv,heightTv);

        // On first entry the cached contact is shown. If both phone and email are set, the email
        // wins because it is written second.
        if (!isModify && !TextUtils.isEmpty(userInfo.getCustomer().getPhone()))phoneTv.setText(userInfo.getCustomer().getPhone());
        if (!isModify && !TextUtils.isEmpty(userInfo.getCustomer().getEmail()))phoneTv.setText(userInfo.getCustomer().getEmail());

        sickValue = ""+ Constans.SICK_VALUE;
        nameTv.setSelected(true);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil.fullScreen(this);
        // mPresenter is created and attached here; initView calls it, so it must already exist
        // when initView runs.
        mPresenter = new UserInforPresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    public void saveUserInfoSuccess(LoginData userInfo) {
        Log.i("save","==="+new Gson().toJson(userInfo));
        ToastUtil.makeText(mContext,getResources().getString(R.string.save_success)).show();
        // The server's returned LoginData replaces the cache, so the next initView reads the saved
        // values.
        SPUtils.setParam(mContext,"user_info",new Gson().toJson(userInfo));
        // Updating the global keeps the next getSickInfo label lookup in line with the saved
        // illness.
        Constans.SICK_VALUE = userInfo.getCustomer().getSick();
        // In the first-time flow the main screen is opened before closing. In both flows the
        // activity finishes.
        if (!isModify){
            MainActivity.getInstance(mContext,"");
            finish();
        }
        finish();
    }

    @Override
    public void saveUserInfoFial(String message) {

    }

    @Override
    public void getSickInfo(List<SickInfo> data) {
        // The cast expects an ArrayList, which startIntent needs for putParcelableArrayListExtra.
        sickInfos = (ArrayList<SickInfo>) data;
        if (isModify){
            titleName.setText(getResources().getString(R.string.user_infor));
            nameTv.setText(userInfo.getCustomer().getCustomerName());
            // Builds the region as pieces joined by "-": country (abroad only), then province,
            // city and district. For example, domestic province P and city C give "P-C", and
            // abroad country X with province P gives "X-P". Save splits this same text on "-".
            StringBuffer region = new StringBuffer();
            if (APP.isAbroad && !TextUtils.isEmpty(userInfo.getCustomer().getCountry()))region.append(userInfo.getCustomer().getCountry());
            if (!TextUtils.isEmpty(userInfo.getCustomer().getProvince())) {
                if (APP.isAbroad) region.append("-");
                region.append(userInfo.getCustomer().getProvince());
            }
            if (!TextUtils.isEmpty(userInfo.getCustomer().getCity())) {
                region.append("-");
                region.append(userInfo.getCustomer().getCity());
            }
            if (!TextUtils.isEmpty(userInfo.getCustomer().getDistrict())) {
                region.append("-");
                region.append(userInfo.getCustomer().getDistrict());
            }
            regionTv.setText(region.toString());
            // An age of 0 counts as unset and leaves the field blank.
            if (userInfo.getCustomer().getAge() != 0)ageTv.setText(""+userInfo.getCustomer().getAge());
            // Sex 0 leaves the field blank, 1 shows male, and any other value shows female.
            if (userInfo.getCustomer().getSex() == 0){
                sexTv.setText("");
            }else {
                sexTv.setText(userInfo.getCustomer().getSex() == 1?getResources().getString(R.string.male):getResources().getString(R.string.female));
            }
            heightTv.setText(""+userInfo.getCustomer().getHeight());
            // A weight of 0.0 leaves both weight and BMI blank.
            if (userInfo.getCustomer().getWeight() != 0.0){
                weightTv.setText(""+userInfo.getCustomer().getWeight());
                bmiTv.setText(""+ ToolsUtils.formatDouble(userInfo.getCustomer().getBmi()));
            }
            bmiLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneTv.setText(APP.isAbroad? userInfo.getCustomer().getEmail():userInfo.getCustomer().getPhone());
            // Indexes by the global Constans.SICK_VALUE, not by the customer's own value. For
            // example, a value of 2 reads the second list entry's label.
            if (userInfo.getCustomer().getSick() != 0)sickTv.setText(sickInfos.get(Constans.SICK_VALUE-1).getLable());
        }
    }


    @OnClick({R.id.phone_layout,R.id.return_btn, R.id.save_btn, R.id.name_layout, R.id.sick_layout, R.id.region_layout, R.id.sex_layout, R.id.height_layout, R.id.weight_layout,R.id.age_layout})
    public void onViewClicked(View view) {
        // Rapid repeat taps are ignored.
        if (ToolsUtils.isFastClick())return;
        ToolsUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.save_btn:
                String strName = nameTv.getText().toString();
                String strRegion = regionTv.getText().toString();

                String strAge = ageTv.getText().toString();
                String strSex = sexTv.getText().toString();
                String strHeight = heightTv.getText().toString();
                String strWeight = weightTv.getText().toString();
                String strPhone = phoneTv.getText().toString();
                String strSick = sickTv.getText().toString();
                String strBmi = bmiTv.getText().toString();
                // The contact and the BMI are written into userInfo before validation, so they
                // stay changed in memory even when a check below stops the save.
                if (!TextUtils.isEmpty(strPhone)){
                    if (APP.isAbroad){
                        userInfo.getCustomer().setEmail(strPhone);
                    }else {
                        userInfo.getCustomer().setPhone(strPhone);
                    }
                }
                // Rounds to one decimal: 23.46 gives 234.6, which rounds to 235 and divides back
                // to 23.5.
                if (!TextUtils.isEmpty(strBmi))userInfo.getCustomer().setBmi((float) Math.round(Float.parseFloat(strBmi) * 10) / 10);
                // Checks run in a fixed order: name, sick, region, sex, height present, height
                // range, weight range. Only the first failure is shown.
                if (TextUtils.isEmpty(strName)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.name_error)).show();
                    return;
                } else if (TextUtils.isEmpty(strSick)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_select_sick)).show();
                    return;
                } else if (TextUtils.isEmpty(strRegion)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_select_city)).show();
                    return;
                } else if (TextUtils.isEmpty(strSex)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_select_sex)).show();
                    return;
                } else if (TextUtils.isEmpty(strHeight)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_input_height)).show();
                    return;
                } else if (Float.parseFloat(strHeight) > 300 | Float.parseFloat(strHeight) < 106) {
                    ToastUtil.makeText(this, getResources().getString(R.string.height_toast)).show();
                    return;
                } else if (!TextUtils.isEmpty(strWeight) && (Float.parseFloat(strWeight) > 300 | Float.parseFloat(strWeight) < 1) ) {
                    ToastUtil.makeText(this, getResources().getString(R.string.weight_toast)).show();
                    return;
                }

                Map<String, Object> timeMap = new HashMap<>();
                // The split pieces map in the order written by getSickInfo. Abroad, "X-P-C" gives
                // country X, province P and city C; domestically, "P-C" gives province P and city
                // C. A district piece is never sent.
                String[] regionSplit = strRegion.split("-");

                if (!TextUtils.isEmpty(strAge))timeMap.put("age",Integer.parseInt(strAge));
                timeMap.put("id",userInfo.getCustomer().getId());
                if (APP.isAbroad){
                    timeMap.put("country", regionSplit[0]);
                    if (regionSplit.length > 1) timeMap.put("province", regionSplit[1]);
                    if (regionSplit.length > 2) timeMap.put("city", regionSplit[2]);
                }else {
                    timeMap.put("province", regionSplit[0]);
                    if (regionSplit.length > 1) timeMap.put("city", regionSplit[1]);
                }

                timeMap.put("customerName", strName);
                timeMap.put("deviceId", userInfo.getCustomer().getDeviceId());
                if (!TextUtils.isEmpty(strHeight))timeMap.put("height", strHeight);
                if (!TextUtils.isEmpty(strWeight))timeMap.put("weight", strWeight);
                if (APP.isAbroad){
                    timeMap.put("email", strPhone);
                }else {
                    timeMap.put("phone", strPhone);
                }

                // The sick number comes from the label text: the snoring label gives 1, the COPD
                // label gives 2, and any other label, such as the combined one, gives 3.
                if (strSick.equals(getResources().getString(R.string.snoring))) {
                    timeMap.put("sick", 1);
                } else if (strSick.equals(getResources().getString(R.string.copd))) {
                    timeMap.put("sick", 2);
                } else {
                    timeMap.put("sick", 3);
                }
                // strSex passed validation above, so this always runs. The male label gives 1 and
                // any other text gives 2.
                if (!TextUtils.isEmpty(strSex))timeMap.put("sex", strSex.equals(getResources().getString(R.string.male)) ? 1 : 2);

                // Sends the one-decimal value stored into userInfo above, not the raw text.
                if (!TextUtils.isEmpty(strBmi))timeMap.put("bmi", userInfo.getCustomer().getBmi());
                // The analytics event carries the same map that is sent to the server.
                MobclickAgent.onEventObject(mContext,"保存用户信息按钮",timeMap);
                mPresenter.saveUserInfo(this, timeMap);
                break;
            case R.id.name_layout:
                // Request codes tie each row to its field in onActivityResult: 1001 name, 1003
                // region, 1004 sex, 1005 height, 1006 weight, 1007 sick. The current text is sent
                // as "body".
                startIntent(1001, getResources().getString(R.string.name), nameTv.getText().toString());
                break;
            case R.id.sick_layout:
                startIntent(1007, getResources().getString(R.string.sick_str), sickTv.getText().toString());
                break;
            case R.id.region_layout:
                startIntent(1003, getResources().getString(R.string.region), regionTv.getText().toString());
                break;
            case R.id.sex_layout:
                startIntent(1004, getResources().getString(R.string.sex), sexTv.getText().toString());
                break;
            case R.id.height_layout:
                startIntent(1005, getResources().getString(R.string.height), heightTv.getText().toString());
                break;
            case R.id.weight_layout:
                startIntent(1006, getResources().getString(R.string.weight), weightTv.getText().toString());
                break;
            case R.id.phone_layout:
                // The phone row only reacts in domestic mode; abroad, tapping the email row does
                // nothing.
                if (!APP.isAbroad){
                    Intent intent = new Intent(mContext, ModifyPhoneActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent,1010);
                }
                break;
            case R.id.age_layout:
                // Age is chosen as a birth date and stored as a number of years.
                showSelectDialog();
                break;
        }
    }

    // 时间选择器
    public void showSelectDialog() {
        // The earliest selectable birth date; the latest is now.
        long beginTimestamp = DateUtils.str2Long("1920-05-01", false);
        LogUtils.getInstance().e("beginTimestamp==================" + beginTimestamp);
        long endTimestamp = System.currentTimeMillis();
        CustomDatePicker mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Only the computed age in years is kept; the picked date is discarded.
                ageTv.setText(String.valueOf(DateUtils.getAge(new Date(timestamp))));
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);  // 不显示时和分
        mDatePicker.setScrollLoop(false);           // 不允许滚动循环
        mDatePicker.setCanShowAnim(true);           // 允许显示动画
        // The picker opens positioned on this date.
        mDatePicker.show("2000-01-01");
    }

    private void startIntent(int requestCode, String titleStr, String body) {
        Intent intent = new Intent(mContext, CommonInputInfoActivity.class);
        intent.putExtra("title_name", titleStr);
        intent.putExtra("type", requestCode);
        intent.putExtra("body", body);
        // Only the sick picker receives the server list of options.
        if (requestCode == 1007){
            intent.putParcelableArrayListExtra("sickInfo", sickInfos);
            String sickStr = sickTv.getText().toString();
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the fields untouched. For RESULT_OK, data is expected
        // to be present.
        if (resultCode == RESULT_OK) {
            String bodyStr = data.getStringExtra("value");
            switch (requestCode) {
                case 1001:
                    nameTv.setText(bodyStr);
                    break;
                case 1003:
                    regionTv.setText(bodyStr);
                    break;
                case 1004:
                    sexTv.setText(bodyStr);
                    break;
                case 1005:
                    // Rounds to one decimal the same way as the BMI: "170.25" gives 1702.5, which
                    // rounds to 1703 and becomes 170.3.
                    heightTv.setText(""+(float) Math.round(Float.parseFloat(bodyStr) * 10) / 10);
                    break;
                case 1006:
                    weightTv.setText(""+(float) Math.round(Float.parseFloat(bodyStr) * 10) / 10);
                    break;
                case 1007:
                    setSickData(bodyStr);
                    break;
                case 1010:
                    // A new phone number is written to the cache straight away, whether or not the
                    // profile is saved later.
                    userInfo.getCustomer().setPhone(bodyStr);
                    SPUtils.setParam(mContext,"user_info",new Gson().toJson(userInfo));
                    phoneTv.setText(bodyStr);
                    break;
            }

        }
    }

    private void setSickData(String bodyStr) {
        // The picker returns "label,number", for example "COPD,2". Any other shape is ignored.
        String[] split = bodyStr.split(",");
        if (split != null && split.length == 2) {

            if(isModify){
                // The device's level type, 1 or 2, decides which sick changes are allowed in
                // modify mode.
                int deviceType = ToolsUtils.isDoubleLevelDevice(userInfo.getCustomer().getDeviceId());
                // sickValue takes the new number before any dialog, even when the label change is
                // refused or cancelled.
                sickValue = split[1];
                // A type-1 device with any number other than 1 gets a notice with only a go-back
                // button, and the label stays unchanged.
                if (Integer.parseInt(split[1]) != 1 && deviceType == 1){
                    showConfirmDialog(getResources().getString(R.string.illness_tipe),
                            getResources().getString(R.string.go_back), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupDialog.dismiss();
                                }
                            }, null, null);

                }else {
                    // A type-2 device asks for confirmation only when dialogTitle reports an
                    // illness being dropped; otherwise the label changes directly.
                    if (deviceType == 2){
                        String dialogTitle = dialogTitle(sickTv.getText().toString(), split[0]);
                        if (dialogTitle.length()>1){
                            showConfirmDialog(getResources().getString(R.string.illness_change1)+dialogTitle+getResources().getString(R.string.illness_change2)+split[0]+getResources().getString(R.string.illness_change3),
                                    getResources().getString(R.string.confirm_change), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            sickTv.setText(split[0]);
                                        }
                                    },getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupDialog.dismiss();
                                        }
                                    });
                        }else {
                            sickTv.setText(split[0]);
                        }
                    }else {
                        sickTv.setText(split[0]);
                    }
                }
            }else {
                // First-time entry applies the choice with no device checks.
                sickTv.setText(split[0]);
                sickValue = split[1];
            }
        }
    }

    /***
     *  copd=编号2, 鼾症=编号1
     * @param sickStr 当前的疾病
     * @param type  点击的疾病
     * @return 需要提示变更的疾病，无需提示时为空串
     */
    private String dialogTitle(String sickStr,String type){
        // With the combined label current, picking either single illness returns the other one.
        // With one single illness current, picking the other single illness returns the current
        // one. Any other pair returns an empty string.
        String title = "";
        if (sickStr.equals(getResources().getString(R.string.Snoring_copd))){
            if (type.equals(getResources().getString(R.string.snoring))){
                title = getResources().getString(R.string.copd);
            }
            if (type.equals(getResources().getString(R.string.copd))){
                title = getResources().getString(R.string.snoring);
            }
        }else if (sickStr.equals(getResources().getString(R.string.snoring))){
            if (type.equals(getResources().getString(R.string.copd))){
                title = getResources().getString(R.string.snoring);
            }
        }else if (sickStr.equals(getResources().getString(R.string.copd))){
            if (type.equals(getResources().getString(R.string.snoring))){
                title = getResources().getString(R.string.copd);
            }
        }
        return title;
    }


    private void showConfirmDialog(String message, String postiveText, View.OnClickListener postiveListener, String navigateText, View.OnClickListener navigateListener) {
        popupDialog = PopupDialog.create(this,getResources().getString(R.string.tips),
                 message,
                 postiveText, postiveListener, navigateText, navigateListener, false, false, false, false);
        popupDialog.show();
        // Clearing these two flags after show() lets the dialog window take focus and interact
        // with the input method.
        popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }


    @Override
    public void setBmiView(Float bmi) {
        // Rounds to one decimal like the other fields and stores the same value in userInfo, which
        // save sends when bmiTv is not empty.
        bmiTv.setText(""+(float) Math.round(bmi * 10) / 10);
        userInfo.getCustomer().setBmi((float) Math.round(bmi * 10) / 10);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }


}
