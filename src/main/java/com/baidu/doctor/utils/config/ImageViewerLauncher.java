/*
 * Starts picture-viewer screens with the extras they expect: BasePictureViewActivity gets a URL
 * list, a start index and a mode flag, and ImPicViewActivity gets a picture name. Mode 0 starts
 * from the application context, and mode 1 starts for a result from the calling activity.
 */
package com.baidu.doctor.utils.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.BasePictureViewActivity;
import com.baidu.doctor.activity.ImPicViewActivity;

import java.util.ArrayList;

public class ImageViewerLauncher {
	
	public static void launchPicViewer(ArrayList<String> imageList,
			int currentPos) {
		Context context = DoctorApplication.getInstance();
		Intent intent = new Intent(context, BasePictureViewActivity.class);
		// Needed because the application context is not an activity, and without this flag
		// startActivity throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("viewer_mode", 0);
		intent.putExtra("url_list", imageList);
		intent.putExtra("current", currentPos);
		context.startActivity(intent);
	}

	public static void launchPicViewerForResult(Context context,
			int requestCode, ArrayList<String> imageList, int currentPos) {
		// The context is cast to Activity below, so passing any other Context throws
		// ClassCastException.
		Intent intent = new Intent(context, BasePictureViewActivity.class);
		intent.putExtra("viewer_mode", 1);
		intent.putExtra("url_list", imageList);
		intent.putExtra("current", currentPos);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	public static void launchImPicViewer(Context context, String picName) {
		Intent intent = new Intent(context, ImPicViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PIC_NAME", picName);
		context.startActivity(intent);
	}
}
