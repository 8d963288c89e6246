/*
 * Callback that OuterConfigManager.fetchConfig attaches to a server config request. On success it
 * applies the image-compression settings and the patient-education send limit from the current
 * config, then notifies the caller. On failure it falls back to OuterConfigManager.applyConfig,
 * which uses the config bundled in assets.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.network.OuterServerConfPresenter;
import com.common.util.Tools;

class ConfigLoadListener implements OuterServerConfPresenter.OuterServerConfCallback {

    final OuterConfigManager outer;
    final OuterConfigManager.ConfigCallback callback;

    ConfigLoadListener(OuterConfigManager outer, OuterConfigManager.ConfigCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        // getConfig loads the bundled config and restarts to the splash screen if no model is
        // cached yet.
        Tools.setImageCompressed(OuterConfigManager.getInstance().getConfig().confData.imageCompressed);
        // sendPatientEducationMax is text; Integer.valueOf throws NumberFormatException for
        // non-numeric text, and then the callback is not reached.
        AppPreferences.getInstance().setSendMax
                (
                        Integer.valueOf(
                                (OuterConfigManager.getInstance().getConfig().confData.limitConfig.sendPatientEducationMax))
                                .intValue());
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onFailure() {
        // The callback is forwarded so the caller is still notified after the local fallback,
        // unless applyConfig exits the app.
        outer.applyConfig(callback);

    }
}
