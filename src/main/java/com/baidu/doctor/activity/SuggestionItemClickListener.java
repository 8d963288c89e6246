package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A hospital picked from the suggestions fills the field; the next button is rechecked.
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctorWorkInfoActivity activity;

    SuggestionItemClickListener(ClaimDoctorWorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.validateInputs();
    }
}
