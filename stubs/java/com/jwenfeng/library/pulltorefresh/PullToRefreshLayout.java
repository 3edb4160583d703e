/*
 * Stand-in for jwenfeng's PullToRefreshLayout (not served by any registry): a vertical pull on the layout calls
 * refresh() when its content is at the top and loadMore() when it is at the bottom, until finish* ends the run.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * This only clears the flag so that another pull can start; the real layout also animates its
     * header back, and this stub draws no header or footer at all.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    return false;
                }
                return dy > 0 ? !canContentScroll(-1) : !canContentScroll(1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed while pulled.
                if (content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    content.setTranslationY(0);
                }
                // The pull distance needed is a fixed 40 dp, and a release past it starts at once,
                // with no header shown as the real layout does while refreshing.
                if (dy > threshold && !canContentScroll(-1)) {
                    startRefresh();
                } else if (dy < -threshold && !canContentScroll(1)) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** direction -1: can the content scroll up (towards its top); 1: down (towards its end). */
    private boolean canContentScroll(int direction) {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(direction);
    }

    private void startRefresh() {
        if (refreshing || loadingMore || listener == null) {
            return;
        }
        refreshing = true;
        listener.refresh();
    }

    private void startLoadMore() {
        if (refreshing || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        listener.loadMore();
    }
}
