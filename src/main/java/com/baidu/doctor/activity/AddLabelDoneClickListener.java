/*
 * Handles the done button on the label page by dropping the first chosen entry and then either
 * saving only the labels in edit mode or storing them as JSON on the article and saving the whole
 * article.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.JsonArrayUtil;

import java.util.ArrayList;
import java.util.List;

class AddLabelDoneClickListener implements View.OnClickListener {

    final PatientEduAddLabelActivity activity;

    AddLabelDoneClickListener(PatientEduAddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A copy is trimmed so that removing index 0 below leaves the activity's chosenLabels, and
        // the list drawn from it, untouched.
        List labels = new ArrayList<>(activity.chosenLabels);
        // Size 1 means only the leading add-label entry is present (EditLabelAdapter draws
        // position 0 as that tile), so no real label was chosen.
        if (activity.chosenLabels.size() == 1) {
            // 未选择标签
            BaseActivity.showToast(activity.getString(R.string.tip_article_label_empty));
        } else {
            labels.remove(0);
            if (activity.isEditMode()) {
                activity.saveLabels(labels);
            } else {
                // Type -1 is the value EduTypeCheckedListener sets for the labelled article path.
                activity.article.setType(-1);
                activity.article.setLabels(JsonArrayUtil.toJsonString(labels));
                activity.saveArticle();
            }
        }
    }
}
