/*
 * Starts DoctorCertActivity for a result (request code 0x19) from DoctorFailFragmentNew, then
 * finishes that fragment's activity3 activity.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.utils.AppConstants;

class FailCertClickListener implements View.OnClickListener {
    final DoctorFailFragmentNew fragment;

    FailCertClickListener(DoctorFailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DoctorCertActivity.class);
        // The tab index under AppConstants.tabTitleKey, default 0, is written into the fragment's
        // type field and picks the origin extra: 0 or any unknown value gives 703, 1 gives 704.
        // Without arguments no origin extra is added and type keeps its old value.
        if (fragment.getArguments() != null) {
            fragment.type = fragment.getArguments().getInt(AppConstants.tabTitleKey, 0);
            switch (fragment.type) {
                case 0:
                    intent.putExtra("activity_from", 703);
                    break;
                case 1:
                    intent.putExtra("activity_from", 704);
                    break;
                default:
                    intent.putExtra("activity_from", 703);
                    break;
            }

        }
        fragment.startActivityForResult(intent, 0x19);
        fragment.activity3.finish();
    }
}
