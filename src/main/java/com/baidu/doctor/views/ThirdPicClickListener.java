/*
 * Opens the picture viewer at index 2 of the URL list when that entry is non-empty. A null or
 * empty entry ignores the click.
 */
package com.baidu.doctor.views;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class ThirdPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final ArrayList picUrls;

	ThirdPicClickListener(HorizontalPicScrollView scrollView, ArrayList list) {
		this.scrollView = scrollView;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		// The list must hold at least three entries.
		CharSequence url2 = (CharSequence) picUrls.get(2);
		if (!TextUtils.isEmpty(url2)) {
			ImageViewerLauncher.launchPicViewer(picUrls, 2);
		}
	}
}
