/*
 * Handles the reply to saving only the labels in edit mode: success shows the edit-success toast
 * and returns to MyPatientCenterActivity, failure shows the error text.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;

class SaveLabelsCallback implements ApiRequest.ResultCallback<String> {

    final PatientEduAddLabelActivity activity;

    SaveLabelsCallback(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoadingOnDestroy();
        BaseActivity.showToastById(R.string.tip_authority_article_edit_success);
        Intent intent = new Intent(activity.context, MyPatientCenterActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MyPatientCenterActivity in the task,
        // removing the editing screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 415 marks the return as coming from a label-only save, distinct from 413 used after a
        // full article save.
        intent.putExtra("activity_from", 415);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(int statusCode,
            Object error) {
        activity.dismissLoadingOnDestroy();
        // The network message is used only when error is null; otherwise the error's own text is
        // shown.
        String errorMsg = activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
        }
        BaseActivity.showToast(errorMsg);
    }
}
