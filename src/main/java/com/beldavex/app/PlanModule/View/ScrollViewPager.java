/*
 * A ViewPager whose swipe paging can be switched off. While canScroll is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes drags, and pages change only through
 * setCurrentItem.
 */
package com.beldavex.app.PlanModule.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的 ViewPager（setCanScroll(false) 后只能用 setCurrentItem 切换）
 */
public class ScrollViewPager extends ViewPager {
    private boolean canScroll = true;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass never sees the event while scrolling is off.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
