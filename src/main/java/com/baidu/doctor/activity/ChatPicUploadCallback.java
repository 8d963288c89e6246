package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImagePickerLauncher;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Picker result. A picked path shows upload progress and passes the path to uploadImage.
 * Cancelling dismisses loading and toasts.
 */
class ChatPicUploadCallback implements ImagePickerLauncher.PickerCallback {

    final ChatActivity activity;

    ChatPicUploadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String path) {
        activity.showLoading(activity.getResources().getString(R.string.progress_upload));
        activity.uploadImage(path);
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.chat_pic_select_error);
    }
}
