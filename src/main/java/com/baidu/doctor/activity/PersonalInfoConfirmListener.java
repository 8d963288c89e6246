/*
 * Handles the leave-page dialog of the personal info screen.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.dialog.CommonConfirmDialog;

/**
 * 退出确认的对话框
 *
 */
class PersonalInfoConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final DoctorPersonalInfoActivity activity;
    final CommonConfirmDialog dialog;

    PersonalInfoConfirmListener(DoctorPersonalInfoActivity activity, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        // A positive answer only closes the dialog and keeps the user on the screen; a negative
        // one leaves the page.
        if (result) {
            dialog.dismiss();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Only the phone from the edited info is copied onto originalInfo. The caller
            // therefore receives the unedited profile with the current phone, under the key myinfo
            // and with result code 6.
            activity.originalInfo.setPhone(activity.editInfo.getPhone());
            bundle.putSerializable("myinfo", activity.originalInfo);
            intent.putExtras(bundle);

            activity.setResult(6, intent);
            dialog.dismiss();
            activity.finish();
        }
    }
}
