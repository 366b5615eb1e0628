/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {

    private NewbieGuide() {
    }

    /** A guide over the fragment's activity. */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
