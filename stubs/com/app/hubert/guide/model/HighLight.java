/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

/** A view left uncovered by the mask, as a shape around it grown by padding px. */
public class HighLight {

    public enum Shape {
        RECTANGLE, ROUND_RECTANGLE, CIRCLE, OVAL
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    public HighLight(View view, Shape shape, int round, int padding, @Nullable HighlightOptions options) {
        this.view = view;
        this.shape = shape != null ? shape : Shape.RECTANGLE;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public Shape getShape() {
        return shape;
    }

    /** corner radius px (ROUND_RECTANGLE) */
    public int getRound() {
        return round;
    }

    @Nullable
    public HighlightOptions getOptions() {
        return options;
    }

    /** The area in the coordinates of {@code target} (the overlay); empty when the view is not laid out. */
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        RectF rect = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        if (rect.isEmpty()) {
            return rect;
        }
        rect.inset(-padding, -padding);
        return rect;
    }
}
