package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.request.RequestSender;

import java.util.HashMap;

/**
 * Sends the text of the feedback screen to the help-and-feedback address.
 */
public class FeedbackService extends ApiRequest {

    private static FeedbackService instance;

    private FeedbackService() {
    }

    public static synchronized FeedbackService getInstance() {
        if (instance == null) {
            instance = new FeedbackService();
        }
        return instance;
    }

    /** Posts the text as "content"; the callback gets a CommonReturnResult or the server's error. */
    public void submitFeedback(String requestTag, String content, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        new RequestSender.Builder().setUrl(HELP_URL)
                .setParams(params)
                .setMethod(2)
                .build()
                .sendRequest(requestTag, CommonReturnResult.class, callback);
    }
}
