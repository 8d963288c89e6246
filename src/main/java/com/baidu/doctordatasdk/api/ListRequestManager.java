package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.extramodel.AppointmentParserResponse;
import com.baidu.doctordatasdk.extramodel.EvaluationResponse;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

/**
 * The paged lists of appointments and evaluations, and the doctor's reply to an evaluation. Each
 * request is tagged when a tag is given, uncached and queued.
 */
public class ListRequestManager extends ApiRequest {
    private static volatile ListRequestManager instance;

    private ListRequestManager() {
    }

    public static ListRequestManager getInstance() {
        if (instance == null) {
            synchronized (ListRequestManager.class) {
                if (instance == null) {
                    instance = new ListRequestManager();
                }
            }
        }
        return instance;
    }

    /** One page of appointments in one status, which is the list tab (0 unprocessed, 1 waiting). */
    public void loadAppointmentList(String tag, int page, int status, ResultCallback<AppointmentParserResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", String.valueOf(status));
        HeaderStringRequest request = buildGetRequest(APPOINTMENT_LIST_URL, params,
                new GsonResponseHandler<>(this, AppointmentParserResponse.class, callback));
        send(tag, request);
    }

    /** One page of the evaluations of the doctor. */
    public void loadEvaluationList(String tag, int page, int pageSize, ResultCallback<EvaluationResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HeaderStringRequest request = buildGetRequest(EVALUATION_LIST_DOCTOR_URL, params,
                new GsonResponseHandler<>(this, EvaluationResponse.class, callback));
        send(tag, request);
    }

    /** The doctor's reply to an evaluation; the reply comes back as the stored EvaluationExtra. */
    public void addReply(String tag, long evaluationId, String content, ResultCallback<EvaluationExtra> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("evaluationId", String.valueOf(evaluationId));
        params.put("content", content);
        PostStringRequest request = buildPostRequest(EVALUATION_REPLY_URL, params,
                new GsonResponseHandler<>(this, EvaluationExtra.class, callback));
        send(tag, request);
    }

    private void send(String tag, com.android.volley.Request<String> request) {
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
