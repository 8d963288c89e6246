/*
 * Builds one banner ImageView by inflating view_banner without a parent and loading the given URL
 * into it. The same banner_loading drawable is used for all three display-option images, and a
 * BannerImageListener bound to that view adjusts its scale type as loading proceeds.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;

public class BannerViewFactory {
	
	@SuppressLint("InflateParams")
	public static ImageView createBannerView(Context context,String imageUrl) {
		// With a null root, the layout's root attributes are not applied until the caller adds the
		// view to a parent.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		ImageLoaderHelper.displayImageWithOptionsAndCallback(imageUrl, 
				imageView, AppImageOption.optionsWithImages(R.drawable.banner_loading, R.drawable.banner_loading, R.drawable.banner_loading), new BannerImageListener(imageView));
		return imageView;
	}
	
}
