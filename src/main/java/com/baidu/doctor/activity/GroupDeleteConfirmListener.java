/*
 * Acts on the answer to the delete-group confirmation dialog. Either answer dismisses the dialog.
 * On confirm, it shows a loading indicator on the group manager activity and sends a deleteGroup
 * request for the held group's id. GroupDeleteCallback receives this listener so it can later
 * reach both the activity and the group.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.PatientGroup;

class GroupDeleteConfirmListener implements CommonConfirmDialog.OnConfirmListener {
    final GroupLongClickListener longClickListener;
    final CommonConfirmDialog dialog;
    final PatientGroup group;

    GroupDeleteConfirmListener(
            GroupLongClickListener longClickListener,
            CommonConfirmDialog dialog,
            PatientGroup group
    ) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (isConfirmed) {
            dialog.dismiss();
            longClickListener.activity.showLoading(longClickListener.activity.getResources().getString(R.string.progress_loading));
            // Both branches of GroupDeleteCallback dismiss the loading indicator shown here.
            PatientGroupApi.cookieHeaders().deleteGroup(
                    "deletePatientGroup", group.getGroupId(), new GroupDeleteCallback(this));
        } else {
            dialog.dismiss();
        }
    }
}
