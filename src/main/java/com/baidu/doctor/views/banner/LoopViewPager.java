/*
 * A ViewPager that advances itself on a timer. A DelayedMessenger posts message 0,
 * AutoScrollCallback handles it by calling scrollToNext and then scheduleNext, and touches pause
 * the cycle and restart it. A replacement Scroller, injected into the pager during construction,
 * makes each page animation last 1000 ms.
 */
package com.baidu.doctor.views.banner;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class LoopViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page changes; AutoScrollCallback reads it each time
     * it posts the next message.
     */
    long interval = 3000;

    private DelayedMessenger messenger;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(getContext());
        fixedDurationScroller.injectInto(this);
        messenger = new DelayedMessenger(new AutoScrollCallback(LoopViewPager.this));
    }

    /**
     * Cancelling first keeps at most one message 0 pending; without it, each call would add
     * another timer running alongside the first.
     */
    void scheduleNext(long delay) {
        messenger.cancelMessages(0);
        messenger.sendDelayed(0, delay);
    }

    /**
     * With no adapter, or one page, scrolling is skipped, but AutoScrollCallback still posts the
     * next message.
     */
    private boolean hasMultiplePages() {
        final PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > 1;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        scheduleNext(interval);
    }

    public void stopAutoScroll() {
        messenger.cancelMessages(0);
    }

    public void scrollToNext() {
        if (hasMultiplePages()) {
            // With LooperPagerAdapter's near-endless count, adding one keeps moving forward
            // through repeating pages.
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Any press or drag cancels the pending scroll, so auto-scroll does not move the
                // page under the user's finger.
                messenger.cancelMessages(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the timer restarts with a full interval counted from now.
                messenger.cancelMessages(0);

                messenger.sendDelayed(0, interval);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Ignores any requested duration, so both startScroll overloads always animate over 1000 ms.
     */
    class FixedDurationScroller extends Scroller {

        public FixedDurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 1000);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 1000);
        }

        // Swaps the pager's private scroller so every page change takes a fixed time.
        public void injectInto(ViewPager pager) {
            // If the field lookup or assignment throws, the exception is swallowed and the pager
            // keeps its own scroller.
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(pager, this);
            } catch (Exception ignore) {
            }
        }
    }

}
