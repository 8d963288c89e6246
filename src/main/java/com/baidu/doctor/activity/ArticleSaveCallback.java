/*
 * Handles the reply to saving a labelled article from the label page: both outcomes close the
 * loading indicator, success shows an edit or create message and navigates away, and failure shows
 * the error text.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.DynamicThemeWebViewActivity;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

class ArticleSaveCallback implements ApiRequest.ResultCallback<String> {

    final PatientEduAddLabelActivity activity;

    ArticleSaveCallback(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoadingOnDestroy();
        // A positive id means the article already existed, so this was an edit; an id of 0 or less
        // means it was just created.
        if (activity.article.getId() > 0) {
            BaseActivity
                    .showToast(
                            activity.getString(R.string.tip_authority_article_edit_success));
        } else {
            BaseActivity.showToastById(R.string.tip_authority_article_create_success);
        }
        // When the activity was opened with source 902, control returns to the web view page; any
        // other source returns to MyPatientCenterActivity.
        if (activity.activityFrom == 902) {
            Intent intent = new Intent(activity,
                    DynamicThemeWebViewActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
            // removes the screens above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Logger.debug("edu", "提交文章成功");
            Intent intent = new Intent(activity.context, MyPatientCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // 413 tells MyPatientCenterActivity that it was reached after an article save.
            intent.putExtra("activity_from", 413);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(int statusCode,
            Object error) {
        activity.dismissLoadingOnDestroy();
        // The generic network message is used only when the server gives no error object;
        // otherwise the error's toString is shown.
        String errorMsg = activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
        }
        BaseActivity.showToast(errorMsg);
    }
}
