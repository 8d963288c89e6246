/*
 * Uploads one local image file as a POST to DoctorService's base URL through
 * HttpHelper.uploadFiles. The form carries type=title, and the file goes in a part named original.
 * The result arrives later in ImageUploadHandler, which calls the given UploadCallback. A file
 * that cannot be opened is reported at once through the same onFailure.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class ImageUploader {

    /**
     * Package-visible so that ImageUploadHandler logs under the same tag.
     */
    static final String TAG = ImageUploader.class.getSimpleName();

    private static ImageUploader instance = null;

    /**
     * In the code here, onFailure receives a status of 0 on every path.
     */
    public interface UploadCallback {
        public void onSuccess(String url);

        public void onFailure(int statusCode, String errorMessage);
    }

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }

    /**
     * callback may be null; every call on it is guarded.
     */
    public void uploadImage(String filePath, UploadCallback callback) {
        try {
            Logger.debug(TAG, "上传图片工作开始 start()");
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "title");

            HashMap<String, File> fileParams = new HashMap<>();
            File file = new File(filePath);
            fileParams.put("original", file);
            String url = DoctorService.getInstance().getBaseUrl();
            Logger.debug(TAG, String.format("上传图片迁移到sam模块：POST %s with %s  chat ", url, params));
            HttpHelper.uploadFiles(url, params, fileParams, new ImageUploadHandler(this, callback));
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, e.toString());
            if (callback != null) {
                callback.onFailure(0, DoctorApplication.getInstance().getResources().getString(R.string.upload_error));
            }
        }
    }

}
