/*
 * A clickable text span that draws without an underline and only redraws its widget when tapped.
 */
package com.cymeza.breathcloud.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * @Description: 描述：文字中可点击的片段（协议链接）：不带下划线，点击后不留选中背景
 */
public class CustomClickSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour first; only the underline is then switched off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
