/*
 * Walks the user through two on-device steps before hotspot network setup, showing one step at a
 * time. The current step and a device type derived from the serial number drive showStep, which
 * swaps the image and the texts. The next button moves from the first step to the second, and from
 * the second routes to the connection screen. Back and the title-bar return go from the second
 * step back to the first. initView must run before initData, because showStep writes to the views
 * that initView looks up.
 */
package com.cymeza.respirator.view.activity;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：呼吸机配网引导页：分两步引导用户在设备上打开配网热点（第1步点“下一步”/旋转旋钮，第2步点“开始”），
 * 每一步都可查看找不到按钮时的图示（NotFindDetailActivity），完成后进入热点配网（NewConnectActivity）
 */
public class GuideActivity extends BaseActivity {

    /**
     * Intent extra key for the serial; its value matches the literal key that is passed on to
     * NewConnectActivity.
     */
    public static final String PARAM_DEVICE_SN = "device_sn";
    /**
     * 设备类型：0单水平（单泵），1双水平（双泵），与NotFindDetailActivity一致
     */
    private static final int DEVICE_TYPE_SINGLE = 0;
    private static final int DEVICE_TYPE_DOUBLE = 1;
    /**
     * 步骤：0点击下一步，1点击开始
     */
    private static final int STEP_NEXT = 0;
    private static final int STEP_START = 1;

    private TextView mTvStep;
    private ImageView mIvGuide;
    private TextView mTvContent;
    private TextView mTvNotFind;
    private TextView mTvNext;

    private String deviceSn;
    private int deviceType = DEVICE_TYPE_SINGLE;
    private int step = STEP_NEXT;

    @Override
    protected int getLayoutId() {
        return R.layout.respirator_activity_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_network));
        mTvStep = findViewById(R.id.respirator_tv_guide_step);
        mIvGuide = findViewById(R.id.respirator_iv_guide);
        mTvContent = findViewById(R.id.respirator_tv_guide_content);
        mTvNotFind = findViewById(R.id.respirator_tv_guide_not_find);
        mTvNext = findViewById(R.id.respirator_tv_guide_next);
        TextUtils.setBoldText(mTvStep);
        // setFlags replaces every paint flag, which clears anti-aliasing, so anti-aliasing is
        // turned back on just after.
        mTvNotFind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvNotFind.getPaint().setAntiAlias(true);

        // Type and step are read at click time, so the detail page matches the step currently on
        // screen.
        mTvNotFind.setOnClickListener(v -> NotFindDetailActivity.startActivity(this, deviceType, step));
        mTvNext.setOnClickListener(v -> {
            // The first tap only advances the step; the same button starts the network setup once
            // the second step is showing.
            if (step == STEP_NEXT) {
                step = STEP_START;
                showStep();
            } else {
                ARouter.getInstance().build("/respirator/NewConnectActivity")
                        .withString("device_sn", deviceSn)
                        .navigation();
                // Finished so that backing out of the connection screen does not return to this
                // guide.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
        }
        // A serial containing "AS" selects the single type; any other serial, including a missing
        // one, selects the double type.
        deviceType = deviceSn != null && deviceSn.contains("AS") ? DEVICE_TYPE_SINGLE : DEVICE_TYPE_DOUBLE;
        showStep();
    }

    private void showStep() {
        boolean single = deviceType == DEVICE_TYPE_SINGLE;
        // The image depends only on the device type and stays the same across both steps.
        mIvGuide.setImageResource(single ? R.mipmap.no_find_device_pic : R.mipmap.no_find_device_double);
        if (step == STEP_NEXT) {
            mTvStep.setText(R.string.respirator_guide_step_1);
            mTvContent.setText(single ? R.string.respirator_guide_single_step_1 : R.string.respirator_guide_double_step_1);
            mTvNotFind.setText(R.string.respirator_guide_not_find_next);
            mTvNext.setText(R.string.respirator_guide_next);
        } else {
            mTvStep.setText(R.string.respirator_guide_step_2);
            mTvContent.setText(R.string.respirator_guide_step_2_content);
            mTvNotFind.setText(R.string.respirator_guide_not_find_start);
            mTvNext.setText(R.string.go_distribution_network);
        }
    }

    @Override
    protected void onReturnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (step == STEP_START) {
            step = STEP_NEXT;
            showStep();
        } else {
            super.onBackPressed();
        }
    }
}
