/*
 * Starts the picture-selection screen and turns its result into either a picked URL or a cancel.
 * launchPicker acts only when the context is a ChatActivity, starting SelectPicPopupActivity for a
 * result with request code 701. That activity must then forward its onActivityResult here. A
 * result for 701 with a non-empty "chat_image_uel" extra is reported through onPicked, and every
 * other result goes to onCancel.
 */
package com.baidu.doctor.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;

/**
 * 图片选择器启动器
 *
 */
public class ImagePickerLauncher {
    private Context context;
    PickerCallback listener;

    public interface PickerCallback {
        void onPicked(String accessUrl);
        void onCancel();
    }

    public ImagePickerLauncher(Context context) {
        this.context = context;
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    public void launchPicker() {
        if (context instanceof ChatActivity) {
            // From Chat Activity
            ChatActivity chatAct = (ChatActivity) context;
            Intent intent = new Intent(chatAct, SelectPicPopupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromChatActivity", true);
            intent.putExtras(bundle);
            chatAct.startActivityForResult(intent, 701);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imgUrl = "";
        // Without a listener the result is dropped, so setListener must be called before the
        // result arrives.
        if (listener == null) {
            return;
        } else if (requestCode == 701) {
            if (data != null && data.getExtras() != null) {
                // The result code is not checked; only the presence of this extra decides between
                // picked and cancelled.
                imgUrl = data.getExtras().getString("chat_image_uel", "");
                if (TextUtils.isEmpty(imgUrl)) {
                    listener.onCancel();
                } else {
                    listener.onPicked(imgUrl);
                }
            } else {
                listener.onCancel();
            }
        } else {
            listener.onCancel();
        }
    }
}
