/*
 * Shows three named advice lines under a bold title. setRespiratorType chooses the three name
 * labels by ventilator type, and setTip1 to setTip3 fill the matching advice texts. Names and tips
 * are set independently, so the caller must pair each tip with the label order of the chosen type.
 */
package com.cymeza.respirator.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：周期报告的治疗指标建议，三条建议的标题随呼吸机类型变化：
 * 单水平（1）：使用时长、漏气量、AHI；双水平（2）：呼吸频率、分钟通气量、潮气量
 */
public class ReportTreatmentTipView extends LinearLayout {

    /**
     * Only RESPIRATOR_TYPE_DOUBLE changes the labels; this constant and any other value fall
     * through to the single-level names.
     */
    public static final int RESPIRATOR_TYPE_SINGLE = 1;
    public static final int RESPIRATOR_TYPE_DOUBLE = 2;

    private TextView mTvTitle;
    private TextView mTvName1, mTvName2, mTvName3;
    private TextView mTvTip1, mTvTip2, mTvTip3;

    public ReportTreatmentTipView(Context context) {
        this(context, null);
    }

    public ReportTreatmentTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportTreatmentTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.respirator_view_report_treatment_tip, this);
        mTvTitle = findViewById(R.id.respirator_tv_treatment_tip_title);
        mTvName1 = findViewById(R.id.respirator_tv_treatment_tip_name1);
        mTvName2 = findViewById(R.id.respirator_tv_treatment_tip_name2);
        mTvName3 = findViewById(R.id.respirator_tv_treatment_tip_name3);
        mTvTip1 = findViewById(R.id.respirator_tv_treatment_tip1);
        mTvTip2 = findViewById(R.id.respirator_tv_treatment_tip2);
        mTvTip3 = findViewById(R.id.respirator_tv_treatment_tip3);
        TextUtils.setBoldText(mTvTitle);
    }

    /**
     * @param type RESPIRATOR_TYPE_SINGLE 或 RESPIRATOR_TYPE_DOUBLE
     */
    public void setRespiratorType(int type) {
        // Until this is called, the name labels show whatever text the inflated layout gives them.
        if (type == RESPIRATOR_TYPE_DOUBLE) {
            mTvName1.setText(R.string.respirator_respiratory_rate);
            mTvName2.setText(R.string.respirator_minute_ventilation);
            mTvName3.setText(R.string.respirator_tidal_volume);
        } else {
            mTvName1.setText(R.string.respirator_tip_use_time);
            mTvName2.setText(R.string.respirator_leak_amount);
            mTvName3.setText(R.string.respirator_ahi);
        }
    }

    /**
     * The text is shown as given; a null tip leaves the line empty.
     */
    public void setTip1(String tip) {
        mTvTip1.setText(tip);
    }

    public void setTip2(String tip) {
        mTvTip2.setText(tip);
    }

    public void setTip3(String tip) {
        mTvTip3.setText(tip);
    }
}
