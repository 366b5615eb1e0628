/*
 * Home-screen block of four tappable entries with bold titles. Each entry's click goes to a
 * matching method of one optional listener, and clicks made before a listener is set are dropped.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.breathcloud.R;

/**
 * 首页功能域视图
 */

public class HomeFunctionDomainView extends LinearLayout {
    /**
     * These containers receive the clicks; the TextViews below only hold the titles.
     */
    private LinearLayout healthAnalysis, healthAdviser, offlineExperience, afterService;
    private TextView mTvhealthAnalysis, mTvhealthAdviser, mTvofflineExperience, mTvafterService;
    private OnItemClickListener mListener;

    public HomeFunctionDomainView(Context context) {
        this(context, null);
    }

    public HomeFunctionDomainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFunctionDomainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_function_domain, this);
        healthAnalysis = findViewById(R.id.ll_health_analysis);
        healthAdviser = findViewById(R.id.ll_health_adviser);
        offlineExperience = findViewById(R.id.ll_offline_experience);
        afterService = findViewById(R.id.ll_after_service);

        mTvhealthAnalysis = findViewById(R.id.tv_health_analysis);
        mTvhealthAdviser = findViewById(R.id.tv_health_adviser);
        mTvofflineExperience = findViewById(R.id.tv_offline_experience);
        mTvafterService = findViewById(R.id.tv_after_service);
        TextUtils.setBoldText(mTvhealthAnalysis);
        TextUtils.setBoldText(mTvhealthAdviser);
        TextUtils.setBoldText(mTvofflineExperience);
        TextUtils.setBoldText(mTvafterService);
        //健康分析
        healthAnalysis.setOnClickListener(v -> {
            // The null check lets the view be shown and tapped before setListener is called.
            if (mListener != null)
                mListener.onHealthAnalysisClick();
        });
        //健康顾问
        healthAdviser.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onHealthAdviserClick();
        });
        //线下体验
        offlineExperience.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onOfflineExperienceClick();
        });
        //售后服务
        afterService.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onAfterServiceClick();
        });
    }

    /**
     * One method per entry, called with no arguments, so the listener knows which entry was tapped
     * only by which method runs.
     */
    public interface OnItemClickListener {
        void onHealthAnalysisClick();

        void onHealthAdviserClick();

        void onOfflineExperienceClick();

        void onAfterServiceClick();
    }

    /**
     * Null is ignored, so a listener can be replaced once set but not removed.
     */
    public void setListener(OnItemClickListener _listener) {
        if (_listener != null)
            this.mListener = _listener;
    }

}
