package com.baidu.doctor.utils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.PatientGroupResponse;

class PatientGroupCallback implements ApiRequest.ResultCallback<PatientGroupResponse> {
    PatientGroupCallback(PatientListRepository a, PatientListRepository.RefreshCallback c) {
        this.owner = a;
        this.callback = c;
    }

    @Override
    public void onSuccess(PatientGroupResponse response) {
        // Marks its half done. onRefreshed fires after PatientListCallback has also succeeded,
        // from whichever of the two finishes last, or on an error with fetched left false.
        owner.hasMorePatients = true;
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
