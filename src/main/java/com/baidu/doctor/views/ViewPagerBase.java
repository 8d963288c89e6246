/*
 * Extends ViewPager with a switch that turns user swiping on or off while code-driven page changes
 * keep working. When scanScroll is false, the default, both touch hooks return false, so the pager
 * neither intercepts nor handles drags. setCurrentItem, scrollTo and the constructors only call
 * the superclass.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 *
 */
public class ViewPagerBase extends ViewPager {

    /**
     * Starts as false, so swiping stays disabled until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public ViewPagerBase(Context context) {
        super(context);
    }

    public ViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        this.scanScroll = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the gesture, so no drag or fling moves
        // the pages.
        if (scanScroll)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep receiving their own touches while swiping is off.
        if (scanScroll)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }
}
