/*
 * Opens the picture viewer at index 0 of the URL list when that entry is non-empty. A null or
 * empty entry ignores the click.
 */
package com.baidu.doctor.views;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class FirstPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final ArrayList picUrls;

	FirstPicClickListener(HorizontalPicScrollView scrollView, ArrayList list) {
		this.scrollView = scrollView;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		// The list must hold at least one entry.
		CharSequence url0 = (CharSequence) picUrls.get(0);
		if (!TextUtils.isEmpty(url0)) {
			ImageViewerLauncher.launchPicViewer(picUrls, 0);
		}
	}
}
