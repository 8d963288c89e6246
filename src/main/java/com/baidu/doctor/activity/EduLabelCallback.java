/*
 * Fills PatientEduAddLabelActivity's candidate labels from a JSON list returned by the server,
 * keeping at most the first ten. In edit mode the loading indicator stays up while the article's
 * own labels are loaded next through LabelLoadCallback; otherwise loading ends here. Errors end
 * loading and show a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.JsonArrayUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

class EduLabelCallback implements ApiRequest.ResultCallback<String> {
    final PatientEduAddLabelActivity activity;

    EduLabelCallback(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String eduListStr) {
        List<String> eduList = JsonArrayUtil.parseJsonStringList(eduListStr);
        List<String> labelListDefault = new ArrayList<String>();
        int labelSize = 10;
        // With 15 labels the loop copies indexes 0 to 9 and stops once ten are held; with 10 or
        // fewer, all of them are copied.
        if (eduList.size() > labelSize) {
            for (int i = 0; labelListDefault.size() < labelSize; i++) {
                labelListDefault.add(eduList.get(i));
            }
        } else {
            labelListDefault.addAll(eduList);
        }
        activity.candidateLabels.addAll(labelListDefault);
        activity.listAdapter.notifyDataChanged();
        if (activity.isEditMode()) {
            activity.labelService.loadArticle(activity.articleId, 0, new LabelLoadCallback(this));
        } else {
            activity.dismissLoadingOnDestroy();
        }
    }

    @Override
    public void onError(int errorCode, Object error) {
        activity.dismissLoadingOnDestroy();
        Logger.debug("devlog", "onFailure; errorCode = " + errorCode);
        // The server's message, when present, replaces this default network error text.
        String errorMsg = activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
            Logger.debug("devlog", "errorMsg = " + errorMsg);
        }
        BaseActivity.showToast(errorMsg);
    }
}
