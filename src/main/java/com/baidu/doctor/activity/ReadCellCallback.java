/*
 * Handles the reply to the relation check sent when a patient cell is tapped. On success it marks
 * the cell read if needed and opens its detail page; on error it shows a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.PatientCell;

class ReadCellCallback implements ApiRequest.ResultCallback<Boolean> {
    final PatientCellItemClickListener listener;
    final int position;

    ReadCellCallback(PatientCellItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(Boolean success) {
        // The cell is looked up again by position when the reply arrives; if no cell is there, the
        // callback ends with an error toast.
        PatientCell cell = listener.activity.cellAdapter.getCell(position);
        if (cell == null) {
            ToastUtil.getInstance().showRes(R.string.chat_medical_record_error);
            return;
        }
        // Only an unread cell (0) is set to 1 and redrawn, so an already read cell causes no list
        // refresh.
        if (cell.getRelationHasRead() == 0) {
            cell.setRelationHasRead(1);
            listener.activity.cellAdapter.notifyDataSetChanged();
        }
        listener.activity.openPatientDetail(cell);
    }

    @Override
    public void onError(int error, Object errorMsg) {
        // Error type 1 with a message shows the server's text; anything else shows the generic
        // record error.
        if (error == 1 && errorMsg != null) {
            ToastUtil.getInstance().show(errorMsg.toString());
        } else {
            ToastUtil.getInstance().showRes(R.string.chat_medical_record_error);
        }
    }
}
