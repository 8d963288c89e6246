package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.PhoneCheckResponse;

import java.util.HashMap;

/**
 * Requests of the older check-in wizard: the first step hands in the doctor's name and ID with
 * the phone proved by its SMS code (as the real-name certification takes them), the second adds
 * the head picture, hospital, department, title and invite code to the profile. Each request is
 * tagged when a tag is given, uncached and queued.
 */
public class CheckInRequestManager extends ApiRequest {
    private static CheckInRequestManager instance;

    private CheckInRequestManager() {
    }

    public static synchronized CheckInRequestManager getInstance() {
        if (instance == null) {
            instance = new CheckInRequestManager();
        }
        return instance;
    }

    /** First step; a reply with code 0 accepts name, ID and phone, other codes carry a message. */
    public void checkIn(String tag, String phone, String captcha, String name, String identification,
            ResultCallback<PhoneCheckResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("name", name);
        params.put("identification", identification);
        send(tag, buildPostRequest(REGISTER_CERTIFICATESUBMIT_URL, params,
                new GsonResponseHandler<>(this, PhoneCheckResponse.class, callback)));
    }

    /**
     * Second step, saved with the profile (the reply carries its new integrity). source "1" marks
     * a doctor who registers himself rather than claiming a record; sourceCode is the invite code.
     */
    public void checkInWithMoreInfo(String tag, String name, String identification, String phone,
            String hospitalName, String department, String title, String headPic, String headThumbnail,
            String source, String sourceCode, ResultCallback<ApiResponse<Integer>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("identification", identification);
        params.put("phone", phone);
        params.put("hospitalName", hospitalName);
        params.put("department", department);
        params.put("title", title);
        params.put("headPic", headPic + "|" + headThumbnail);
        params.put("source", source);
        params.put("sourceCode", sourceCode);
        send(tag, buildPostRequest(DOCTOR_MODIFY_URL, params,
                new IntegrityResponseHandler(DoctorDataManager.getInstance(), callback)));
    }

    private void send(String tag, com.android.volley.Request<String> request) {
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }
}
