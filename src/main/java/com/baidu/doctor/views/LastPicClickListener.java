/*
 * Handles a click on the last picture slot. If the current index is already 4, the click goes to
 * the scroll view's listener as picture 4. Otherwise it opens the picture viewer for a result at
 * position 4, passing the stored context, start index and URL list.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class LastPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final int index;
	final Context context;
	final int startIndex;
	final ArrayList picUrls;

	LastPicClickListener(HorizontalPicScrollView scrollView, int currIndex, Context context, int startIndex, ArrayList list) {
		this.scrollView = scrollView;
		this.index = currIndex;
		this.context = context;
		this.startIndex = startIndex;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		if (index == 4) {
			scrollView.listener.onPicClick(4);
		} else {
			ImageViewerLauncher.launchPicViewerForResult(context, startIndex, picUrls, 4);
		}
	}
}
