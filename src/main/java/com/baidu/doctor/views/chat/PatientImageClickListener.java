/*
 * Opens the full-size image (bigImageUrl) when a patient image is tapped. ChatPatientImageView
 * shows the small image and creates a new listener with the current ChatData on every setItem; its
 * context field is read here.
 */
package com.baidu.doctor.views.chat;

import android.view.View;

import com.baidu.doctor.utils.config.ImageViewerLauncher;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

class PatientImageClickListener implements View.OnClickListener {

    final ChatPatientImageView imageView;
    final ChatListModel.ChatData data;

    PatientImageClickListener(ChatPatientImageView imageView, ChatListModel.ChatData data) {
        this.imageView = imageView;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ImageViewerLauncher.launchImPicViewer(imageView.context, data.imageInfo.bigImageUrl);
    }
}
