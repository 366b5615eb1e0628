/*
 * Edit text that removes emoji-range characters from any text entered or pasted. An extra input
 * filter is added at the end of the filters from the layout, such as a maximum length.
 */
package com.cymeza.basecommon.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @Description: 描述：自定义输入框，过滤表情符号(emoji)的输入，保留布局中设置的其它过滤器(如最大长度)
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // The existing filters are copied first so that the filters set in XML keep working
        // alongside the new one.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] filters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
        // The filter walks the incoming text by code point, not by char, so a two-char surrogate
        // pair such as an emoji is tested and dropped as one unit.
        filters[oldFilters.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean hasEmoji = false;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                if (isEmoji(codePoint)) {
                    hasEmoji = true;
                } else {
                    sb.appendCodePoint(codePoint);
                }
                // Moves past 1 char for BMP characters and 2 for supplementary ones.
                i += Character.charCount(codePoint);
            }
            //没有表情符号时返回 null，表示原样接受输入
            return hasEmoji ? sb.toString() : null;
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Any code point in these ranges is dropped, including plain symbols such as arrows, © and
        // ®, and the joiner and variation selectors used to build compound emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)     // 各类表情、符号、旗帜
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // 杂项符号和箭头
                || codePoint == 0x200D                            // 零宽连接符(组合表情)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // 变体选择符
                || (codePoint >= 0x2100 && codePoint <= 0x23FF)   // 字母式符号、箭头、技术符号(如⌚⏰)
                || codePoint == 0x00A9 || codePoint == 0x00AE;    // ©®
    }
}
