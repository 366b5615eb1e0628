/*
 * First step of the first device connection. It reads the stored login, asks the presenter for the
 * device bound to that customer, and shows a guide image chosen by the returned device type.
 * mPresenter is created and attached in onViewCreated and used in initView, so onViewCreated has
 * to run first. The next button passes the device type to ConnectNetStep2Activity.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.respirator.utils.SPUtils;
import com.google.gson.Gson;

public class ConnectNetStep1Activity extends BaseActivity<ConnectNetStep1Presenter> implements ConnectNetStep1Contract.ConnectNetStep1View {


    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.next_step_1_btn)
    Button nextSetpBtn;

    /**
     * Set only by the success callback, so it stays null if the request fails or returns no type.
     */
    private String deviceType;

    @Override
    protected int getLayout() {
        return R.layout.activity_connect_net_step1;
    }

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.first_connect));
        // The "user_info" preference holds the login as JSON, which is parsed back into LoginData
        // to get the customer id sent to the presenter.
        String accountDate = SPUtils.getParamString(this,"user_info");
        LoginData loginData =  new Gson().fromJson(accountDate, LoginData.class);
        mPresenter.getCustomerBundlingDeviceId(mContext,loginData.getCustomer().getId());
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mPresenter = new ConnectNetStep1Presenter(new DataClient());
        mPresenter.attachView(this);
    }

    @OnClick({R.id.next_step_1_btn, R.id.return_btn})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.next_step_1_btn:
                intent = new Intent(mContext, ConnectNetStep2Activity.class);
                // Passed as it is, so the next screen gets null if the lookup has not succeeded
                // yet.
                intent.putExtra("deviceType",deviceType);
                startActivity(intent);
                break;
            case R.id.return_btn:
                finish();
                break;
        }
    }

    @Override
    public void getCustomerBundlingDeviceIdSuccess(CustomerBundlingDeviceIdData data) {
        Log.i("deviceType","--->"+data.getDeviceType());
        // Example: a type containing "AS" picks guide_1, or its abroad variant when APP.isAbroad
        // is set. A type containing "BF" picks icon_double_guide0 in both regions. Any other type
        // leaves the image unchanged but is still stored for the next step. "AS" is checked first,
        // so it wins when a type contains both.
        if(data.getDeviceType() != null){
            deviceType = data.getDeviceType();
            if (deviceType.contains("AS")) {
                if(APP.isAbroad){
                    ivGuide.setImageResource(R.mipmap.icon_abroad_guide_1);
                }else {
                    ivGuide.setImageResource(R.mipmap.icon_guide_1);
                }
            } else if (deviceType.contains("BF")) {
              //BF
                if(APP.isAbroad){
                    ivGuide.setImageResource(R.mipmap.icon_double_guide0);
                }else {
                    ivGuide.setImageResource(R.mipmap.icon_double_guide0);
                }
            }
        }
    }

    /**
     * A failure changes nothing, so deviceType stays null and the layout's own image remains.
     */
    @Override
    public void getCustomerBundlingDeviceIdFial(String msg) {

    }
}
