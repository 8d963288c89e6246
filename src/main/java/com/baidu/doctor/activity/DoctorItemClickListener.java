package com.baidu.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A doctor record picked from the list opens its detail, to be confirmed as the user's own.
 */
class DoctorItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimDoctor_DoctorListActivity activity;

    DoctorItemClickListener(ClaimDoctor_DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ClaimDoctor_DoctorListDetailActivity.class);
        intent.putExtra("doctorId", activity.doctorItems.get(position).getDoctorId());
        intent.putExtra("id", activity.extraId);
        activity.startActivity(intent);
    }
}
