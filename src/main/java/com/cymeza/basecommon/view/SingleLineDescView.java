/*
 * Compound row view that inflates view_single_line_desc into itself and configures it from XML
 * attributes: an optional star mark, a description on the left, a detail value on the right and an
 * optional right arrow. The two shorter constructors delegate to the three-argument one, where all
 * attributes are read once. Afterwards, only the detail text can be changed, through setDetail.
 */
package com.cymeza.basecommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.R;
import com.cymeza.basecommon.utils.DensityUtils;

/**
 * 单行描述组件，一个描述在左边，一个信息在右边
 */
public class SingleLineDescView extends LinearLayout {

    private TextView mTvStartMark,mTvDesc,mTvDetail;
    private ImageView mIvArrowRight;

    public SingleLineDescView(Context context) {
        this(context,null);
    }

    public SingleLineDescView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleLineDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.view_single_line_desc,this);
        mTvStartMark = findViewById(R.id.tv_star_mark);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvDetail = findViewById(R.id.tv_content);
        mIvArrowRight = findViewById(R.id.iv_arrow_right);

        // Attributes fall back to defStyleAttr; the defaults are star hidden without a
        // placeholder, arrow shown and 16sp text.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SingleLineDescView, defStyleAttr, 0);

        boolean showStarMark = typedArray.getBoolean(R.styleable.SingleLineDescView_showStarMark, false);
        boolean starMarkRetainPlace = typedArray.getBoolean(R.styleable.SingleLineDescView_starMarkRetainPlace, false);
        boolean showRightArrow = typedArray.getBoolean(R.styleable.SingleLineDescView_showRightArrow, true);
        String desc = typedArray.getString(R.styleable.SingleLineDescView_desc);
        String detail = typedArray.getString(R.styleable.SingleLineDescView_detail);
        // getDimension returns pixels and the fallback is converted to pixels too, which is why
        // the sizes below are set with COMPLEX_UNIT_PX.
        float textSize = typedArray.getDimension(R.styleable.SingleLineDescView_textSize, DensityUtils.sp2px(context,16));
        // showStarMark wins over starMarkRetainPlace. INVISIBLE keeps the star's width so
        // descriptions line up with starred rows, while GONE removes that space.
        if (showStarMark){
            mTvStartMark.setVisibility(VISIBLE);
        } else  if (starMarkRetainPlace){
            mTvStartMark.setVisibility(INVISIBLE);
        }else{
            mTvStartMark.setVisibility(GONE);
        }

        // A null or empty desc keeps whatever text the layout already defines.
        if (desc != null && desc.length()>0){
            mTvDesc.setText(desc);
        }

        if (detail != null && detail.length()>0){
            mTvDetail.setText(detail);
        }
        if (showRightArrow){
            mIvArrowRight.setVisibility(VISIBLE);
        }else{
            mIvArrowRight.setVisibility(GONE);
        }
        // Both texts get the same size; the star mark keeps the size from the layout.
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mTvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    /**
     * Null or empty input is ignored, so the previous detail stays; this method cannot clear the
     * text.
     */
    public void setDetail(String str){
        if (str != null && str.length()>0){
            mTvDetail.setText(str);
        }
    }
}
