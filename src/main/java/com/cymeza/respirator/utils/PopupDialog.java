/*
 * A two-button message dialog. Its content is set through the static create factory and applied to
 * the views only in onCreate, when the dialog is first shown. The title, message and negative
 * button hide themselves when their text is null or empty, and the optional input field can be
 * read back with getEdittextString. setDialogAppendMessage may be called before or after showing:
 * the styled text it stores overrides the plain message in onCreate, and it also updates the view
 * directly once the view exists. Each button click runs its listener, then uses autoDismiss and
 * showEditText to decide whether to dismiss.
 */
package com.cymeza.respirator.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymeza.respirator.R;

/**
 * @Description: 描述：通用提示弹窗：标题、内容（可带输入框）、确定/取消两个按钮
 */
public class PopupDialog extends Dialog {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * 带输入框的弹窗点击按钮后是否自动关闭（为false时由监听检查输入后自行关闭）；不带输入框的弹窗点击按钮后总会关闭
     */
    private boolean autoDismiss;
    /**
     * 内容是否左对齐（默认居中）
     */
    private boolean messageLeft;
    /**
     * 是否显示输入框
     */
    private boolean showEditText;

    /**
     * Styled content from setDialogAppendMessage. When it is non-null, onCreate uses it instead of
     * message.
     */
    private CharSequence appendMessage;

    /**
     * These view references stay null until onCreate runs, and the methods that touch them check
     * for that.
     */
    private TextView mTvTitle;
    private TextView mTvMessage;
    private EditText mEtInput;

    /**
     * Private so that every instance goes through create, which fills all fields before onCreate
     * reads them.
     */
    private PopupDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * @param context          上下文
     * @param title            标题，为空时不显示
     * @param message          内容，为空时不显示
     * @param positiveText     确定按钮文字
     * @param positiveListener 确定按钮点击
     * @param negativeText     取消按钮文字，为空时只显示一个按钮
     * @param negativeListener 取消按钮点击
     * @param cancelable       是否可以通过返回键/点击外部关闭
     * @param autoDismiss      带输入框时点击按钮后是否自动关闭（不带输入框时总会关闭）
     * @param messageLeft      内容是否左对齐
     * @param showEditText     是否显示输入框（用getEdittextString()取输入内容）
     */
    public static PopupDialog create(Context context, String title, String message,
                                     String positiveText, View.OnClickListener positiveListener,
                                     String negativeText, View.OnClickListener negativeListener,
                                     boolean cancelable, boolean autoDismiss, boolean messageLeft, boolean showEditText) {
        PopupDialog dialog = new PopupDialog(context);
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.positiveListener = positiveListener;
        dialog.negativeText = negativeText;
        dialog.negativeListener = negativeListener;
        dialog.autoDismiss = autoDismiss;
        dialog.messageLeft = messageLeft;
        dialog.showEditText = showEditText;
        // The back key and an outside touch both follow the same flag.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.respirator_popup_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // layout's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Width is 80% of the screen width, for example 864 px on a 1080 px wide screen.
            // Height follows the content.
            window.setLayout((int) (metrics.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        mTvTitle = findViewById(R.id.respirator_tv_dialog_title);
        mTvMessage = findViewById(R.id.respirator_tv_dialog_message);
        mEtInput = findViewById(R.id.respirator_et_dialog_input);
        TextView tvPositive = findViewById(R.id.respirator_tv_dialog_positive);
        TextView tvNegative = findViewById(R.id.respirator_tv_dialog_negative);
        View buttonDivider = findViewById(R.id.respirator_view_dialog_button_divider);

        if (title == null || title.length() == 0) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        mTvMessage.setGravity(messageLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        // Styled text stored before show takes precedence over the plain message.
        // LinkMovementMethod is needed for any ClickableSpan in that text to receive taps.
        if (appendMessage != null) {
            mTvMessage.setText(appendMessage);
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (message == null || message.length() == 0) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setText(message);
        }
        mEtInput.setVisibility(showEditText ? View.VISIBLE : View.GONE);

        tvPositive.setText(positiveText);
        tvPositive.setOnClickListener(v -> onButtonClick(positiveListener, v));
        // Without negative text only the positive button shows, and the divider between the
        // buttons is hidden too.
        if (negativeText == null || negativeText.length() == 0) {
            tvNegative.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            tvNegative.setText(negativeText);
            tvNegative.setOnClickListener(v -> onButtonClick(negativeListener, v));
        }
    }

    private void onButtonClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // The dialog dismisses when there is no listener, when autoDismiss is set, or when there
        // is no input field. Only an input dialog with a listener and autoDismiss false stays
        // open, leaving that listener to check the input and call dismiss itself.
        if (listener == null || autoDismiss || !showEditText) {
            dismiss();
        }
    }

    /**
     * 获取输入框内容
     */
    public String getEdittextString() {
        // Returns "" before onCreate has found the field. Otherwise it returns the typed text
        // trimmed of surrounding whitespace.
        return mEtInput == null ? "" : mEtInput.getText().toString().trim();
    }

    /**
     * 设置带可点击片段的内容：把linkSpans中的每一段（已设置好ClickableSpan等样式）按文字匹配到message中
     *
     * @param message     完整内容
     * @param messageLeft 内容是否左对齐
     * @param linkSpans   需要保留样式的片段
     */
    public void setDialogAppendMessage(String message, boolean messageLeft, SpannableString... linkSpans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message == null ? "" : message);
        if (linkSpans != null) {
            int from = 0;
            // Segments are matched in order, and each search starts after the previous match, so
            // segments must appear in the message in the order given. For "Read the Terms and
            // Privacy" with segments "Terms" then "Privacy", the first is found at 9, the search
            // resumes at 14, and the second lands at 19.
            for (SpannableString span : linkSpans) {
                // Null or empty segments, and segments not found, are skipped without moving the
                // search position.
                if (span == null || span.length() == 0) {
                    continue;
                }
                int start = builder.toString().indexOf(span.toString(), from);
                if (start < 0) {
                    continue;
                }
                // Every span on the segment is set on the builder with its offsets shifted by the
                // match start. A span over 0..5 of "Terms" becomes 9..14 in the message.
                for (Object what : span.getSpans(0, span.length(), Object.class)) {
                    builder.setSpan(what, start + span.getSpanStart(what), start + span.getSpanEnd(what), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                from = start + span.length();
            }
        }
        this.appendMessage = builder;
        this.messageLeft = messageLeft;
        // If the views already exist, the text is shown right away. The stored copy also covers an
        // onCreate that runs later.
        if (mTvMessage != null) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setGravity(messageLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            mTvMessage.setText(builder);
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
