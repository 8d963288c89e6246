/*
 * Refreshes the locally stored patient list from the server. The body is parsed through
 * PatientGroupApi.parseResponse with a PatientListParser. On status 200 the PatientCell rows are
 * replaced wholesale by the received list, and then the callback gets the parsed PatientListCell.
 * Failed statuses keep the stored rows and report through onError; network errors arrive as code
 * 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.extramodel.PatientListCell;
import com.baidu.doctordatasdk.net.ResultListener;

import java.util.List;

class PatientListListener implements ResultListener {
    final PatientGroupApi service;
    final ApiRequest.ResultCallback callback;

    PatientListListener(PatientGroupApi service, ApiRequest.ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handlePatientList((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handlePatientList(String response) {
        ApiRequest.ApiResponse apiData = service
                        .parseResponse(response, new PatientListParser(this));
        if (apiData.getStatus() == 200) {
            List<PatientCell> patientCells =
                    ((PatientListCell) apiData.getData()).getList();
            // Clearing first makes the store match the reply exactly, so patients missing from the
            // reply are dropped; clearing after saveAll would erase the new rows.
            PatientCellDbHelper.getInstance().deleteAll();
            PatientCellDbHelper.getInstance().saveAll(patientCells);
            if (callback != null) {
                callback.onSuccess(apiData.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(apiData.getStatus(), apiData.getStatusInfo());
            }
        }
    }
}
