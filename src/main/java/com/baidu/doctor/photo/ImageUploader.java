package com.baidu.doctor.photo;

import com.baidu.doctor.utils.HttpHelper;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 处理上传图片到sam服务器的任务
 */
public class ImageUploader extends BaseUploadTask {
    /**
     * Receives the parsed outcome of one upload from UploadResponseHandler.
     */
    public interface UploadCallback {
        void onSuccess(String remoteUrl);
        void onFailure(int statusCode, String errorMessage);
    }

    /**
     * Log tag shared with UploadResponseHandler.
     */
    static final String TAG = ImageUploader.class.getSimpleName();
    private String filePath;
    private String croppedPath;
    private String type;

    UploadCallback callback;

    public ImageUploader(String filePath, String croppedPath, String type,
            UploadCallback callback) {
        this.filePath = filePath;
        this.croppedPath = croppedPath;
        this.type = type;
        this.callback = callback;
    }

    /**
     * Uploads a picked image, plus an optional user-cropped version, as a multipart POST to the
     * DoctorService base URL. execute maps the local image type to the server's type parameter and
     * hands the files to HttpHelper with an UploadResponseHandler. That handler reports through
     * the UploadCallback and then tells the task listener the upload is done. If a file is not
     * found, only the task listener is told and the callback gets nothing.
     */
    private String mapType(String origType) {
        // 将本地图片类型映射为上传接口的type参数，未知类型按ID处理
        return origType.equals("certifbig") ? "occupation" : origType.equals("titlebig") ? "title"
                : origType.equals("idbig") ? "ID" : origType.equals("head") ? "head" : "ID";
    }

    @Override
    public void execute() {
        try {
            Logger.debug(TAG, "上传图片工作开始 start()");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", mapType(type));

            HashMap<String, File> files = new HashMap<String, File>();
            // Constructing a File does not check that it exists; the FileNotFoundException caught
            // below can only come from the upload call.
            files.put("original", new File(filePath));
            if (!Tools.isEmpty(croppedPath)) {
                // 不为空表示是用户手工修剪过，通知后台
                files.put("userCropped", new File(croppedPath));
            }
            String URL = DoctorService.getInstance().getBaseUrl();
            Logger.debug(TAG, String.format("上传图片迁移到sam模块：POST %s with %s", URL, params));
            HttpHelper.uploadFiles(URL, params, files, new UploadResponseHandler(this));
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, e.toString());
            notifyListener();
        }
    }
}
