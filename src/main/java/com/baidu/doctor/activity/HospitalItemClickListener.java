package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A hospital picked from the suggestions fills the field; the next button is rechecked.
 */
class HospitalItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctor_FillinworkinformationActivity activity;

    HospitalItemClickListener(ClaimDoctor_FillinworkinformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hospitalFilled = activity.hospitalInput.isValid();
        activity.updateNextButton();
    }
}
