/*
 * List view that can animate its scroll back to zero and that pauses image loading during flings.
 * Touch state lives in touchDownY and scrollOffset: a down with no offset records its y, and an up
 * with a non-zero offset posts run(), which reposts itself every 10 ms until the offset crosses
 * zero.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DoctorListView extends ListView implements AbsListView.OnScrollListener,
		Runnable {

	private float touchDownY = 0;

	private int scrollOffset = 0;

	private int scrollSpeed = 10;

	private boolean bouncingUp = false;

	public DoctorListView(Context context) {
		super(context);
	}

	public DoctorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoctorListView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		// A down with no gesture in progress is consumed here, so ListView's own handling never
		// sees it.
		case MotionEvent.ACTION_DOWN:
			if (touchDownY == 0 && scrollOffset == 0) {
				touchDownY = ev.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrollOffset != 0) {

				scrollSpeed = 1;
				// bouncingUp records which side of zero the offset started on, so run() can tell
				// when it has passed zero.
				bouncingUp = (scrollOffset >= 0);
				post(this);
				return true;
			} else {
				touchDownY = 0;
				scrollOffset = 0;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchDownY != 0) {
				scrollOffset = (int) (touchDownY - ev.getY());
			}
			scrollOffset = 0;
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void run() {
		// Each step moves the offset toward 0 by scrollSpeed, which then grows by 1. From 5 at
		// speed 1 it goes to 4, then 2, then -1, which ends the animation.
		scrollOffset += scrollOffset > 0 ? -scrollSpeed : scrollSpeed;
		scrollTo(0, scrollOffset);

		if (bouncingUp && scrollOffset <= 0 || !bouncingUp && scrollOffset >= 0) {
			scrollTo(0, 0);
			scrollOffset = 0;
			touchDownY = 0;
		} else {
			scrollSpeed++;
			postDelayed(this, 10);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is paused while flinging and resumed in any other scroll state.
		if(scrollState == SCROLL_STATE_FLING){
			ImageLoader.getInstance().pause();
		}else{
			ImageLoader.getInstance().resume();
		}
	}
}
