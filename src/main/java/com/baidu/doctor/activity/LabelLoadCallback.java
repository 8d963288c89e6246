/*
 * Applies an article's saved labels to the label page once they load: each label found among the
 * candidates checks its chip, then all of them are appended to chosenLabels and the chosen list
 * refreshed; errors show a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.models.EduArticle;
import com.baidu.doctor.utils.JsonArrayUtil;
import com.baidu.doctor.views.label.LabelView;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

import java.util.List;

class LabelLoadCallback implements ApiRequest.ResultCallback<EduArticle> {

    final EduLabelCallback outer;

    LabelLoadCallback(EduLabelCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(EduArticle article) {
        outer.activity.dismissLoadingOnDestroy();
        // Labels come back as a JSON array string, the same form JsonArrayUtil.toJsonString writes
        // when saving.
        List<String> labels = JsonArrayUtil.parseJsonStringList(article.getLabels());
        Logger.debug("edu", "labels = " + labels);
        Logger.debug("edu", "mChooseLabels = " + outer.activity.candidateLabels);
        for (String chosenLabel : labels) {
            int index = outer.activity.candidateLabels.indexOf(chosenLabel);
            Logger.debug("edu", "label = " + chosenLabel + " , index = " + index);
            // Example: candidates [A, B, C] and saved [B, X] give index 1 for B, whose chip is
            // checked, and -1 for X, which is skipped here.
            if (index == -1) {
                continue;
            }
            LabelView view = (LabelView) outer.activity.labelListLayout.getChildAt(index);
            // A missing child, when the layout has fewer chips than candidates, is skipped rather
            // than dereferenced.
            if (view == null) {
                continue;
            }
            view.setChecked(true);
        }
        // Every loaded label is appended, unmatched ones included, so in the example both B and X
        // join chosenLabels after its existing entries, with no duplicate check here.
        outer.activity.chosenLabels.addAll(labels);
        outer.activity.chosenAdapter.notifyDataChanged();
    }

    @Override
    public void onError(int statusCode, Object error) {
        outer.activity.dismissLoadingOnDestroy();
        String errorMsg = outer.activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
            Logger.debug("edu", "errorMsg = " + errorMsg);
        }
        BaseActivity.showToast(errorMsg);
    }
}
