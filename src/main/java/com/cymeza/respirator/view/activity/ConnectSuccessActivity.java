/*
 * Shows a screen after a successful connection, titled with the distribution_network string. A
 * CountTimeUtils instance created with 3L reports each tick into tv_time and, on finish, routes to
 * the main activity through ARouter. The back icon only closes this screen.
 */
package com.cymeza.respirator.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConnectSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_success;
    }


    private ImageView iv_back;
    private ImageView ivPicture;
    private TextView content;
    private TextView btnBack;
    private TextView tv_time;
    public static final String CONTENT_TYPE = "content_type";
    public static final String ACTION_TYPE = "action_type";
    private int actionType;
    private int deviceType;

    @Override
    protected void initView() {
        super.initView();

        setTitle(getString(R.string.distribution_network));
        iv_back = findViewById(R.id.iv_back);
        ivPicture = findViewById(R.id.guide_picture);
        content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);
        TextUtils.setBoldText(content);

    }

    @Override
    protected void initData() {
        super.initData();
        // onTick writes to tv_time, which is assigned in initView, so that field must be bound
        // before the first tick arrives.
        startSuccessTimer();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 倒计时结束后跳转到主页
    private void startSuccessTimer() {
        // The anonymous subclass supplies both callbacks and keeps a reference to this activity's
        // views for as long as the timer runs.
        CountTimeUtils countTimeUtils = new CountTimeUtils(3L) {
            @Override
            public void onTick(long diff) {
                // Appends an "s" suffix, so a diff of 3 is shown as "3s".
                tv_time.setText(diff + "s");
            }

            @Override
            public void onFinish() {
                // Navigation uses the route string alone, and this callback does not call finish()
                // on the current activity.
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
        };
        countTimeUtils.start();
    }
}
