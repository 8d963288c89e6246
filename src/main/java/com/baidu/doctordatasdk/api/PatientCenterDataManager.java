package com.baidu.doctordatasdk.api;

import com.android.volley.Request;
import com.baidu.doctordatasdk.extramodel.PatientCenterDataList;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

import java.util.HashMap;

/**
 * Requests on the education items of the doctor's patient centre: a page of the list and deleting
 * an item (writing one is PatientGroupApi.addPatientCenterData). Requests are tagged when a tag is
 * given, uncached and queued.
 */
public class PatientCenterDataManager extends ApiRequest {
    private static PatientCenterDataManager instance;

    private PatientCenterDataManager() {
    }

    public static synchronized PatientCenterDataManager getInstance() {
        if (instance == null) {
            instance = new PatientCenterDataManager();
        }
        return instance;
    }

    /** The page (from 1) of pageSize items, newest first. */
    public void loadPatientData(String tag, int page, int pageSize, ResultCallback<PatientCenterDataList> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        send(tag, buildGetRequest(PEDUCATION_LIST_URL, params,
                new GsonResponseHandler<>(this, PatientCenterDataList.class, callback)));
    }

    public void deletePatientData(String tag, int id, ResultCallback<CommonReturnResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        send(tag, buildPostRequest(PEDUCATION_DELETE_URL, params, new CommonReturnResponseHandler(this, callback)));
    }

    private void send(String tag, Request<String> request) {
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
