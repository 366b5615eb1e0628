/*
 * Four-slot recommendation block. Each slot's image is loaded from a URL with Glide, and each
 * slot's click goes to its own listener method. Images and the listener are set independently
 * after construction, so a slot can be tapped before its image has loaded.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymeza.breathcloud.R;
import com.bumptech.glide.Glide;

/**
 * 首页推荐
 */

public class HomeRecommendView extends LinearLayout {
    /**
     * Package-private, unlike the listener field; the setters and click handlers below use these.
     */
    ImageView iv1, iv2, iv3, iv4;
    private OnItemClickListener mListener;


    public HomeRecommendView(Context context) {
        this(context, null);
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_recommend, this);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        iv4 = findViewById(R.id.iv_4);
        //item 1 点击事件
        iv1.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItem1Click();
        });
        //item 2 点击事件
        iv2.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItem2Click();
        });
        //item 3 点击事件
        iv3.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItem3Click();
        });
        //item 4 点击事件
        iv4.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItem4Click();
        });
    }

    /**
     * A null URL returns early and keeps the current image. Any other string is handed to Glide,
     * which loads it into the slot asynchronously.
     */
    public void setIV1(String url) {
        if (url == null) return;
        Glide.with(getContext()).load(url).into(iv1);
    }

    public void setIV2(String url) {
        if (url == null) return;
        Glide.with(getContext()).load(url).into(iv2);
    }

    public void setIV3(String url) {
        if (url == null) return;
        Glide.with(getContext()).load(url).into(iv3);
    }

    public void setIV4(String url) {
        if (url == null) return;
        Glide.with(getContext()).load(url).into(iv4);
    }

    public interface OnItemClickListener {
        //Item 1 点击事件
        void onItem1Click();

        //Item 2 点击事件
        void onItem2Click();

        //Item 3 点击事件
        void onItem3Click();

        //Item 4 点击事件
        void onItem4Click();
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared here.
     */
    public void setListener(OnItemClickListener _listener) {
        if (_listener != null) this.mListener = _listener;
    }
}
