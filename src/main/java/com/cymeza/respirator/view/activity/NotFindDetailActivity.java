/*
 * Shows one network-setup guide step. A caller opens it through startActivity with a device type
 * and a step value. initData reads both back from the Intent and picks one of four picture and
 * text pairs. The back icon and the bottom button both close the screen.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.basecommon.utils.LogUtils;

public class NotFindDetailActivity extends BaseActivity {
    /**
     * Extra key under which startActivity stores its notFindType argument, read back as
     * actionType.
     */
    public final static String ACTION_TYPE = "action_type";

    /**
     * Extra key under which startActivity stores its deviceType argument.
     */
    public final static String CONTENT_TYPE = "content_type";

    private TextView         btnBack;
    private ImageView        iv_back;
    private TextView         content;
    private ImageView        ivPicture;
    private int              deviceType;
    private int              actionType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_find_detail;
    }

    public static void startActivity(Context context, int deviceType, int notFindType) {
        Intent intent = new Intent(context, NotFindDetailActivity.class);
        intent.putExtra(CONTENT_TYPE, deviceType);
        intent.putExtra(ACTION_TYPE, notFindType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_network));
        iv_back = findViewById(R.id.iv_back);
        ivPicture = findViewById(R.id.guide_picture);
        btnBack = findViewById(R.id.btn_next);
        content = findViewById(R.id.tv_content);
        TextUtils.setBoldText(content);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // Missing extras default to 0, so a bare Intent shows the single-pump, next-step
            // guide.
            deviceType = getIntent().getIntExtra(CONTENT_TYPE, 0);
            actionType = getIntent().getIntExtra(ACTION_TYPE, 0);
        }

        LogUtils.getInstance().e("当前的步骤及设备类型====" + deviceType + "   " + actionType);
        // Any positive step value is folded to 1, so a caller passing 3 gets the start-check
        // guide. A negative value is left unchanged.
        if (actionType > 0) {
            actionType = 1;
        }

        // 文件中deviceType值：0单泵，1双泵
        // actionType值：0下一步，1开始检测
        if (deviceType == 0
                && actionType == 0) {

            ivPicture.setImageResource(R.mipmap.guide_single_next);
            content.setText(R.string.click_next_step);
        } else if (deviceType == 0
                && actionType == 1) {

            ivPicture.setImageResource(R.mipmap.guide_single_start);
            content.setText(R.string.click_start);
        } else if (deviceType == 1
                && actionType == 0) {

            ivPicture.setImageResource(R.mipmap.guide_double_next);
            content.setText(R.string.rotation);
        } else {
            ivPicture.setImageResource(R.mipmap.guide_double_start);
            content.setText(R.string.click_start);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bottom button does the same as the back icon; neither returns a result.
        btnBack.setOnClickListener((v) -> finish());
    }
}
