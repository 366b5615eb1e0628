/*
 * Shows a total score as text and three star ratings from an inflated layout. Each setter writes
 * exactly one widget, so the setters can be called in any order and repeated. The score is
 * formatted through NumberUtils.getRemoveDotNum, and the star values go unchanged to
 * RatingBar.setRating.
 */
package com.cymeza.respirator.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：周期报告的治疗评分：总分，以及使用时长、漏气量、AHI三项的星级
 */
public class ReportScoreView extends LinearLayout {

    private TextView mTvScore;
    private RatingBar mRbUseTime;
    private RatingBar mRbLeak;
    private RatingBar mRbAhi;

    public ReportScoreView(Context context) {
        this(context, null);
    }

    public ReportScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.respirator_view_report_score, this);
        mTvScore = findViewById(R.id.respirator_tv_report_score);
        mRbUseTime = findViewById(R.id.respirator_rb_report_use_time);
        mRbLeak = findViewById(R.id.respirator_rb_report_leak);
        mRbAhi = findViewById(R.id.respirator_rb_report_ahi);
        // Bold is applied once here, and later score texts set on the same view keep it.
        TextUtils.setBoldText(mTvScore);
    }

    /**
     * 总分
     */
    public void setScore(float score) {
        mTvScore.setText(NumberUtils.getRemoveDotNum(score));
    }

    /**
     * 使用时长星级
     */
    public void setTotalUseData(float star) {
        mRbUseTime.setRating(star);
    }

    /**
     * 漏气量星级
     */
    public void setLeakAmount(float star) {
        mRbLeak.setRating(star);
    }

    /**
     * AHI星级
     */
    public void setAhi(float star) {
        mRbAhi.setRating(star);
    }
}
