/*
 * Third screen of the first-connection guide. It shows a fixed title and a guide image chosen only
 * by APP.isAbroad, then sends the user to FirstConnectNetActivity, back to step two, or to the
 * help screen. Unlike step two, it reads no intent extras.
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

public class ConnectNetStep3Activity extends BaseActivity {
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.next_step_3_btn)
    Button nextStepBtn;
    @BindView(R.id.cant_find_btn)
    TextView cantFindBtn;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected int getLayout() {
        return R.layout.activity_connect_net_step3;
    }

    @Override
    protected void initView() {
        titleName.setText(getResources().getString(R.string.first_connect));
        if (APP.isAbroad){
            ivGuide.setImageResource(R.mipmap.icon_abroad_guide_5);
        }
        else {
            ivGuide.setImageResource(R.mipmap.icon_guide_5);
        }
    }

    @OnClick({R.id.next_step_3_btn, R.id.return_btn, R.id.cant_find_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.next_step_3_btn:
                // No extras are passed, so the next screen starts without a device type.
                startActivity(new Intent(mContext, FirstConnectNetActivity.class));
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.cant_find_btn:
                Intent intent = new Intent(mContext, ConnectNetHelpActivity.class);
                // Sends image type 1 where step two sends 2. No device type is forwarded from this
                // screen.
                intent.putExtra("imageType", 1);
                startActivity(intent);
                break;
        }
    }
}
