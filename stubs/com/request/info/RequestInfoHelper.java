/* Stand-in for the request-info helper used by the Volley monitor: describes a Volley request by
   method, URL and tag (not the real library). */
package com.request.info;

import com.android.volley.Request;

/**
 * Builds the text that identifies a request in monitor reports.
 */
public final class RequestInfoHelper {

    private RequestInfoHelper() {
    }

    public static String getRequestInfo(Request<?> request) {
        return request.getMethod() + " " + request.getUrl() + " tag=" + request.getTag();
    }
}
