/*
 * Handles the outer server config fetch. A model with conf data and feature 699 enabled is
 * applied, cached as JSON with its version, and reported as success. Otherwise the presenter falls
 * back to the cached config. Success or failure then depends on whether feature 699 is enabled in
 * the config that results.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class OuterServerConfListener implements ApiRequest.ResultCallback<OuterServerConfModel> {

    final OuterServerConfPresenter presenter;

    OuterServerConfListener(OuterServerConfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(OuterServerConfModel model) {
        if (model != null && model.confData != null && OuterConfigManager.getInstance().isFeatureEnabled(model, 699)) {
            presenter.applyOuterServerConf(model);
            // This cached JSON is what loadCachedOuterServerConf reads back after a later unusable
            // fetch.
            AppPreferences.getInstance().setCco(GsonHolder.getGson().toJson(model, OuterServerConfModel.class));
            AppPreferences.getInstance().setCcko(String.valueOf(model.configVersion));
            presenter.callback.onSuccess();
        }
        else {
            presenter.loadCachedOuterServerConf();
            // This check uses the manager's current config after the cache load or refresh, not
            // the rejected model.
            if (OuterConfigManager.getInstance().isFeatureEnabled(699)) {
                presenter.callback.onSuccess();
            }
            else {
                presenter.callback.onFailure();
            }

        }
    }

    @Override
    public void onError(int errorCode, Object errorObject) {
        // A request error takes the same cache fallback as an unusable response.
        onSuccess(null);
    }
}
