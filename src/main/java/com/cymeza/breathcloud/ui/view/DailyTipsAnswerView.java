/*
 * Shows the outcome of one daily question: a right-or-wrong badge, a text for each answer, and a
 * two-segment bar sized by the right and wrong shares. The constructor inflates the layout into
 * this view and caches its children. After that the three setters can be called in any order, and
 * each one touches only the children it owns. setResultProportion rebuilds both segments' layout
 * params on every call, so it can be called again with new values.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;

/**
 * 1日一题 --答案显示 -对，错
 */
public class DailyTipsAnswerView extends LinearLayout {

    /**
     * Kept from the constructor so the setters can resolve strings, colors and drawables.
     */
    private Context mContext;
    private ImageView mIvResult;
    private TextView mTvResult, mTvTrueContent, mTvFalseContent, mTvTruePercentDesc, mTvFalsePercentDesc;
    private View mViewTrue, mViewFalse, mViewDivide;

    public DailyTipsAnswerView(Context context) {
        this(context, null);
    }

    public DailyTipsAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyTipsAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Using this as the root attaches the layout's children directly inside this LinearLayout,
        // which the lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_daily_tips_answer, this);
        mIvResult = findViewById(R.id.iv_result);
        mTvResult = findViewById(R.id.tv_result);
        mViewTrue = findViewById(R.id.view_true);
        mViewFalse = findViewById(R.id.view_false);
        mViewDivide = findViewById(R.id.view_divide);
        mTvTrueContent = findViewById(R.id.tv_true_desc);
        mTvFalseContent = findViewById(R.id.tv_false_desc);
        mTvTruePercentDesc = findViewById(R.id.tv_true_percent);
        mTvFalsePercentDesc = findViewById(R.id.tv_false_percent);
        TextUtils.setBoldText(mTvResult);
    }

    /**
     * 设置答案结果
     *
     * @param result true- 正确； false- 错误
     */
    public void setAnswerResult(boolean result) {
        // Text, text color and icon are set together in each branch, so the badge never mixes one
        // outcome's text with the other's icon.
        if (result) {
            mTvResult.setText(mContext.getString(R.string.app_answer_right));
            mTvResult.setTextColor(mContext.getResources().getColor(R.color.common_color_4ac596));
            mIvResult.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_daily_tip_answer_right));
        } else {
            mTvResult.setText(mContext.getString(R.string.app_answer_error));
            mTvResult.setTextColor(mContext.getResources().getColor(R.color.common_color_f4914f));
            mIvResult.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_daily_tip_answer_error));
        }
    }

    /**
     * 设置正、错结果描述
     *
     * @param trueContent  正确结果描述
     * @param falseContent 错误结果描述
     */
    public void setContent(String trueContent, String falseContent) {
        // A null argument leaves that side's text unchanged, so one side can be updated alone.
        if (trueContent != null) {
            mTvTrueContent.setText(trueContent);
        }
        if (falseContent != null) {
            mTvFalseContent.setText(falseContent);
        }
    }

    /**
     * 正确、错误占比
     *
     * @param trueProportion  正确 占比
     * @param falseProportion 错误 占比
     */
    public void setResultProportion(float trueProportion, float falseProportion) {
        // Both segments get a width of zero and a weight, so the layout splits its free width in
        // the ratio of the two values. For example, 75 and 25 give a three-to-one split. The
        // height stays fixed at 12 dp.
        int height = DensityUtils.dp2px(mContext, 12);
        LayoutParams trueParams = new LayoutParams(0, height, trueProportion);
        mViewTrue.setLayoutParams(trueParams);
        LayoutParams falseParams = new LayoutParams(0, height, falseProportion);
        mViewFalse.setLayoutParams(falseParams);
        // The shares are checked against 100, so they are treated as percentages. If one side
        // holds all of it, that side gets the single-segment background and the divider is hidden.
        // Otherwise both sides get the split backgrounds and the divider is shown again, which
        // matters when the view is reused.
        if (trueProportion >= 100) {
            mViewTrue.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daily_tip_answer_only_right));
            mViewDivide.setVisibility(View.GONE);
        } else if (falseProportion >= 100) {
            mViewFalse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daily_tip_answer_only_error));
            mViewDivide.setVisibility(View.GONE);
        } else {
            mViewTrue.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daily_tip_answer_right));
            mViewFalse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_daily_tip_answer_error));
            mViewDivide.setVisibility(View.VISIBLE);
        }
        // The raw float values are passed as format arguments to the string resources.
        mTvTruePercentDesc.setText(mContext.getString(R.string.app_true_proportion, trueProportion));
        mTvFalsePercentDesc.setText(mContext.getString(R.string.app_false_proportion, falseProportion));
    }

}
