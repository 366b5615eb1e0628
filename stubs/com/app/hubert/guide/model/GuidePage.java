/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One page of a guide: the highlights, the layout drawn over the mask and what happens on taps. */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutRes;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** true: a tap anywhere not taken by the page's own views goes to the next page (or ends the guide) */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding,
                                  @Nullable HighlightOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(@Nullable OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public List<HighLight> getHighLights() {
        return Collections.unmodifiableList(highLights);
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    @Nullable
    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
