package com.baidu.doctor.photo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.common.util.Tools;

/**
 * Extends ImagePicker with the upload step. createTask builds an ImageUploader from the picker's
 * big and small local paths and from getFilePath(), with an UploadResultHandler that feeds the
 * outcome back here. A successful upload stores the combined remote string through setRemoteUrls,
 * which also splits it into big and small URLs. That string is kept in saved instance state under
 * "remoteUrlAll", and reset clears both the local and the remote paths.
 */
public class ImageUploadRequest extends ImagePicker {
    /**
     * 图片上传请求
     */
    public ImageUploadRequest(int requestCode, ImageView view, Activity act,
            Class<?> cropperAct, Boolean canPeek) {
        super(requestCode, view, act, cropperAct, canPeek);
    }

    /**
     * 图片上传请求（带默认图参数）
     */
    public ImageUploadRequest(int requestCode, ImageView view, Activity act,
            Class<?> cropperAct, Boolean canPeek, Boolean showDafult) {
        super(requestCode, view, act, cropperAct, canPeek, showDafult);
    }

    private String filePath;
    private boolean cropped;
    /**
     * Toast text used on failure for any status other than 413.
     */
    private String errorMessage = "图片上传失败，请重试！";
    private String remoteUrls;
    /**
     * Package-visible so UploadResultHandler can notify it after applying the result.
     */
    ImageUploadListener listener = null;

    public interface ImageUploadListener {
        public void onUploadSucceeded(String urls);

        public void onUploadFailed(int statusCode, String errorMsg);
    }

    @Override
    public UploadTask createTask() {
        // Arguments land in ImageUploader's filePath, croppedPath and type positions, so the small
        // local path is sent as the user-cropped file when non-empty, and getFilePath() becomes
        // the type.
        return new ImageUploader(getLocalPathBig(), getLocalPathSmall(),
                getFilePath(), new UploadResultHandler(this));
    }

    @Override
    public Bundle saveInstanceState() {
        Bundle bundle = super.saveInstanceState();
        // The combined string is saved, rather than the separate parts, so restore can split it
        // again through setRemoteUrls.
        bundle.putString("remoteUrlAll", getRemoteUrls());
        return bundle;
    }

    @Override
    public void restoreInstanceState(Bundle bundle) {
        super.restoreInstanceState(bundle);
        if (bundle != null) {
            // Restore goes through setRemoteUrls. An empty value, or one with fewer than two
            // parts, leaves the remote URLs unchanged.
            setRemoteUrls(bundle.getString("remoteUrlAll"));
        }
    }

    public String getRemoteUrls() {
        return remoteUrls;
    }

    public boolean setRemoteUrls(String urls) {
        // 以“|”分隔，首段为大图地址，末段为小图地址
        if (!Tools.isEmpty(urls)) {
            // For example, "b.jpg|m.jpg|s.jpg" keeps the whole string, sets big to b.jpg and small
            // to s.jpg, and returns true; "b.jpg" alone returns false and changes nothing.
            String[] parts = urls.split("\\|");
            if (parts.length >= 2) {
                this.remoteUrls = urls;
                setRemoteUrlBig(parts[0]);
                setRemoteUrlSmall(parts[parts.length - 1]);
                return true;
            }
        }
        return false;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setListener(ImageUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Forgets the picked and uploaded picture, so that the next pick for a new slot starts empty.
     * An upload already started keeps the paths it was given.
     */
    public void reset() {
        setLocalPathBig(null);
        setLocalPathSmall(null);
        setRemoteUrlBig(null);
        setRemoteUrlSmall(null);
        remoteUrls = null;
        setChanged(false);
    }
}
