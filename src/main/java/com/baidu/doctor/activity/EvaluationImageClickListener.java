/*
 * Opens evaluation images in PictureViewer, using data stored as a Bundle in the clicked view's
 * tag; a click on a view without a Bundle tag does nothing.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.photo.PictureViewer;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

import java.util.ArrayList;

/**
 * 评论页面图片点击
 *
 */
class EvaluationImageClickListener implements View.OnClickListener {

    final EvaluationDetailActivity activity;

    EvaluationImageClickListener(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Bundle data = (Bundle) v.getTag();
        if (data != null) {
            // imageIndex defaults to 0 when the key is absent, so a list then opens at its first
            // picture.
            int imageIndex = data.getInt("imageIndex", 0);
            String imageUri = data.getString("imageUri");
            ArrayList<String> imageUrlList = data.getStringArrayList("imageUrlList");

            Logger.debug(EvaluationDetailActivity.TAG13, String.format("Image Clicked %s %s %s", imageIndex, imageUri, imageUrlList));
            // A non-empty URL list takes priority and imageUri is then ignored; the single URI is
            // shown only when the list is null or empty.
            if (imageUrlList != null && imageUrlList.size() > 0) {
                PictureViewer.showPictures(imageUrlList, imageIndex);
            } else if (!Tools.isEmpty(imageUri)) {
                PictureViewer.showPicture(imageUri);
            }
        }
    }
}
