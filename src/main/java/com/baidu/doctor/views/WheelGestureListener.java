/*
 * Turns touch gestures on a WheelView into scrolling, reading and writing the wheel's scroller and
 * scroll fields directly.
 */
package com.baidu.doctor.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // A tap during a scroll stops the scroller at once, drops the wheel's pending messages,
        // and consumes the event. Otherwise the event is left unhandled.
        if (this.wheel.isScrollingPerformed) {
            this.wheel.scroller.forceFinished(true);
            this.wheel.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        this.wheel.startScrolling();
        // distanceY is the previous y minus the current y, so negating it makes a downward drag
        // positive.
        this.wheel.doScroll((int) (-distanceY));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // The absolute scroll position: item 3 at height 40 with offset 10 gives 130.
        this.wheel.lastScrollY = this.wheel.currentItem * this.wheel.getItemHeight() + this.wheel.scrollingOffset;
        // A cyclic wheel is bounded only by ±Integer.MAX_VALUE. A linear one spans 0 to count
        // times height, for example 10 items × 40 = 400.
        int maxY = this.wheel.isCyclic ? Integer.MAX_VALUE : this.wheel.adapter.getCount() * this.wheel.getItemHeight();
        int minY = this.wheel.isCyclic ? -maxY : 0;
        // The velocity is negated to match the scroll direction and halved before the fling
        // starts.
        this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int) (-velocityY) / 2, 0, 0, minY, maxY);
        this.wheel.setNextMessage(0);
        return true;
    }
}
