/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide.core;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Collects the pages of a guide; show() puts it up. */
public class Builder {

    private final Fragment fragment;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** the guide is shown once per label (remembered across runs) unless alwaysShow(true) */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Controller build() {
        // A missing label is allowed here, and the guide is then never remembered; the library's
        // build() throws instead.
        return new Controller(fragment, label, alwaysShow, pages);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
