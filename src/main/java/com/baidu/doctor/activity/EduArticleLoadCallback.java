/*
 * Handles loading an existing article into the editor: both outcomes close the loading indicator
 * and log the current thread and whether it is the main one; success hides the error page and
 * fills the form, failure shows the error page.
 */
package com.baidu.doctor.activity;

import android.os.Looper;

import com.baidu.doctor.models.EduArticle;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

class EduArticleLoadCallback implements ApiRequest.ResultCallback<EduArticle> {

    final PatientEduInputActivity activity;

    EduArticleLoadCallback(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EduArticle article) {
        activity.dismissLoadingOnDestroy();
        Logger.debug("edu", "onSuccess,thread = " + Thread.currentThread()
                + "," + (Looper.getMainLooper().getThread() == Thread
                .currentThread()));
        // The error page is hidden before filling, so a retry that succeeds after an earlier
        // failure shows the form.
        activity.hideErrorPage();
        activity.fillArticle(article);
    }

    @Override
    public void onError(int statusCode,
            Object error) {
        activity.dismissLoadingOnDestroy();
        Logger.debug("edu", "onFailure,thread = " + Thread.currentThread()
                + "," + (Looper.getMainLooper().getThread() == Thread
                .currentThread()));
        activity.showErrorPage();
    }
}
