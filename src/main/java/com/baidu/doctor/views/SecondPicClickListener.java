/*
 * Opens the picture viewer at index 1 of the URL list when that entry is non-empty. A null or
 * empty entry ignores the click.
 */
package com.baidu.doctor.views;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class SecondPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final ArrayList picUrls;

	SecondPicClickListener(HorizontalPicScrollView scrollView, ArrayList list) {
		this.scrollView = scrollView;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		// The list must hold at least two entries.
		CharSequence url1 = (CharSequence) picUrls.get(1);
		if (!TextUtils.isEmpty(url1)) {
			ImageViewerLauncher.launchPicViewer(picUrls, 1);
		}
	}
}
