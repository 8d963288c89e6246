/*
 * Finishes removing a patient once the server confirms it. The reply is parsed through
 * PatientGroupApi.parseResponse with a PatientRemoveResultParser. On a confirmed removal, the
 * patient's row is deleted from PatientCellDbHelper and the id is taken out of each group that
 * lists it in PatientGroupManager; then onSuccess gets the Boolean. Otherwise onError is called,
 * and Volley errors arrive as code 5000.
 */
package com.baidu.doctordatasdk.api;

import com.android.volley.VolleyError;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.net.ResultListener;

import java.util.ArrayList;
import java.util.List;

class PatientRemoveListener implements ResultListener {
    final PatientGroupApi service;
    /**
     * Boxed id of the patient to remove; it is unboxed with longValue for the group lookup, so it
     * must not be null.
     */
    final Long patientId;
    final ApiRequest.ResultCallback callback;

    PatientRemoveListener(PatientGroupApi serv, Long patientId,
            ApiRequest.ResultCallback cb) {
        this.service = serv;
        this.patientId = patientId;
        this.callback = cb;
    }

    @Override
    public void onResponse(Object response) {
        handleRemove((String) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(5000, error.getMessage());
        }
    }

    public void handleRemove(String response) {
        ApiRequest.ApiResponse apiData = service.parseResponse(response, new PatientRemoveResultParser(this));
        // Boolean.TRUE.equals also treats null data as not confirmed. When the status is 200 but
        // the flag is false or null, onError is called with status 200 and the reply's statusInfo.
        if (apiData.getStatus() == 200 && Boolean.TRUE.equals(apiData.getData())) {
            // Local rows are dropped only when the parser returned true for a 200 status.
            PatientCellDbHelper.getInstance().deleteByKey(patientId);
            // Drop the removed patient from every group that still lists it
            List<String> groupNames = PatientGroupManager.getInstance()
                    .getGroupNamesByPatient(this.patientId.longValue());
            // removePatients takes a list, so the single id is wrapped in a one-element list.
            List<Long> patientIds = new ArrayList<Long>();
            patientIds.add(this.patientId);
            // The lookup returns group names, so each group is edited by its name.
            for (String groupName : groupNames) {
                PatientGroupManager.getInstance().removePatients(groupName,
                        patientIds);
            }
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
