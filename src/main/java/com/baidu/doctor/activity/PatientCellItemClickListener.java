/*
 * Opens a patient's details from PatientCellActivity's list, but only when the adapter is in
 * ShowWithArrow use; other usages ignore clicks. After checking that the cell exists and the
 * network is up, it sends a relation check, and ReadCellCallback then marks the cell read and
 * opens the detail page.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.common.util.Tools;

class PatientCellItemClickListener implements PatientCellAdapter.OnItemClickedListener {
    final PatientCellActivity activity;

    PatientCellItemClickListener(PatientCellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int position, PatientCellAdapter.Usage usage) {
        if (usage != PatientCellAdapter.Usage.ShowWithArrow) {
            return;
        }

        PatientCell cell = activity.cellAdapter.getCell(position);

        if (cell == null) {
            ToastUtil.getInstance().showRes(R.string.chat_medical_record_error);
            return;
        }

        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }

        // The position is passed on so that ReadCellCallback can look the cell up again when the
        // reply arrives.
        PatientGroupApi.cookieHeaders().checkRelation("", cell.getRelationId(), new ReadCellCallback(this, position));
    }
}
