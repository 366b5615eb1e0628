/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.contract.TextProvider;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel: draws the items around the selected one; drag up/down moves the selection by whole items
 * (it snaps on release), a tap on an item above/below selects it. Programmatic selection does not call the
 * listener; a user gesture that changes the selection does.
 */
public class WheelView extends View {

    /**
     * This listener has only the selection callback; the library's listener also reports
     * scrolling, scroll-state changes and cyclic loop completion, so callers written against it
     * may expect calls this stub never makes.
     */
    public interface OnWheelChangedListener {
        void onWheelSelected(WheelView view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private WheelFormatter formatter;
    private OnWheelChangedListener onWheelChangedListener;
    private int currentPosition;
    private int visibleItemCount = 5;
    private int textColor = 0xFF888888;
    private int selectedTextColor = 0xFF333333;
    private float textSize;
    private float selectedTextSize;
    private int itemSpace;
    private boolean indicatorEnabled = true;
    private int indicatorColor = 0xFFDDDDDD;
    private float indicatorSize;
    private boolean cyclicEnabled;
    private boolean curtainEnabled;
    private int curtainColor = 0x0F000000;
    private boolean atmosphericEnabled;
    private boolean curvedEnabled;
    /** drag distance not yet turned into whole items, px; positive = items moved down */
    private float offset;
    private float downY;
    private float lastY;
    private int downPosition;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, metrics);
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
        itemSpace = (int) (16 * metrics.density);
        indicatorSize = Math.max(1f, metrics.density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
    }

    // ---- data ----

    public void setData(@Nullable List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (currentPosition >= data.size()) {
            currentPosition = Math.max(0, data.size() - 1);
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /** -1 when the wheel is empty */
    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : currentPosition;
    }

    @Nullable
    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setSelectedPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    /** Position of an item equal to value, of the same number, or shown with the same text; -1 if none. */
    public int indexOf(@Nullable Object value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (value.equals(item)) {
                return i;
            }
            if (value instanceof Number && item instanceof Number
                    && ((Number) value).doubleValue() == ((Number) item).doubleValue()) {
                return i;
            }
        }
        String text = value instanceof TextProvider ? ((TextProvider) value).provideText() : value.toString();
        for (int i = 0; i < data.size(); i++) {
            if (text.equals(formatItem(i)) || text.equals(plainText(data.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public String formatItem(int position) {
        Object item = data.get(position);
        if (formatter != null) {
            return formatter.formatItem(item);
        }
        return plainText(item);
    }

    private static String plainText(Object item) {
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return String.valueOf(item);
    }

    public void setFormatter(@Nullable WheelFormatter formatter) {
        this.formatter = formatter;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangedListener(@Nullable OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    // ---- style ----

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    /** px */
    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    /** px */
    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        requestLayout();
        invalidate();
    }

    /** px between two items */
    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** px thickness of the two lines around the selected item */
    public void setIndicatorSize(float size) {
        indicatorSize = size;
        invalidate();
    }

    public void setCyclicEnabled(boolean enabled) {
        cyclicEnabled = enabled;
        invalidate();
    }

    /** a light band behind the selected item */
    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    /** items fade the farther they are from the selected one */
    public void setAtmosphericEnabled(boolean enabled) {
        atmosphericEnabled = enabled;
        invalidate();
    }

    /** items shrink the farther they are from the selected one */
    public void setCurvedEnabled(boolean enabled) {
        curvedEnabled = enabled;
        invalidate();
    }

    // ---- measure / draw ----

    private int itemHeight() {
        float size = Math.max(textSize, selectedTextSize);
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(Math.max(size, metrics.descent - metrics.ascent)) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = itemHeight();
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        float maxWidth = 0;
        for (int i = 0; i < data.size(); i++) {
            maxWidth = Math.max(maxWidth, paint.measureText(formatItem(i)));
        }
        int width = (int) Math.ceil(maxWidth) + itemSpace + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int itemHeight = itemHeight();
        float centerY = centerY();
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        if (curtainEnabled) {
            paint.setColor(curtainColor);
            canvas.drawRect(left, centerY - itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
        }
        int size = data.size();
        if (size > 0) {
            float centerX = left + (right - left) / 2f;
            int half = visibleItemCount / 2 + 1;
            for (int i = -half - 1; i <= half + 1; i++) {
                int index = currentPosition + i;
                if (cyclicEnabled) {
                    index = ((index % size) + size) % size;
                } else if (index < 0 || index >= size) {
                    continue;
                }
                float y = centerY + i * itemHeight + offset;
                float distance = Math.abs(y - centerY) / itemHeight;
                boolean selected = distance < 0.5f;
                float itemTextSize = selected ? selectedTextSize : textSize;
                // The curved look is only a text shrink here, down to 60% of the size; the library
                // instead bends the items in 3D as if they sat on a turning drum.
                if (curvedEnabled) {
                    itemTextSize *= Math.max(0.6f, 1f - 0.1f * distance);
                }
                paint.setTextSize(itemTextSize);
                paint.setColor(selected ? selectedTextColor : textColor);
                if (atmosphericEnabled) {
                    int alpha = (int) (Color.alpha(paint.getColor()) * (1f - distance / (half + 0.5f)));
                    paint.setAlpha(Math.max(40, Math.min(255, alpha)));
                }
                Paint.FontMetrics metrics = paint.getFontMetrics();
                canvas.drawText(formatItem(index), centerX, y - (metrics.ascent + metrics.descent) / 2f, paint);
            }
        }
        if (indicatorEnabled) {
            paint.setColor(indicatorColor);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(left, top, right, top + indicatorSize, paint);
            canvas.drawRect(left, bottom - indicatorSize, right, bottom, paint);
        }
        canvas.restore();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downY = event.getY();
                lastY = downY;
                downPosition = currentPosition;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollItems(event.getY() - lastY);
                }
                lastY = event.getY();
                return true;
            // Releasing a drag stops at the item already reached, with no fling; the library keeps
            // scrolling for a while from the release speed before it settles on an item.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int rows = Math.round((event.getY() - centerY()) / itemHeight());
                    if (rows != 0) {
                        moveBy(rows);
                    }
                    performClick();
                }
                finishGesture(parent);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishGesture(parent);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void finishGesture(@Nullable ViewParent parent) {
        offset = 0;
        dragging = false;
        invalidate();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (currentPosition != downPosition && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(this, currentPosition);
        }
    }

    private boolean canMove(int delta) {
        if (cyclicEnabled) {
            return data.size() > 1;
        }
        int target = currentPosition + delta;
        return target >= 0 && target < data.size();
    }

    private void moveBy(int delta) {
        int size = data.size();
        int target = currentPosition + delta;
        if (cyclicEnabled) {
            currentPosition = ((target % size) + size) % size;
        } else {
            currentPosition = Math.max(0, Math.min(target, size - 1));
        }
        invalidate();
    }

    private void scrollItems(float dy) {
        float itemHeight = itemHeight();
        offset += dy;
        while (offset > itemHeight / 2f) {
            if (!canMove(-1)) {
                offset = itemHeight / 2f;
                break;
            }
            moveBy(-1);
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!canMove(1)) {
                offset = -itemHeight / 2f;
                break;
            }
            moveBy(1);
            offset += itemHeight;
        }
        invalidate();
    }
}
