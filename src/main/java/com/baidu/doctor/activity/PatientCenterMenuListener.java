/*
 * Popup menu listener for MyPatientCenterActivity: the first item opens patient-education input
 * for the current pager offset, and any other item opens PatientCopyActivity for a result.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;

class PatientCenterMenuListener implements MenuPopupWindow.OnMenuItemClickListener {

    final MyPatientCenterActivity activity;

    PatientCenterMenuListener(MyPatientCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(IconTextItem item, int pos) {
        if (pos == 0) {
            PatientEduInputActivity.startWithType(activity, activity.getPagerOffset());
        } else {
            Intent intent = new Intent(activity, PatientCopyActivity.class);
            // The result comes back to the activity under request code 211.
            activity.startActivityForResult(intent, 211);
        }
    }

}
