/*
 * Opens the picture viewer at index 3 of the URL list when that entry is non-empty. A null or
 * empty entry ignores the click.
 */
package com.baidu.doctor.views;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;

import java.util.ArrayList;

class FourthPicClickListener implements View.OnClickListener {
	final HorizontalPicScrollView scrollView;
	final ArrayList picUrls;

	FourthPicClickListener(HorizontalPicScrollView scrollView, ArrayList list) {
		this.scrollView = scrollView;
		this.picUrls = list;
	}

	@Override
	public void onClick(View v) {
		// The list must hold at least four entries.
		CharSequence url3 = (CharSequence) picUrls.get(3);
		if (!TextUtils.isEmpty(url3)) {
			ImageViewerLauncher.launchPicViewer(picUrls, 3);
		}
	}
}
