/*
 * Process-wide entry point for doctor profile requests, built on ApiRequest. Each public request
 * method assembles a parameter map and builds a GET or POST request for a fixed endpoint, with a
 * listener that will parse the reply and call back. It then optionally tags the request, turns off
 * response caching and enqueues it. The listeners (GoodAtListener, AutoUserSubmitListener,
 * DescriptionListener) hold this service so they can call its parseResponse when the reply
 * arrives.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.GetJsonResponse_AutoUserSubmit;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

public class DoctorService extends ApiRequest {
    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile DoctorService instance = null;

    private DoctorService() {
        super();
    }

    public static DoctorService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DoctorService.class) {
                if (instance == null) {
                    instance = new DoctorService();
                }
            }
        }
        return instance;
    }

    public void fetchGoodAt(String tag, String source,
            ResultCallback<GoodAtResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        // Only this method uses GET; the other request methods POST their parameters.
        HeaderStringRequest request = buildGetRequest(GOODAT_INFO_URL, params,
                new GoodAtListener(this, callback));

        // A null tag leaves the request untagged; a non-null tag lets the caller find or cancel it
        // in the queue by that tag.
        if (tag != null) {
            request.setTag(tag);
        }
        // Caching is turned off so every call reaches the server rather than reusing a stored
        // reply.
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void submitAutoUserInfo(String tag, String hospitalPhone,
            String occupationPic, String occupationThumbnail,
            String occupationAttachedPic, String occupationAttachedThumbnail,
            String titlePic, String titleThumbnail, String title,
            ResultCallback<GetJsonResponse_AutoUserSubmit> result) {
        // All eight fields are put even when null; the map keys are the parameter names the
        // endpoint receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("hospitalPhone", hospitalPhone);
        params.put("occupationPic", occupationPic);
        params.put("occupationThumbnail", occupationThumbnail);
        params.put("occupationAttachedPic", occupationAttachedPic);
        params.put("occupationAttachedThumbnail", occupationAttachedThumbnail);
        params.put("titlePic", titlePic);
        params.put("titleThumbnail", titleThumbnail);
        params.put("title", title);

        PostStringRequest request = buildPostRequest(DOCTOR_TREATMENTCERTIFY_URL, params,
                new AutoUserSubmitListener(this, result));
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void fetchDoctorInfo(String tag, ResultCallback<String> result) {
        HashMap<String, String> params = new HashMap<>();
        // The POST carries an empty parameter map; its reply is parsed into the description
        // string.
        PostStringRequest request = buildPostRequest(DOCTOR_OPENTREATMENTAGAIN_URL, params,
                new DescriptionListener(this, result));
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(false);
        addToQueue(request);
    }

    /**
     * Returns the SAVE_IMAGE_URL constant inherited from ApiRequest.
     */
    public String getBaseUrl() {
        return SAVE_IMAGE_URL;
    }
}
