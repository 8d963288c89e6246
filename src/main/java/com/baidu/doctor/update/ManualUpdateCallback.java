/*
 * Receives the result of a manual update check. It forwards a completed result, with the stored
 * listener and silent flag, to ClientUpdateManager.handleUpdateResult.
 */
package com.baidu.doctor.update;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

class ManualUpdateCallback implements IClientUpdaterCallback {

    final ClientUpdateManager manager;
    final ClientUpdater2.UpdateListener callback;
    final boolean silent;

    ManualUpdateCallback(ClientUpdateManager manager,
                         ClientUpdater2.UpdateListener callback, boolean silent) {
        this.manager = manager;
        this.callback = callback;
        this.silent = silent;
    }

    /**
     * Errors, exceptions and fetch reports are dropped here, so a failed manual check shows no
     * toast.
     */
    @Override
    public void onError(JSONObject arg0) {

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
