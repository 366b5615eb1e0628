/*
 * Shows a single editing screen whose mode comes from the "type" extra and returns the edited
 * value to the caller under the "value" extra. initView reveals and sets up one panel for that
 * mode: a text field, a sex selector, a location row or a list. Taps and edits enable the save
 * button, and setResult then packs the value for the current type. The location row works one of
 * two ways. When APP.isAbroad is set, initPermissions leads through permissionRegisterSuccess to a
 * MapLocationUtil that posts results to locationHandler. Otherwise selectCity opens a
 * province/city picker fed from cached JSON.
 */
package com.cymeza.breathcloud.view.activity.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.model.RegistLoadInfo;
import com.cymeza.breathcloud.model.Result;
import com.cymeza.breathcloud.model.SickInfo;
import com.cymeza.breathcloud.utils.DialogTools;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.breathcloud.utils.MapLocationUtil;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.adapter.SickInfoAdapter;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import haitao.numberpicker.entity.CityResult;
import haitao.numberpicker.view.AlertCityPicker;
import haitao.numberpicker.view.CityPicker;

import java.util.ArrayList;

/**
 * 通用的输入框，type
 */

public class CommonInputInfoActivity extends AppCompatActivity implements MPermissionHelper.PermissionCallBack{
    private String TAG = "CommonInputInfoActivity";

    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.unit_tv)
    TextView unitTv;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.location_rl)
    RelativeLayout locationRl;
    @BindView(R.id.input_info_ll)
    LinearLayout inputInfoLl;
    @BindView(R.id.man_iv)
    ImageView manIv;
    @BindView(R.id.sex_man_rl)
    RelativeLayout sexManRl;
    @BindView(R.id.woman_iv)
    ImageView womanIv;
    @BindView(R.id.sex_woman_rl)
    RelativeLayout sexWomanRl;
    @BindView(R.id.sex_select_layout)
    LinearLayout sexSelectLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Screen mode read in onCreate; it defaults to -1 when the extra is absent, which matches no
     * case in initView or setResult.
     */
    private int type;
    /**
     * Set only by tapping a sex row; initView's preselection from body changes the icons but
     * leaves this empty, so saving without a tap returns "".
     */
    private String sexStr = "";
    private String title_name;
    private String body;
    private MPermissionHelper permissionHelper;
    /**
     * Request code for the system location settings screen; onActivityResult re-runs
     * initPermissions when it returns.
     */
    private final static int LOCATION_RESULT = 1032;//去系统地点设置结果
    private PopupDialog popupDialog;
    /**
     * Last confirmed picker choice from selectCity, used only to build the text in cityTv.
     */
    private CityResult cityResult;

    /**
     * Created in permissionRegisterSuccess and stopped by locationHandler once a location message
     * arrives.
     */
    private MapLocationUtil locationUtil;
    /**
     * Label and value of the tapped list item in mode 1007, joined as "label,value" by setResult;
     * if no item is tapped both stay null and the result reads "null,null".
     */
    private String lable;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input_info);
        // Binding must happen before initView, which reads every bound view.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        type = getIntent().getIntExtra("type", -1);
        title_name = getIntent().getStringExtra("title_name");
        body = getIntent().getStringExtra("body");
        initView();
    }

    /**
     * Each case makes one panel visible; panels not touched keep their layout visibility.
     */
    private void initView() {
        titleName.setText(title_name);
        switch (type) {
            case 1001:
            case 1009:
                inputInfoLl.setVisibility(View.VISIBLE);
                // The text is set before the watcher is attached, so the prefilled body does not
                // enable save; modes 1005 and 1006 attach first, so their prefilled body does.
                inputEt.setText(body);
                unitTv.setVisibility(View.GONE);
                setTextChangedListener();
                inputEt.setInputType(InputType.TYPE_CLASS_TEXT);//输入的字母数字和标点
                // setFilters replaces any existing filters; 20 characters is the only limit here.
                inputEt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(20)
                });
                break;
            case 1002:
                inputInfoLl.setVisibility(View.VISIBLE);
                unitTv.setVisibility(View.GONE);
                setTextChangedListener();
                // Unlike the other text modes, body is not copied into the field for this mode.
                inputEt.setInputType(InputType.TYPE_CLASS_PHONE);//键盘上全是数字
                inputEt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(11)
                });
                break;
            case 1004:
                sexSelectLayout.setVisibility(View.VISIBLE);
                // If body matches neither localized string, both icons keep their layout state.
                if (body.equals(getResources().getString(R.string.male))) {
                    manIv.setVisibility(View.VISIBLE);
                    womanIv.setVisibility(View.GONE);
                }
                if (body.equals(getResources().getString(R.string.female))) {
                    manIv.setVisibility(View.GONE);
                    womanIv.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                locationRl.setVisibility(View.VISIBLE);
                // Abroad, location starts at once; otherwise nothing happens until the row is
                // tapped and selectCity runs.
                if(APP.isAbroad) {
                    initPermissions();
                }
                break;
            case 1005:
                inputInfoLl.setVisibility(View.VISIBLE);
                unitTv.setVisibility(View.VISIBLE);
                unitTv.setText("cm");
                setTextChangedListener();
                inputEt.setText(body);
                // The limit counts characters, including the decimal point, so "175.5" fits but
                // "175.55" is cut to five characters.
                inputEt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(5)
                });
                inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//只能输入浮点数
                break;
            case 1006:
                inputInfoLl.setVisibility(View.VISIBLE);
                unitTv.setVisibility(View.VISIBLE);
                unitTv.setText("kg");
                setTextChangedListener();
                inputEt.setText(body);
                inputEt.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(5)
                });
                inputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//只能输入浮点数
                break;
            case 1007:
                recyclerView.setVisibility(View.VISIBLE);
                ArrayList<SickInfo> sickInfoList = getIntent().getParcelableArrayListExtra("sickInfo");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                SickInfoAdapter adapter = new SickInfoAdapter(this, sickInfoList);
                recyclerView.setAdapter(adapter);

                //设置默认选择项
                for (int i = 0; i < sickInfoList.size(); i++) {
                    String lable = sickInfoList.get(i).getLable();
                    if (body.equals(lable)) {
                        adapter.setDefSelect(i);
                    }
                }
                // A tap enables save, moves the selection and stores that item's label and value
                // for setResult.
                adapter.setOnItemListener((v, pos, b) -> {
                    saveBtn.setEnabled(true);
                    saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
                    adapter.setDefSelect(pos);
                    lable = sickInfoList.get(pos).getLable();
                    value = sickInfoList.get(pos).getValue();
                });
                break;

        }
    }

    /*
     * 监听输入框内容
     * */
    private void setTextChangedListener() {
        // onTextChanged enables save on every edit, and afterTextChanged runs after it and
        // disables save again when the field is empty. For example, deleting the last character
        // first enables save and then disables it.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.getInstance().e("onTextChanged============================");
                saveBtn.setEnabled(true);
                saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputEt.getText().toString().equals("")) {
                    saveBtn.setEnabled(false);
                    saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg_empty));
                }
            }
        });
    }

    /**
     * 请求定位权限
     */
    private void initPermissions() {
        // The wait dialog is closed by locationHandler on any message or by
        // permissionRegisterError.
        DialogTools.showDialog(this);
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        permissionHelper = new MPermissionHelper(this);
        // Results come back through this activity's permissionRegisterSuccess or
        // permissionRegisterError, via onRequestPermissionsResult.
        permissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The positive button opens the system location settings for LOCATION_RESULT and closes the
     * dialog; the cancel button has no listener.
     */
    public void toOpenGPS() {
        popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips), getResources().getString(R.string.not_open_gps),
                getResources().getString(R.string.To_open), v -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_RESULT);
                    popupDialog.cancel();
                }, getResources().getString(R.string.cancel), null,
                false, false, false, false);
        popupDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the helper can pick the success or error callback.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }

    /**
     * Every message closes the wait dialog, but only what == 11 is read, with obj cast to
     * BDLocation.
     */
    Handler locationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogTools.dismissWaitDialog();
            // 定位结果消息
            if (msg.what == 11) {
                BDLocation bdLocation = (BDLocation) msg.obj;
                String country = bdLocation.getCountry();
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                // An empty province counts as failure: save is disabled and the error string is
                // shown.
                if (TextUtils.isEmpty(province)) {
                    saveBtn.setEnabled(false);
                    saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg_empty));
                    cityTv.setText(getResources().getString(R.string.location_error));
                } else {
                    saveBtn.setEnabled(true);
                    saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
                    if(APP.isAbroad){
                        // Each "市" in the province is removed but the city is left as is. For
                        // example, country "中国", province "上海市" and city "上海市" give "中国-上海-上海市".
                        cityTv.setText(country + "-" +province.replace("市", "") + "-" + city);
                    }else{
                        cityTv.setText(province.replace("市", "") + "-" + city);
                    }

                }
                // Stops after the first location result, whether it succeeded or not.
                locationUtil.stopLocation();
            }
        }
    };

    @OnClick({R.id.return_btn, R.id.save_btn, R.id.location_rl, R.id.sex_man_rl, R.id.sex_woman_rl})
    public void onViewClicked(View view) {
        // Clicks that isFastClick reports as too quick are dropped.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.save_btn:
                setResult();
                break;
            case R.id.location_rl:
                if(APP.isAbroad){
                    initPermissions();
                }else {
                    selectCity();
                }
                break;
            case R.id.sex_man_rl:
                manIv.setVisibility(View.VISIBLE);
                womanIv.setVisibility(View.GONE);
                sexStr = getResources().getString(R.string.male);
                saveBtn.setEnabled(true);
                saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
                break;
            case R.id.sex_woman_rl:
                manIv.setVisibility(View.GONE);
                womanIv.setVisibility(View.VISIBLE);
                sexStr = getResources().getString(R.string.female);
                saveBtn.setEnabled(true);
                saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
                break;
        }
    }

    /**
     * Types not listed, such as -1, still return RESULT_OK, with an intent that has no "value"
     * extra.
     */
    private void setResult(){
        Intent intent = new Intent();
        switch (type){
            case 1001:
            case 1002:
            case 1005:
            case 1006:
            case 1009:
                intent.putExtra("value",inputEt.getText().toString());
                break;
                case 1003://地区
                    intent.putExtra("value",cityTv.getText().toString());
                    break;
                case 1007://病症
                    intent.putExtra("value",lable+","+value);
                    break;
                case 1004://性别
                    intent.putExtra("value",sexStr);
                    break;
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    private void selectCity() {
        // The address JSON is cached under "address". The first call loads it with
        // ToolsUtils.getJson from addressJson.json and stores it, so later calls skip the file
        // read.
        String value = SPUtils.getParamString(this, "address");
        if (TextUtils.isEmpty(value)) {
            value = ToolsUtils.getJson(this, "addressJson.json");
            SPUtils.setParam(this, "address", value);
        }
        // Parsed in two stages: fastjson reads the Result wrapper, then Gson reads its response
        // string into RegistLoadInfo.
        com.cymeza.breathcloud.model.Result result = JSON.parseObject(value, com.cymeza.breathcloud.model.Result.class);
        RegistLoadInfo registLoadInfo = new Gson().fromJson(result.getResponse(), RegistLoadInfo.class);
        // The city list is handed to CityPicker through a static setter before the picker dialog
        // is built.
        CityPicker.setProvince(registLoadInfo.getCity_list());
        new AlertCityPicker.Builder(this)
                .setOnItemClickListener(new AlertCityPicker.OnItemClickListener() {
                    @Override
                    public void endSelect(CityResult cityResult, boolean isCancel) {
                        // A cancelled picker leaves cityTv, cityResult and the save button
                        // unchanged.
                        if (!isCancel) {
                            CommonInputInfoActivity.this.cityResult = cityResult;
                            saveBtn.setEnabled(true);
                            saveBtn.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg));
                            cityTv.setText(CommonInputInfoActivity.this.cityResult.getProviceName().replace("市", "") + "-" + CommonInputInfoActivity.this.cityResult.getCityName());

                        }
                    }
                }).setTitle("城市").setCancelable(false).hideRegion().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever resultCode the settings screen returned, so the permission and location
        // flow restarts each time the user comes back.
        if (requestCode == LOCATION_RESULT) {
            //判断有没有打开定位，就开启定位
            initPermissions();
        }
    }

    @Override
    public void permissionRegisterSuccess(String... permission) {
        if (MapLocationUtil.isOpenGPS(this)) {
            MapLocationUtil.openGPS(this);
        }

        // When location is disabled, the settings dialog is shown, but the location utility below
        // is still created and started.
        boolean locationEnabled = MapLocationUtil.isLocationEnabled(this);
        if (!locationEnabled) {
            toOpenGPS();
        }

        locationUtil = new MapLocationUtil(this);
        // locationHandler receives this utility's results on the main thread and stops it after
        // the first result.
        locationUtil.setLocalPoint(locationHandler);

    }

    @Override
    public void permissionRegisterError(String... permission) {
        // Only closes the wait dialog and logs; cityTv and the save button stay as they were.
        DialogTools.dismissWaitDialog();
        LogUtils.getInstance().e("获取权限失败");
    }
}
