/*
 * Screen where the user picks one of two connection rows, wifi or nb, for the device bound to
 * their customer account. On start it parses the stored "user_info" JSON as LoginData and asks the
 * presenter for the device type of that customer's id. A successful reply stores the type string,
 * shows the confirm button and highlights the wifi row. A failed reply hides the button. Tapping a
 * row records the choice and repaints both rows from whether the type string contains "AS" or
 * "BF". Confirming with the wifi choice opens ConnectNetStep1Activity, and any other choice
 * returns to MainActivity.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.ActivityUtil;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.google.gson.Gson;

public class SelectDeviceTypeActivity extends BaseActivity<SelectDeviceTypeContract.SelectDeviceTypePre> implements SelectDeviceTypeContract.SelectDeviceTypeView {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.btn_select)
    Button btnSelect;
    @BindView(R.id.ll_wifi)
    LinearLayout llWifi;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.ll_nb)
    LinearLayout llNb;
    @BindView(R.id.iv_nb)
    ImageView ivNb;
    @BindView(R.id.tv_nb)
    TextView tvNb;
    /**
     * The chosen row: 0 for wifi, 1 for nb. It starts at 0, which matches the wifi row that the
     * success callback highlights.
     */
    private int type = 0;
    /**
     * The device type string from the server. It stays null until
     * getCustomerBundlingDeviceIdSuccess runs, and while it is null, row taps repaint nothing.
     */
    private String deviceId;

    @Override
    protected void initView() {
        titleName.setText("");
        // The customer id taken from the saved login JSON is the value sent as the presenter's
        // account argument.
        mPresenter.getCustomerBundlingDeviceId(mContext, new Gson().fromJson(SPUtils.getParamString(this, "user_info"), LoginData.class).getCustomer().getId());
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // initView calls mPresenter, so the presenter has to be created and attached here before
        // that call.
        mPresenter = new SelectDeviceTypePresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_device_type;
    }

    @OnClick({R.id.return_btn, R.id.btn_select, R.id.ll_wifi, R.id.ll_nb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.btn_select:
                // Uses the recorded choice even when select() returned early without repainting,
                // because type is set before select() is called.
                if (type == 0) {
                    Intent intent = new Intent(mContext, ConnectNetStep1Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Closes every tracked activity except this one, then this one finishes last,
                    // so MainActivity.getInstance runs while this context is still alive.
                    ActivityUtil.getInstance().finishAllActivityExcept(SelectDeviceTypeActivity.class);
                    MainActivity.getInstance(mContext, "");
                    finish();
                }
                break;
            case R.id.ll_wifi:
                type = 0;
                // The class field deviceId is passed in, so a tap made before the server reply
                // arrives changes type without changing any image.
                select(deviceId, 0);
                break;
            case R.id.ll_nb:
                type = 1;
                select(deviceId, 1);
                break;
        }
    }

    /**
     * The four checks are independent ifs, not else-ifs. A type string containing neither "AS" nor
     * "BF" changes nothing, and one containing both ends with the "BF" images and colors, because
     * those checks run last. Example: "BF…" with type 1 sets nb_double_select and colors the nb
     * text color_1ED1D1, while the wifi row drops to color_666666.
     */
    private void select(String deviceId, int type) {
        if (deviceId == null) {
            return;
        }
        if (deviceId.contains("AS") && type == 0) { //AS 单囊 wifi
            ivWifi.setImageResource(R.mipmap.wifi_single_select);
            tvWifi.setTextColor(getResources().getColor(R.color.color_005BFF));
            ivNb.setImageResource(R.mipmap.nb_single_unselect);
            tvNb.setTextColor(getResources().getColor(R.color.color_666666));
        }
        if (deviceId.contains("AS") && type == 1) {
            ivWifi.setImageResource(R.mipmap.wifi_single_unsel);
            tvWifi.setTextColor(getResources().getColor(R.color.color_666666));
            ivNb.setImageResource(R.mipmap.nb_single_select);
            tvNb.setTextColor(getResources().getColor(R.color.color_005BFF));
        }
        // The double-row case uses color_1ED1D1 for the selected label, where the "AS" case uses
        // color_005BFF.
        if (deviceId.contains("BF") && type == 0) {  //双囊 wifi
            ivWifi.setImageResource(R.mipmap.wifi_double_select);
            tvWifi.setTextColor(getResources().getColor(R.color.color_1ED1D1));
            ivNb.setImageResource(R.mipmap.nb_double_unselect);
            tvNb.setTextColor(getResources().getColor(R.color.color_666666));
        }
        if (deviceId.contains("BF") && type == 1) {
            ivWifi.setImageResource(R.mipmap.wifi_double_unselect);
            tvWifi.setTextColor(getResources().getColor(R.color.color_666666));
            ivNb.setImageResource(R.mipmap.nb_double_select);
            tvNb.setTextColor(getResources().getColor(R.color.color_1ED1D1));
        }
    }

    @Override
    public void getCustomerBundlingDeviceIdSuccess(CustomerBundlingDeviceIdData results) {
        // When the reply carries no type, nothing changes, and deviceId stays null.
        if (results.getDeviceType() != null) {
            deviceId = results.getDeviceType();
            btnSelect.setVisibility(View.VISIBLE);
            // Any type not containing "AS" gets the double images here, including one that lacks
            // "BF", which select() would leave unchanged.
            if (deviceId.contains("AS")) { //单囊
                ivWifi.setImageResource(R.mipmap.wifi_single_select);
                tvWifi.setTextColor(getResources().getColor(R.color.color_005BFF));
                ivNb.setImageResource(R.mipmap.nb_single_unselect);
                tvNb.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                ivWifi.setImageResource(R.mipmap.wifi_double_select);
                tvWifi.setTextColor(getResources().getColor(R.color.color_005BFF));
                ivNb.setImageResource(R.mipmap.nb_double_unselect);
                tvNb.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
    }

    @Override
    public void getCustomerBundlingDeviceIdFial(String strr) {
        // Hiding the button leaves no way to confirm a choice on this screen.
        btnSelect.setVisibility(View.GONE);
    }
}
