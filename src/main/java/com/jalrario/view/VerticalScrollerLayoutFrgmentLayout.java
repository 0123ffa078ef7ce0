/*
 * A FrameLayout that lays its children out in a vertical column instead of overlapping them, and
 * lets a drag scroll the column until child 0 has moved fully out of view. onInterceptTouchEvent
 * claims a gesture at its down event while child 0 is still partly visible. onTouchEvent then
 * scrolls with the finger and hands the gesture back to the parent once scrollY reaches child 0's
 * height. A release above the top (negative scrollY) springs back to 0 through the Scroller,
 * driven by computeScroll. Child 0 must exist, and for setMarTop it must be a ScrollView.
 */
package com.jalrario.view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.blankj.utilcode.utils.ConvertUtils;

/**
 *  上下滑动带缓冲效果的FrameLayout
 */
public class VerticalScrollerLayoutFrgmentLayout extends FrameLayout {

    private onUpListeners listeners;
    private Scroller scroller;
    private int touchSlop;
    private int bottomOffset;
    private float lastY;
    private float startScrollX;
    private float finalScrollY;
    private Context context;

    public VerticalScrollerLayoutFrgmentLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollerLayoutFrgmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollerLayoutFrgmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        //底部偏移量
        bottomOffset = ConvertUtils.dp2px(56f);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int[] rect = new int[2];
        View child1 = getChildAt(1);
        // Without a second child the location stays {0, 0}.
        if (child1 != null) child1.getLocationInWindow(rect);
        int y = rect[1];
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 第一个子 view 已完全滑出时交给默认处理，否则拦截
                if (getChildAt(0).getHeight() <= getScrollY() && getTop() >= 0)
                    return super.onInterceptTouchEvent(ev);
                break;
            default:
                return super.onInterceptTouchEvent(ev);
        }
        // Returning true on down sends the whole gesture to onTouchEvent from its start.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        //循环设置子 view 的位置
        int childCount = getChildCount();
        // Replaces FrameLayout stacking: each visible child starts where the previous one ended,
        // so child 1 begins at child 0's measured height.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childHeight = child.getMeasuredHeight();
                child.layout(0, top, child.getMeasuredWidth()
                        , top + childHeight);
                top += childHeight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float move = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                startScrollX = getScrollX();
                // Claiming the down event lets later moves reach this method; once child 0 is
                // scrolled out, returning false lets the touch pass on.
                if (getChildAt(0).getHeight() > getScrollY()) {
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
                finalScrollY = getScrollY();
                int scrollXDistance = (int) (finalScrollY - startScrollX);
                // Only an overscroll past the top is corrected, using Scroller's default duration;
                // a release inside the range keeps its position.
                if (finalScrollY < 0) {
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY());
                }
                this.postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // The drag delta is taken only while scrollY is not negative, so a downward pull
                // can go past the top by at most one move step; later moves scroll by 0.
                if (getScrollY() >= 0) {
                    move = lastY - moveY;
                }
                lastY = event.getY();

                if (getChildAt(0).getHeight() <= getScrollY()) {//子布局向上滑动了
                    getParent().requestDisallowInterceptTouchEvent(false);//不拦截该事件交给父类处理
                    return false;
                } else {
                    scrollBy(0, (int) move);
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 滑动切换监听，滑动至下方开始收缩或上拉舒展的事件监听
     */
    public void setListeners(onUpListeners listeners) {
        this.listeners = listeners;
    }

    public interface onUpListeners {

    }

    public void setMarTop() {
        // Animates back to scrollY 0 over 1000 ms and resets child 0, cast to ScrollView, to its
        // top.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
        ((ScrollView) this.getChildAt(0)).scrollTo(0, 0);
        invalidate();
    }
}
