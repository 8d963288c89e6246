/*
 * Handles the server reply to an article switch request. Both paths always hide the loading
 * indicator first. A missing model or a non-positive id is treated as an error, and success
 * finishes the activity with RESULT_OK.
 */
package com.baidu.doctor.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ArticleIdModel;

class ArticleSwitchCallback implements ApiRequest.ResultCallback<ArticleIdModel> {

    final ArticleEduWebViewActivity activity;

    ArticleSwitchCallback(ArticleEduWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArticleIdModel data) {
        activity.dismissLoadingOnDestroy();
        // For example, an id of 0 or -3 is rejected and sent to onError with code 1, so the
        // data-check message appears as a toast.
        if (data == null || data.id <= 0) {
            onError(1, activity.getString(R.string.common_data_check_error));
            return;
        }
        ArticleEduWebViewActivity.showToastById(R.string.article_switch_suc);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The result bundle is empty, so the caller learns of success only from RESULT_OK.
        resultIntent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onError(int errCode, Object message) {
        activity.dismissLoadingOnDestroy();
        // Only code 1 with a non-null message shows a toast; any other code just closes the
        // loading state without a message.
        if (errCode == 1 && message != null) {
            ArticleEduWebViewActivity.showToast(String.valueOf(message));
        }
    }
}
