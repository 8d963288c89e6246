/*
 * Starts saving when tapped: if the network check passes, it asks the editor for its content and
 * hands the result to ContentFetchCallback, which validates and submits.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * 保存文章
 */
class SaveArticleClickListener implements View.OnClickListener {

    final PatientEduInputActivity activity;

    SaveArticleClickListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkNetwork()) {
            activity.editor.getContent(new ContentFetchCallback(this));
        }
    }
}
