/*
 * Keeps the activity's articleType in step with the type radio group and relabels the right button
 * to match.
 */
package com.baidu.doctor.activity;

import android.widget.RadioGroup;

import com.baidu.doctor.R;

/**
 * 文章类型选择代理，当选择不同的文章类型时，右上角的文字不同。
 */
class EduTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PatientEduInputActivity activity;

    EduTypeCheckedListener(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.id_rb_type_hj) {
            // 0 makes ContentFetchCallback save directly, so the button reads done.
            activity.articleType = 0;
            activity.rightButton.setText(activity.getString(R.string.common_btn_done));
        } else {
            // -1 makes ContentFetchCallback open the label page instead of saving, so the button
            // reads next.
            activity.articleType = -1;
            activity.rightButton.setText(activity.getString(R.string.common_btn_next));
        }
    }
}
