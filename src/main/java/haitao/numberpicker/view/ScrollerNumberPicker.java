/*
 * Shows strings as a vertical wheel picked by dragging. State is the selected index plus a pixel
 * offset: moves add to the offset and report the row nearest the center through selecting; release
 * or cancel folds the offset into selected, zeroes it and reports endSelect.
 */
package haitao.numberpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的文字，中间一行为选中项；上下拖动切换，松手后对齐到最近一项并回调 endSelect，
 * 拖动过程中回调 selecting
 */
public class ScrollerNumberPicker extends View {

    //可见行数（奇数，中间行为选中行）
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private int selected;
    //拖动中的偏移（像素）
    private float offset;
    /**
     * Previous touch Y, so each move adds only the new distance.
     */
    private float lastY;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height of 40dp, the unit for measuring, drawing and snapping.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    /**
     * 设置数据，选中第一项
     */
    public void setData(ArrayList<String> list) {
        // Items are copied into the picker's own list, so later edits to the caller's list are not
        // seen; null leaves it empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * 选中第index项
     */
    public void setDefault(int index) {
        // Out-of-range indexes, including any index while empty, are ignored and the selection
        // stays.
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
    }

    /**
     * @return 选中项的文字，无数据时为空字符串
     */
    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public int getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent's spec decides otherwise.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - selected) rows from the center, shifted by the drag; rows more than
            // one row outside the view are skipped.
            float y = centerY + (i - selected) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The selected style shows only while the offset is zero, so mid-drag every row is
            // drawn plain.
            Paint paint = i == selected && offset == 0 ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centers the glyphs vertically on y.
            canvas.drawText(data.get(i), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not taken, which also keeps the data.get calls below in
        // range.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on down makes the view receive the following moves and the up.
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int moving = target();
                if (onSelectListener != null) {
                    // Called on every move, even when the nearest row has not changed.
                    onSelectListener.selecting(moving, data.get(moving));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = target();
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 按当前偏移计算对齐到的项
     */
    private int target() {
        // Dragging down makes offset positive and brings earlier rows to the center, hence the
        // subtraction. Example: row height 100px, selected 3, offset 130 gives 3 - round(1.3) = 2;
        // the result is clamped to the list.
        int index = selected - Math.round(offset / itemHeight);
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    public interface OnSelectListener {
        /**
         * 滚动结束选中了第id项
         */
        void endSelect(int id, String text);

        /**
         * 滚动中经过第id项
         */
        void selecting(int id, String text);
    }
}
