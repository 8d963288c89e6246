/*
 * Starts deletion of a patient group on a long press. It maps the list position past the header
 * rows to an adapter group and builds a confirm dialog titled with the group's name.
 * GroupDeleteConfirmListener receives both the dialog and the group, so confirming can dismiss the
 * dialog and delete that group.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctordatasdk.dao.PatientGroup;

/**
 * 长按删除分组
 */
class GroupLongClickListener implements AdapterView.OnItemLongClickListener {
    final PatientGroupManagerActivity activity;

    GroupLongClickListener(PatientGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
        final PatientGroup group = activity.adapter.getGroup(i - activity.patientGroupListView.getHeaderViewsCount());
        if (group == null) {
            // A position with no group leaves the long press unconsumed and shows no dialog.
            return false;
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(activity.getResources().getString(R.string.deleteGroup, group.getGroupName()));
        dialog.setCancelText(activity.getResources().getString(R.string.cancel));
        dialog.setOkText(activity.getResources().getString(R.string.ok));
        dialog.setListener(new GroupDeleteConfirmListener(GroupLongClickListener.this, dialog, group));

        dialog.show();

        // Returning true marks the long press as consumed by this listener.
        return true;
    }
}
