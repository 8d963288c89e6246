package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

/**
 * Requests of the older patient screens: sending education items of the doctor's patient centre
 * to chosen patients. Requests are tagged when a tag is given, uncached and queued; the screens
 * cancel them by their tag through cancelRequests.
 */
public class PatientRequestManager extends ApiRequest {
    private static PatientRequestManager instance;

    private PatientRequestManager() {
    }

    public static synchronized PatientRequestManager getInstance() {
        if (instance == null) {
            instance = new PatientRequestManager();
        }
        return instance;
    }

    /**
     * Sends the items (ids joined by commas) to the patients (ids joined by commas); the reply's
     * result tells whether they were sent.
     */
    public void sendData(String tag, String ids, String patientIds, ResultCallback<CommonReturnResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("patientIds", patientIds);
        PostStringRequest request = buildPostRequest(PEDUCATION_SEND_URL, params, new CommonReturnResponseHandler(this, callback));
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
