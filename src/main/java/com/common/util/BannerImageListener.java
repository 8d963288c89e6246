/*
 * Switches a banner ImageView between a centred placeholder and a stretched loaded image as an
 * image load moves through its stages. Start, failure and cancellation all show the banner_loading
 * drawable with CENTER_INSIDE, while completion only changes the scale type to FIT_XY.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks.ImageLoadingCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class BannerImageListener implements ImageLoadingCallback {

	final ImageView imageView;

	BannerImageListener(ImageView imageViews) {
		this.imageView = imageViews;
	}

	@Override
	public void onStarted(String imageUri, View view) {

		// CENTER_INSIDE keeps the placeholder from being stretched to the banner's proportions.
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.banner_loading);

	}

	@Override
	public void onFailed(String imageUri, View view, FailReason failReason) {

		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.banner_loading);

	}

	@Override
	public void onComplete(String imageUri, View view, Bitmap loadedImage) {

		// Only the scale type changes here; this method does not set the bitmap on the view
		// itself.
		imageView.setScaleType(ScaleType.FIT_XY);

	}

	@Override
	public void onCancelled(String imageUri, View view) {

		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.banner_loading);

	}

}
