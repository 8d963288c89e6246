/*
 * Opens the picture viewer at index 4 of the URL list when that entry is non-empty. A null or
 * empty entry ignores the click.
 */
package com.baidu.doctor.views;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class FifthPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final ArrayList picUrls;

	FifthPicClickListener(HorizontalPicScrollView scrollView, ArrayList list) {
		this.scrollView = scrollView;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		// The list must hold at least five entries.
		CharSequence url4 = (CharSequence) picUrls.get(4);
		if (!TextUtils.isEmpty(url4)) {
			ImageViewerLauncher.launchPicViewer(picUrls, 4);
		}
	}
}
