/*
 * Lays out six single-digit number boxes in a row and turns typing, pasting and deleting into
 * moves between them. Each box's text watcher sends its new text to onBoxTextChanged, which strips
 * non-digits, spreads extra digits over the following boxes, moves focus and reports to the
 * listener. The key listener handles delete on an empty box by clearing the box before it.
 * mUpdating marks the view's own rewrites so that the watchers they trigger are ignored.
 */
package com.cymeza.breathcloud.ui.view.verifycode;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.breathcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：验证码输入框，一排数字格子，每格一位。
 * 每次输入/删除回调 onInput，格子全部填满后回调 onComplete(验证码)；
 * 支持粘贴整串验证码，空格子上按删除键回退到上一格。
 */
public class VerificationCodeInputView extends LinearLayout {

    /* 验证码位数 */
    private static final int CODE_LENGTH = 6;

    /**
     * Boxes in left-to-right order; a box's position here is the index its watcher and key
     * listener use.
     */
    private final List<EditText> mEditTexts = new ArrayList<>();
    private OnInputListener mListener;
    /* 程序内部改写格子内容时，不处理文字变化回调 */
    private boolean mUpdating = false;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initBoxes(context);
    }

    private void initBoxes(Context context) {
        int boxHeight = DensityUtils.dp2px(context, 48);
        int spacing = DensityUtils.dp2px(context, 5);
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i;
            EditText editText = new EditText(context);
            LayoutParams lp = new LayoutParams(0, boxHeight, 1);
            // Only inner edges get margins, so neighbouring boxes are 2 × spacing (10dp) apart and
            // the outer boxes sit flush. Zero width with weight 1 shares the row equally.
            lp.setMargins(i == 0 ? 0 : spacing, 0, i == CODE_LENGTH - 1 ? 0 : spacing, 0);
            editText.setLayoutParams(lp);
            editText.setGravity(Gravity.CENTER);
            editText.setPadding(0, 0, 0, 0);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setSingleLine(true);
            editText.setCursorVisible(false);
            // 获得焦点时全选，再输入即替换该格的数字
            editText.setSelectAllOnFocus(true);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            editText.setTextColor(getResources().getColor(R.color.common_color_292b3f));
            editText.setBackground(createBoxBackground(context));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxTextChanged(index, s.toString());
                }
            });
            editText.setOnKeyListener((v, keyCode, event) -> {
                // 空格子上按删除键：清空上一格并回到上一格
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mEditTexts.get(index).length() == 0 && index > 0) {
                    EditText previous = mEditTexts.get(index - 1);
                    // Clearing the previous box fires that box's watcher, so the listener still
                    // gets onInput for this delete.
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            mEditTexts.add(editText);
            addView(editText);
        }
    }

    /**
     * 格子背景：获得焦点时品牌色边框，否则灰色边框
     */
    private StateListDrawable createBoxBackground(Context context) {
        int radius = DensityUtils.dp2px(context, 4);
        int strokeWidth = DensityUtils.dp2px(context, 1);

        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(radius);
        focused.setStroke(strokeWidth, getResources().getColor(R.color.common_brand_color));

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setStroke(strokeWidth, getResources().getColor(R.color.common_color_ebedf0));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        // An empty state set matches any state, so it must come after the focused entry or the
        // focused border would never be picked.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 某一格内容变化：只保留数字，多于一位（粘贴）时依次填入后面的格子，然后移动焦点并回调
     */
    private void onBoxTextChanged(int index, String text) {
        if (mUpdating) {
            return;
        }
        String digits = text.replaceAll("[^0-9]", "");
        int next = index;
        // The text is rewritten when it has non-digits or more than one digit. For example,
        // pasting "1234" into index 2 fills boxes 2 to 5 and leaves next at 6.
        if (!digits.equals(text) || digits.length() > 1) {
            mUpdating = true;
            // Input with no digits at all, such as a letter, is wiped so the box stays empty.
            if (digits.isEmpty()) {
                mEditTexts.get(index).setText("");
            }
            // Digits past the last box are dropped: "12345678" pasted into index 3 fills boxes 3
            // to 5 with 1, 2, 3.
            for (int i = 0; i < digits.length() && next < CODE_LENGTH; i++, next++) {
                mEditTexts.get(next).setText(String.valueOf(digits.charAt(i)));
            }
            mUpdating = false;
        } else if (digits.length() == 1) {
            // A single typed digit moves focus on. Empty text from a deletion leaves next equal to
            // index, so focus stays.
            next = index + 1;
        }
        if (next != index) {
            // The index is clamped so that filling the last box (next = 6) keeps focus on box 5.
            mEditTexts.get(Math.min(next, CODE_LENGTH - 1)).requestFocus();
        }

        if (mListener == null) {
            return;
        }
        // onInput fires for every handled change, deletions included, before the completeness
        // check.
        mListener.onInput();
        String code = getCode();
        if (code.length() == CODE_LENGTH) {
            mListener.onComplete(code);
        }
    }

    /**
     * 依次拼接各格的数字，遇到空格子为止
     */
    private String getCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText editText : mEditTexts) {
            // Stopping at the first empty box means a gap gives fewer than six digits, so
            // onComplete fires only when every box is filled.
            if (editText.length() == 0) {
                break;
            }
            builder.append(editText.getText().toString());
        }
        return builder.toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public interface OnInputListener {
        /**
         * 全部格子填满
         *
         * @param code 输入的验证码
         */
        void onComplete(String code);

        /**
         * 输入或删除了一位
         */
        void onInput();
    }
}
