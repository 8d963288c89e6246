/*
 * Network layer supplied by the host: it provides the passId value and sends upload requests.
 */
package com.baidu.foundation.pbstat.core;

import java.util.HashMap;

public interface Transport {
    String getAppId();

    void send(String url, HashMap<String, String> params, ResultCallback callback);
}
