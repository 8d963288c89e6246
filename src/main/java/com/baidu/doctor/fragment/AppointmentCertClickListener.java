/*
 * Starts DoctorAptCertActivity for a result from DoctorFailAppointmentFragmentNew, tagging the
 * intent with origin value 60 and request code 0x19.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.activity.DoctorAptCertActivity;

class AppointmentCertClickListener implements View.OnClickListener {
    final DoctorFailAppointmentFragmentNew fragment;

    AppointmentCertClickListener(DoctorFailAppointmentFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), DoctorAptCertActivity.class);
        i.putExtra("activity_from", 60);
        fragment.startActivityForResult(i, 0x19);
        // Comes after startActivityForResult, so the new screen is already requested when the
        // host's activity2 is finished.
        fragment.activity2.finish();
    }
}
