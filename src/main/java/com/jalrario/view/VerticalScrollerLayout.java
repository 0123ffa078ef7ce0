/*
 * Stacks its children top to bottom and slides the whole stack vertically between a collapsed
 * state at scrollY 0 and an expanded state where child 1 rises to bottomOffset below the top.
 * onInterceptTouchEvent takes a vertical drag only at those two resting spots, which it judges by
 * child 1's window y. onTouchEvent then scrolls with the finger, and on release it starts a 1000
 * ms Scroller animation that computeScroll replays frame by frame. The collapsed flag and the
 * listener connect the release logic to callers. At least two children are needed, each must be a
 * ViewGroup, and setMarTop needs child 0 to be a ScrollView.
 */
package com.jalrario.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.blankj.utilcode.utils.ConvertUtils;

/**
 * 上下滑动的切换带缓冲效果的 viewGroup
 */
public class VerticalScrollerLayout extends ViewGroup {

    private onUpListeners listeners;
    /**
     * Raw y where a drag was intercepted; on release, onTouchEvent compares the finger position
     * with it to tell an upward gesture from a downward one.
     */
    private float interceptY;
    /**
     * onInterceptTouchEvent also updates this on each move, so the first scroll step in
     * onTouchEvent is measured from the last intercepted point.
     */
    private float lastY;
    private float lastX;
    private float downY;
    private float downX;
    private float moveY;
    // The layout starts at scrollY 0, which is the collapsed state.
    private boolean collapsed = true;
    /**
     * 56 dp in pixels; onLayout trims the last child by this much, and it sets the expanded rest
     * point, scrollY = height - bottomOffset.
     */
    private int bottomOffset;
    private int scrollDelta;
    private int touchSlop;
    private Scroller scroller;
    private Context context;

    public VerticalScrollerLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        //底部偏移量，最后一个子 view 的高度会减去该值
        bottomOffset = ConvertUtils.dp2px(56f);
    }

    /**
     * Unlike the two-argument constructor, this one sets only the scroller and bottomOffset.
     */
    public VerticalScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        bottomOffset = ConvertUtils.dp2px(56f);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the animation runs, each frame jumps to the scroller's position and invalidates
        // again, which brings the next computeScroll until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            invalidate();
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The window y of child 1's top is the state probe: it equals the layout height when
        // resting collapsed and bottomOffset when resting expanded.
        int[] rect = new int[2];
        View child1 = getChildAt(1);
        child1.getLocationInWindow(rect);
        int y = rect[1];
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                lastY = downY;
                lastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getRawY();
                lastY = moveY;
                //上拉收缩方法，判断拦截事件后全部滑动到收缩状态,子view没有滑动到底部
                if (moveY - downY < 0 && !ViewCompat.canScrollVertically(getChildAt(0), 1) && y == getHeight()) {
                    interceptY = ev.getRawY();
                    // Upward drag while collapsed and child 0 cannot scroll its content further:
                    // intercept only if the move is more vertical than horizontal, e.g. dx 10, dy
                    // -40 is taken.
                    return !(Math.abs(ev.getRawX() - downX) > Math.abs(ev.getRawY() - downY));
                } else if (moveY - downY < 0 && y == bottomOffset) {
                    // Expanded and dragging up: the gesture is left to child 1.
                    return false;
                } else if (moveY - downY > 0 && y == bottomOffset && getChildAt(1).getScrollY() == 0) {
                    // Expanded, dragging down, and child 1 scrolled to its own top: take over so
                    // the stack can be pulled back down.
                    interceptY = ev.getRawY();
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        //循环设置子 view 的位置
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childHeight = child.getMeasuredHeight();
                // 最后一个子 view 减去底部偏移量
                if (i == childCount - 1) {
                    childHeight = childHeight - bottomOffset;
                }
                child.layout(0, top, child.getMeasuredWidth(), top + childHeight);
                top += childHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 经过循环遍历，让每一个子视图进行测量
        for (int i = 0; i < childCount; i++) {
            // Each child is cast to ViewGroup and measured with this layout's own specs, so with
            // an exact height every child is as tall as the layout.
            ViewGroup child = (ViewGroup) getChildAt(i);
            // 将宽和高的MeasureSpec传进去测量
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // 最终大小为父容器给定的大小
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] rect = new int[2];
        View child1 = getChildAt(1);
        child1.getLocationInWindow(rect);
        int x = rect[0];
        int y = rect[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();
                // A finger moving up 30 px gives lastY - moveY = 30, so scrollBy(0, 30) moves the
                // content up with the finger.
                scrollDelta = (int) (lastY - moveY);
                scrollBy(0, scrollDelta);
                lastY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                int moveDelta;
                //收缩状态，没有达到展开要求，回弹到收缩状态
                if (event.getRawY() - interceptY < 0 && collapsed) {
                    if ((getHeight() - getScrollY()) < (getHeight() - ConvertUtils.dp2px(150f))) {
                        moveDelta = getHeight() - getScrollY() - bottomOffset;
                        collapsed = false;
                        if (listeners != null)
                            listeners.onExpand();
                    } else {
                        moveDelta = -getScrollY();
                    }
                } else if ((getHeight() - getScrollY()) > ConvertUtils.dp2px(150f)) {
                    moveDelta = -getScrollY();
                    collapsed = true;
                    if (listeners != null)
                        listeners.onCollapse();
                } else {
                    moveDelta = getHeight() - getScrollY() - bottomOffset;
                }
                // invalidate() starts the computeScroll loop that plays the 1000 ms animation.
                scroller.startScroll(0, getScrollY(), 0, moveDelta, 1000);
                invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滑动切换监听，滑动至下方开始收缩或上拉舒展的事件监听
     */
    public void setListeners(onUpListeners listeners) {
        this.listeners = listeners;
    }

    public void setMarTop() {
        // Animates back to scrollY 0 and resets child 0, cast to ScrollView, to its top.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
        ((ScrollView) this.getChildAt(0)).scrollTo(0, 0);
        invalidate();
    }

    public interface onUpListeners {
        void onExpand();

        void onCollapse();
    }

}
