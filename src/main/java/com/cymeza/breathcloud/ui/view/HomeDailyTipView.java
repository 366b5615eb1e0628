/*
 * Home-screen card for the daily question, with two states. The unanswered state shows the
 * question; the answered state shows today's correct count and the weekly rank. Each show method
 * makes its own panel visible and hides the other, so callers switch state just by calling the
 * matching method. Two links work without any callback: one posts an event with the code
 * EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL over the event bus, and the other starts a share through
 * WXUtils.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.WXUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.breathcloud.R;

/**
 * 首页 一日一题
 */
public class HomeDailyTipView extends RelativeLayout {

    private Context mContext;
    private TextView mTvQuestion, mTvRightCount, mTvRanking, mTvInvate, mTvMore;
    private LinearLayout mLlAnswering, mLlAnswerFinish;
    private ImageView mIvAnswerFinish;

    public HomeDailyTipView(Context context) {
        this(context, null);
    }

    public HomeDailyTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDailyTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_daily_tip, this);
        mTvQuestion = findViewById(R.id.tv_question);
        mLlAnswering = findViewById(R.id.ll_answering);
        mLlAnswerFinish = findViewById(R.id.ll_answer_finish);
        mIvAnswerFinish = findViewById(R.id.iv_answer_finish);
        mTvRightCount = findViewById(R.id.tv_right_count_today);
        mTvRanking = findViewById(R.id.tv_rank_today);
        mTvInvate = findViewById(R.id.tv_invite);
        mTvMore = findViewById(R.id.tv_more);
        TextUtils.setBoldText(mTvQuestion);
        TextUtils.setBoldText(mTvRightCount);
        mTvMore.setOnClickListener(v -> {
            // The event carries only its code and no payload, so the subscriber decides what to do
            // with it.
            BaseEvent<Object> mBaseEvent = new BaseEvent<>();
            mBaseEvent.setEventCode(EventConstant.EVENT_CODE_HOME_SCROLL_TO_YIAN_SCHOOL);
            EventBusUtils.sendEvent(mBaseEvent);
        });
        // Uses the constructor's context, so the share starts from whatever context created this
        // view.
        mTvInvate.setOnClickListener(v -> WXUtils.dailyTipShare(context));
    }


    /**
     * 未作答
     *
     * @param question 问题
     */
    public void showAnsweringView(String question) {
        mLlAnswering.setVisibility(VISIBLE);
        mLlAnswerFinish.setVisibility(GONE);
        mTvQuestion.setText(question);
    }

    /**
     * 已作答
     *
     * @param rightCountToday 今日答对数量
     * @param rankingChange   周排名变化，正/负 分别代表上升/下降，0-不变,null-无排名
     * @param currentRanking  当前周排名
     */
    public void showAnswerFinishView(int rightCountToday, Integer rankingChange, int currentRanking) {
        mLlAnswering.setVisibility(GONE);
        mLlAnswerFinish.setVisibility(VISIBLE);
        //今日有答对显示向上图标，否则显示向下图标
        if (rightCountToday > 0) {
            mIvAnswerFinish.setImageDrawable(getResources().getDrawable(R.mipmap.ic_daily_tip_answer_up));
        } else {
            mIvAnswerFinish.setImageDrawable(getResources().getDrawable(R.mipmap.ic_daily_tip_answer_down));
        }
        // 显示今日答对数和排行
        mTvRightCount.setText(mContext.getString(R.string.app_answer_right_count, rightCountToday));
        // 周排名变化，正/负 分别代表上升/下降，0-不变,null-无排名
        if (rankingChange == null) {
            mTvRanking.setText(mContext.getString(R.string.app_the_ranking_this_week, currentRanking));
        } else if (rankingChange >= 0) {
            mTvRanking.setText(mContext.getString(R.string.app_ranking_up_with_num, rankingChange));
        } else {
            // Negated so the down string receives a positive number; for example, -3 is shown as a
            // drop of 3.
            mTvRanking.setText(mContext.getString(R.string.app_ranking_down_with_num, -rankingChange));
        }
    }

}
