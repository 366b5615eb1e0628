/*
 * Second screen of the first-connection guide. It picks a guide image and an instruction text from
 * the device type passed in the intent, then sends the user onward, back, or to the help screen.
 * The image also depends on the global APP.isAbroad flag, which gives four possible images and two
 * texts. deviceId is read once in initView and reused by the click handler.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;

public class ConnectNetStep2Activity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.next_step_2_btn)
    Button nextStepBtn;
    @BindView(R.id.cant_find_btn)
    TextView cantFindBtn;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Holds the "deviceType" intent extra; it is null when the caller sent none.
     */
    private String deviceId;
    @Override
    protected int getLayout() {
        return R.layout.activity_connect_net_step2;
    }

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.first_connect));
        deviceId=getIntent().getStringExtra("deviceType");
        // This is a case-sensitive substring test. "XAS1" takes the first branch, while "as1" or a
        // null value take the else branch, which shows the double-guide image and the second text.
        if (deviceId != null && deviceId.contains("AS")){
            if (APP.isAbroad){
                ivGuide.setImageResource(R.mipmap.icon_abroad_guide_2);
            }else {
                ivGuide.setImageResource(R.mipmap.icon_guide_2);
            }
        tvDes.setText(R.string.click_connect_router);
        }else {
            if (APP.isAbroad){
                ivGuide.setImageResource(R.mipmap.icon_abroad_double_guide1);
            }
            else {
                ivGuide.setImageResource(R.mipmap.icon_double_guide1);
            }
            tvDes.setText(R.string.click_connect_router1);
        }

    }

    @OnClick({R.id.next_step_2_btn, R.id.return_btn, R.id.cant_find_btn})
    public void onClickView(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.next_step_2_btn:
                // Starts step three with an empty intent, so the device type is not carried past
                // this screen.
                startActivity(new Intent(mContext, ConnectNetStep3Activity.class));
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.cant_find_btn:
                intent.setClass(mContext, ConnectNetHelpActivity.class);
                // The help screen receives the device type plus image type 2. Step three sends
                // image type 1 and no device type.
                intent.putExtra("deviceType", deviceId);
                intent.putExtra("imageType",2);
                startActivity(intent);
                break;
        }
    }


}
