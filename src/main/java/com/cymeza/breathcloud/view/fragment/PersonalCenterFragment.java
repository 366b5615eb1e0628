/*
 * Shows the customer's name, a masked phone number or the email, and the app cache size, and opens
 * other screens when its rows are tapped. initView fills in the cache size once. onResume reloads
 * the user details from the saved user_info JSON on every resume, unless the hosting MainActivity
 * has a non-empty deviceId; in that case it hides the name and device-management rows instead.
 * onViewClicked reads the infoBean and deviceId values that onResume stores, so it depends on
 * onResume having run first.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.fragment.BaseMVPFragment;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.DataCleanManager;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.view.activity.personal.DeviceManageActivity;
import com.cymeza.breathcloud.view.activity.personal.SettingActivity;
import com.cymeza.breathcloud.view.activity.personal.UsingHelpActivity;
import com.cymeza.breathcloud.view.activity.register.UserInfoActivity;
import com.google.gson.Gson;

public class PersonalCenterFragment extends BaseMVPFragment<PersonalCenterPresenter> implements PersonalCenterContract.PersonalCenterView {


    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.center_name_tv)
    TextView centerNameTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.center_name_layout)
    RelativeLayout centerNameLayout;
    @BindView(R.id.using_help_layout)
    LinearLayout usingHelpLayout;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.clear_cache_layout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.sign_out_btn)
    Button signOutBtn;
    @BindView(R.id.setup_language_layout)
    LinearLayout setupLanguageLayout;
    @BindView(R.id.device_manage_layout)
    LinearLayout deviceManageLayout;

    /**
     * Parsed from the saved user_info JSON in onResume. It is not set when deviceId is non-empty,
     * and in that case the rows whose handlers use it are hidden.
     */
    private LoginData infoBean;
    /**
     * Copied from MainActivity on each resume. A non-empty value selects the reduced layout and
     * makes the about row pass TouristsMode true.
     */
    private String deviceId;

    @Override
    protected void initView(View view) {
        // The cache size is read only here and after a clear in onViewClicked.
        cacheTv.setText(DataCleanManager.getTotalCacheSize(mContext));
        centerNameTv.setSelected(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.getInstance().e("onResume===================");
        // Casting getActivity() ties this fragment to MainActivity. Hosting it in any other
        // activity throws ClassCastException here.
        deviceId = ((MainActivity)getActivity()).deviceId;
        // TextUtils.isEmpty treats null and "" alike, so both take the branch that shows customer
        // details.
        if (TextUtils.isEmpty(deviceId)) {
            String string = SPUtils.getParamString(mContext, "user_info");
            // infoBean is used straight after this line, so user_info must already hold LoginData
            // JSON that includes a customer.
            infoBean = new Gson().fromJson(string, LoginData.class);
            centerNameTv.setText(infoBean.getCustomer().getCustomerName());
            String phone = infoBean.getCustomer().getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // Keeps characters 0 to 2 and everything from index 7 onward, for example
                // 13812345678 becomes 138****5678. The number must have at least 7 characters, or
                // substring throws.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            }
            // When APP.isAbroad is set, the email is shown and the masked phone is not used.
            phoneNumberTv.setText(APP.isAbroad ? infoBean.getCustomer().getEmail() : phone);
        } else {
            // Hides the two rows whose click handlers use infoBean, which this branch does not
            // load.
            centerNameLayout.setVisibility(View.GONE);
            deviceManageLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected PersonalCenterPresenter createPresenter() {
        // No presenter is created, so nothing in this fragment reaches the contract's getToken.
        return null;
    }

    /**
     * A single handler for all the bound rows and the sign-out button; it branches on the id of
     * the tapped view.
     */
    @OnClick({R.id.center_name_layout, R.id.using_help_layout, R.id.clear_cache_layout, R.id.device_manage_layout, R.id.about_layout, R.id.sign_out_btn, R.id.setup_language_layout})
    public void onViewClicked(View view) {
        // Returns without doing anything when ToolsUtils.isFastClick reports a click that came too
        // soon after the last one.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        // A single Intent is created here, and only the cases that use it give it a target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.center_name_layout:
                intent.setClass(mContext, UserInfoActivity.class);
                // putExtra accepts this object only because LoginData is Serializable or
                // Parcelable, which this call requires in order to compile.
                intent.putExtra("userInfo", infoBean);
                intent.putExtra("isModify", true);
                startActivity(intent);
                break;
            case R.id.using_help_layout:
                startActivity(new Intent(mContext, UsingHelpActivity.class));

                break;
            case R.id.about_layout:
                intent.setClass(mContext, SettingActivity.class);
                // TouristsMode is true exactly when deviceId is non-empty, the same test onResume
                // uses to choose which rows to show.
                if (!TextUtils.isEmpty(deviceId)) {
                    intent.putExtra("TouristsMode", true);
                } else {
                    intent.putExtra("TouristsMode", false);
                }
                startActivity(intent);
                break;
            case R.id.clear_cache_layout:
                // Clears the cache and then reads the size again, so the text shows what is
                // actually left.
                DataCleanManager.clearAllCache(mContext);
                cacheTv.setText(DataCleanManager.getTotalCacheSize(mContext));
                break;
            case R.id.device_manage_layout:
                intent.setClass(mContext, DeviceManageActivity.class);
                // Passes the customer id from the parsed login data as the cid extra.
                intent.putExtra("cid", infoBean.getCustomer().getId());
                startActivity(intent);
                break;
            case R.id.sign_out_btn:
                // Clears the stored preferences through SPUtils, opens login, and finishes the
                // hosting activity so that going back does not return to it.
                SPUtils.clear(mContext);
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }
}
