/*
 * Steps WheelView's scroll animation one message at a time. Each message advances the scroller,
 * applies the movement since the previous step, and re-posts itself with the same what until the
 * scroller finishes. It then justifies the wheel when what is 0, and finishes scrolling for any
 * other value.
 */
package com.baidu.doctor.views;

import android.os.Handler;
import android.os.Message;

/**
 * 用来控制滚动
 */
class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// The delta is previous minus current, so a scroller moving toward smaller Y yields a
		// positive delta.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}

		// Within one pixel of the target, the scroll is forced finished so the message loop stops.
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			this.wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}
}
