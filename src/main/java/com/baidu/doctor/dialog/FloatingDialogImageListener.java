/*
 * Image loading callback for a FloatingDialog that acts only when loading completes, by calling
 * the dialog listener's onCloseClick. Start, failure and cancel are ignored.
 */
package com.baidu.doctor.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.nostra13.universalimageloader.core.assist.FailReason;

class FloatingDialogImageListener implements ImageLoadingCallbacks.ImageLoadingCallback {
	final FloatingDialog dialog;
	
	FloatingDialogImageListener(final FloatingDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onStarted(String imageUri, View view) {
	}

	@Override
	public void onFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onComplete(String imageUri, View view, Bitmap loadedImage) {
		// With no listener set, a completed load does nothing.
		if (dialog.listener != null) {
			dialog.listener.onCloseClick();
		}
	}

	@Override
	public void onCancelled(String imageUri, View view) {
	}

}
