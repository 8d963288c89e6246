/*
 * Drives the banner's auto-scroll loop: each message with what 0 moves the pager one page forward
 * and posts the next message after the pager's current interval, so scrolling repeats until that
 * message is cancelled.
 */
package com.baidu.doctor.views.banner;

import android.os.Handler;
import android.os.Message;

class AutoScrollCallback implements Handler.Callback {
    final LoopViewPager pager;

    AutoScrollCallback(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.pager.scrollToNext();
                this.pager.scheduleNext(this.pager.interval);
                break;
        }
        return false;
    }
}
