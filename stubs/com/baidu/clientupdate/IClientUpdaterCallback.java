/* Stand-in for the client-update SDK's IClientUpdaterCallback (not the real library). */
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

/**
 * Events of an update check, on the main thread: onFetched with the answer as it came, then
 * onCompleted; onError for an answer that is not an update answer, onException when the check
 * could not be made.
 */
public interface IClientUpdaterCallback {

    void onFetched(JSONObject json);

    /** info is null when no update server is set: there is no update. */
    void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo);

    void onError(JSONObject json);

    void onException(JSONObject json);
}
