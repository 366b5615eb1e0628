/*
 * Builds a one-row item from a fixed layout and fills its icon and description from XML attributes
 * at construction time. The two shorter constructors chain into the three-argument one, so
 * inflation and attribute reading happen once, whichever constructor the framework calls.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.breathcloud.R;

public class MineSingleLineView extends LinearLayout {
    public MineSingleLineView(Context context) {
        this(context, null);
    }

    public MineSingleLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineSingleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_mine_single_line, this);
        LinearLayout llLine = findViewById(R.id.ll_line);
        ImageView ivLine = findViewById(R.id.iv_icon);
        TextView tvLine = findViewById(R.id.tv_desc);

        // Attributes come from the MineSingleLineView styleable, with defStyleAttr as fallback. An
        // attribute left out yields null, which clears the image or leaves the text empty.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineSingleLineView, defStyleAttr, 0);
        // index 0: icon, index 1: description text
        Drawable icon = typedArray.getDrawable(0);
        String text = typedArray.getString(1);

        ivLine.setImageDrawable(icon);
        tvLine.setText(text);
    }
}
