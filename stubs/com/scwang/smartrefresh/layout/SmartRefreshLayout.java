/*
 * STAND-IN (stubs/): SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, by scwang90; licence not checked
 * here), which no reachable registry serves (2.x on Maven Central has other packages). Written from this project's
 * calls only (the callers), not from the library's sources: it has just the members the
 * app uses. A plain vertical LinearLayout: text header, the content child, text footer; pull down at the top to
 * refresh, pull up at the bottom to load more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container for one content view (from XML or addView). Pulling down while the content is at its
 * top shows the header; released past {@link #TRIGGER_DP} dp it refreshes (listener called, header stays until
 * finishRefresh()). Pulling up at the content's bottom does the same for load-more, only once an
 * OnLoadMoreListener is set.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    /**
     * The header and footer are plain text bars that share one fixed trigger distance. The real
     * 1.x layout hosts pluggable header and footer views whose heights come from XML attributes or
     * code, and this stub has neither.
     */
    public static final int TRIGGER_DP = 60;

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** +1 pulling the header down, -1 pulling the footer up, 0 not pulling */
    private int pullDirection;
    private float pullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * density);
        headerView = createBar(context);
        footerView = createBar(context);
        super.addView(headerView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(footerView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bar.setTextColor(0xFF999999);
        bar.setVisibility(GONE);
        return bar;
    }

    /** Content goes between header and footer and takes the remaining height. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == headerView || child == footerView) {
            super.addView(child, index, params);
            return;
        }
        int footerIndex = indexOfChild(footerView);
        int position = index < 0 || index > footerIndex ? footerIndex : Math.max(1, index);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        super.addView(child, position, contentParams);
    }

    @Nullable
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loadingMore;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loadingMore || onRefreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * This hides the header at once, so the header vanishes in one frame. The real layout lets the
     * header collapse with an animation.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        hideBar(headerView);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        hideBar(footerView);
        return this;
    }

    /**
     * From autoRefresh() this calls the listener straight away, inside the call. The real layout
     * first animates the header open and then calls the listener.
     */
    private void startRefresh() {
        refreshing = true;
        showBar(headerView, "正在刷新...", triggerDistance);
        onRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loadingMore = true;
        showBar(footerView, "正在加载...", triggerDistance);
        onLoadMoreListener.onLoadMore(this);
    }

    private void showBar(TextView bar, CharSequence text, int height) {
        bar.setText(text);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = Math.max(0, height);
        bar.setLayoutParams(params);
        bar.setVisibility(VISIBLE);
    }

    private void hideBar(TextView bar) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = 0;
        bar.setLayoutParams(params);
        bar.setVisibility(GONE);
    }

    // ---- pulling ----

    private boolean canPullDown() {
        View content = contentView();
        return onRefreshListener != null && !refreshing && !loadingMore
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = contentView();
        return onLoadMoreListener != null && !refreshing && !loadingMore
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    pullDirection = 1;
                    downY = event.getY();
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    pullDirection = -1;
                    downY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                // take the gesture only when there is something to pull (e.g. an empty content area)
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (pullDirection == 0) {
                    if (dy > touchSlop && canPullDown()) {
                        pullDirection = 1;
                    } else if (dy < -touchSlop && canPullUp()) {
                        pullDirection = -1;
                    }
                    downY = event.getY();
                    return true;
                }
                pullDistance = Math.max(0f, dy * pullDirection) / 2f;
                boolean ready = pullDistance >= triggerDistance;
                if (pullDirection > 0) {
                    showBar(headerView, ready ? "释放立即刷新" : "下拉可以刷新", (int) pullDistance);
                } else {
                    showBar(footerView, ready ? "释放立即加载" : "上拉加载更多", (int) pullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= triggerDistance;
                if (pullDirection > 0) {
                    if (trigger) {
                        startRefresh();
                    } else {
                        hideBar(headerView);
                    }
                } else if (pullDirection < 0) {
                    if (trigger) {
                        startLoadMore();
                    } else {
                        hideBar(footerView);
                    }
                }
                pullDirection = 0;
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }
}
