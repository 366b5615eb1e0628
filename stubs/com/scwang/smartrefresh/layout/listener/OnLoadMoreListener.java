/*
 * STAND-IN (stubs/): SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, by scwang90; licence not checked
 * here), which no reachable registry serves (2.x on Maven Central has other packages). Written from this project's
 * calls only (the callers), not from the library's sources: it has just the members the
 * app uses. A plain vertical LinearLayout: text header, the content child, text footer; pull down at the top to
 * refresh, pull up at the bottom to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Call refreshLayout.finishLoadMore() when the data is in. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
