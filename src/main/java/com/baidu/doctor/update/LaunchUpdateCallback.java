/*
 * Receives the result of the launch-time update check. It passes a completed result, with the
 * listener and silent flag given at construction, to ClientUpdateManager.handleUpdateResult.
 */
package com.baidu.doctor.update;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

class LaunchUpdateCallback implements IClientUpdaterCallback {

    final ClientUpdateManager manager;
    final ClientUpdater2.UpdateListener callback;
    final boolean silent;

    LaunchUpdateCallback(ClientUpdateManager manager,
                         ClientUpdater2.UpdateListener callback, boolean silent) {
        this.manager = manager;
        this.callback = callback;
        this.silent = silent;
    }

    /**
     * Error, exception and fetch reports are ignored, so nothing reaches the listener in those
     * cases.
     */
    @Override
    public void onError(JSONObject josn) {

    }

    @Override
    public void onCompleted(ClientUpdateInfo clientUpdateInfo, RuleInfo ruleInfo) {
        manager.handleUpdateResult(clientUpdateInfo, ruleInfo, callback, silent);
    }

    @Override
    public void onException(JSONObject arg0) {

    }

    @Override
    public void onFetched(JSONObject arg0) {

    }

}
