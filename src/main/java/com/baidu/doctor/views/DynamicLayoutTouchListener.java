/*
 * Toggles the touched view in its DynamicLayout once the finger lifts.
 */
package com.baidu.doctor.views;

import android.view.MotionEvent;
import android.view.View;

class DynamicLayoutTouchListener implements View.OnTouchListener {
	final DynamicLayout layout;

	DynamicLayoutTouchListener(DynamicLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.layout.toggleItem(v);
		}
		// Consuming ACTION_DOWN as well keeps the rest of the gesture, including ACTION_UP, coming
		// to this listener.
		return true;
	}
}
