/*
 * Handles the result of downloading an advertisement image for InnerCommonConfigUtil, carrying the
 * ad's title, URL, link, time window and type from the request to the callback. On success the
 * bitmap is written to a fixed file in the app's files directory, and only after that are the ad's
 * details stored in AppPreferences. When the load fails, the owner clears the stored ad.
 */
package com.baidu.doctor.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AdImageCallback implements ImageLoadingCallbacks.ImageLoadingCallback {

    /**
     * These values are captured when the download starts and are written to preferences only after
     * the image is saved.
     */
    final String title;
    final String imageUrl;
    final String link;
    final Long start;
    final Long end;
    final int type;
    final InnerCommonConfigUtil owner;

    AdImageCallback(InnerCommonConfigUtil owner, String title, String imageUrl, String link,
            Long start, Long end, int type) {
        this.owner = owner;
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    @Override
    public void onStarted(String imageUri, View view) {

    }

    @Override
    public void onFailed(String imageUri, View view, FailReason failReason) {
        // Resets every stored ad field to its empty value, so a later config fetch sees a
        // difference and tries the download again.
        owner.clearAdvertisement();
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        String path = DoctorApplication.getInstance().getFilesDir().getPath();
        // The old file is deleted first so a new file is written under the same fixed name, and
        // each new ad replaces the previous image.
        File file = new File(path, "operationImg.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            loadedImage.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (null != loadedImage && !loadedImage.isRecycled()) {
                loadedImage.recycle();
                System.gc();
            }
        }
        // Reached only when the file was written. On an exception the method returns first and the
        // old preference values stay, so isAdvertiseChanged still reports a change on a later
        // fetch.
        AppPreferences.getInstance().setOperateTitle(title);
        AppPreferences.getInstance().setOperateImageUrl(imageUrl);
        AppPreferences.getInstance().setOperateLink(link);
        AppPreferences.getInstance().setOperateStart(start);
        AppPreferences.getInstance().setOperateEnd(end);
        AppPreferences.getInstance().setOperateType(type);
        AppPreferences.getInstance().setOperateShow(true);
    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
