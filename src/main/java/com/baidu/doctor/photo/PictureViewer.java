/*
 * Opens the full-screen picture viewer activity for one or several image URLs. It starts the
 * activity from the application context rather than from an Activity.
 */
package com.baidu.doctor.photo;

import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.PictureViewerExActivity;

import java.util.ArrayList;

public class PictureViewer {
    /**
     * Show a single picture
     *
     * @param url
     */
    public static boolean showPicture(String url) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        // The single URL is wrapped in a one-element list with index 0 as the current picture.
        return startViewer(urlList, 0);
    }

    /**
     * Show a list of pictures
     *
     * @param urlList
     */
    public static boolean showPictures(ArrayList<String> urlList, int current) {
        return startViewer(urlList, current);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the application context,
     * which is not an Activity. The method always returns true.
     */
    private static boolean startViewer(ArrayList<String> urlList, int current) {
        Context applicationContext = DoctorApplication.getInstance();
        Intent intent = new Intent(applicationContext, PictureViewerExActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pictureUrlList", urlList);
        intent.putExtra("pictureCurrent", current);
        applicationContext.startActivity(intent);
        return true;
    }
}
