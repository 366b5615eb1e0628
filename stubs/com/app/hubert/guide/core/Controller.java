/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Shows the pages of one guide over the activity and moves between them. */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Fragment fragment;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private ViewGroup parent;
    private GuideLayout currentLayout;
    private int currentIndex = -1;

    Controller(Fragment fragment, String label, boolean alwaysShow, List<GuidePage> pages) {
        this.fragment = fragment;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = new ArrayList<>(pages);
    }

    /**
     * Puts up the first page once the activity's views are laid out (so highlights find their views). Does nothing
     * when there are no pages, the fragment has no activity, or the label was shown before and alwaysShow is false.
     */
    public void show() {
        final Activity activity = fragment.getActivity();
        if (activity == null || pages.isEmpty()) {
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!alwaysShow && label != null && preferences.getBoolean(label, false)) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.post(() -> {
            if (activity.isFinishing() || currentIndex >= 0) {
                return;
            }
            showPage(0);
            if (label != null) {
                preferences.edit().putBoolean(label, true).apply();
            }
        });
    }

    /** Replaces the page on screen by page {@code index} (0-based). */
    public void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            throw new IndexOutOfBoundsException("guide page " + index + " of " + pages.size());
        }
        if (parent == null) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        removeCurrentLayout();
        GuidePage page = pages.get(index);
        currentIndex = index;
        currentLayout = new GuideLayout(parent.getContext(), page, this);
        parent.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(page.getLayoutRes(), currentLayout, false);
            currentLayout.addView(view);
            OnLayoutInflatedListener listener = page.getOnLayoutInflatedListener();
            if (listener != null) {
                listener.onLayoutInflated(view, this);
            }
        }
    }

    /** Ends the guide. */
    public void remove() {
        removeCurrentLayout();
        currentIndex = -1;
    }

    /** index of the page on screen, -1 when none */
    public int getCurrentIndex() {
        return currentIndex;
    }

    void showNextOrRemove() {
        if (currentIndex + 1 < pages.size()) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    private void removeCurrentLayout() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }
}
