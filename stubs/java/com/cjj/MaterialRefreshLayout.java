// Stand-in of the MaterialRefreshLayout library (com.cjj) for this build.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Plain pull-to-refresh container: dragging the content down past a threshold calls onRefresh,
 * dragging it up (when load-more is on and the content is at its end) calls onRefreshLoadMore.
 * The content slides with the finger and springs back; no header/footer animation.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener refreshListener;
    private boolean isLoadMore;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private float dragY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, which reads its own styleable attributes here (such as the wave and
     * progress settings), this stub hands attrs to FrameLayout only, so load-more stays off until
     * setLoadMore(true).
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 70 * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        if (isRefreshing || isLoadingMore) {
            return;
        }
        isRefreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Starts a load-more as if the user had pulled up; does nothing while load-more is off. */
    public void autoRefreshLoadMore() {
        if (!isLoadMore || isRefreshing || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        isRefreshing = false;
        resetContent();
    }

    public void finishRefreshLoadMore() {
        isLoadingMore = false;
        resetContent();
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || isRefreshing || isLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                    return true;
                }
                if (dy < -touchSlop && isLoadMore && !content.canScrollVertically(1)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null || isRefreshing || isLoadingMore) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                if (!isLoadMore && dragY < 0) {
                    dragY = 0;
                }
                dragging = true;
                content.setTranslationY(dragY / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                float pulled = dragY;
                dragY = 0;
                resetContent();
                if (wasDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled / 2 >= threshold) {
                        autoRefresh();
                    } else if (-pulled / 2 >= threshold) {
                        autoRefreshLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
