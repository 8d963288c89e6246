package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientListCell;

class PatientListCallback implements ApiRequest.ResultCallback<PatientListCell> {
    PatientListCallback(PatientListRepository a, PatientListRepository.RefreshCallback c) {
        this.owner = a;
        this.callback = c;
    }

    @Override
    public void onSuccess(PatientListCell patientListCell) {
        // Marks its half done. onRefreshed fires when both this and PatientGroupCallback have
        // succeeded, from whichever arrives second, or on an error with fetched left false.
        owner.hasMoreGroups = true;
        if (owner.hasMorePatients && owner.hasMoreGroups) {
            owner.setFetched(true);
            if (callback != null) {
                callback.onRefreshed();
            }
        }
    }

    @Override
    public void onError(int errorNo, Object errorMsg) {
        if (callback != null) {
            callback.onRefreshed();
        }
    }

    final PatientListRepository owner;
    final PatientListRepository.RefreshCallback callback;
}
