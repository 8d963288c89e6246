/*
 * Fetches the outer config for a key and keeps OuterConfigManager filled, either from the live
 * response or from JSON cached in app preferences. OuterServerConfListener chooses between the two
 * and notifies the registered callback.
 */
package com.baidu.doctor.network;

import android.text.TextUtils;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.log.GsonHolder;

public class OuterServerConfPresenter {
    public OuterServerConfCallback callback;

    public String key;

    public void setCallback(OuterServerConfCallback callback) {
        this.callback = callback;
    }

    public OuterServerConfPresenter(String key) {
        this.key = key;
    }

    public void loadOuterServerConf() {
        AgreementManager.getInstance().fetchOuterConfig(key, "0", new OuterServerConfListener(this));
    }

    /**
     * Parses the decrypted cached JSON with the shared Gson into the manager. With no cached text,
     * it asks the manager to refresh instead.
     */
    public void loadCachedOuterServerConf() {
        String configData = AppPreferences.getInstance().getDecryptedCco();
        if (!TextUtils.isEmpty(configData)) {
            OuterConfigManager.getInstance().setConfig(GsonHolder.getGson().fromJson(configData, OuterServerConfModel.class));
        }
        else {
            OuterConfigManager.getInstance().refreshConfig();
        }
    }

    /**
     * The listener passes only non-null models, so the refresh branch is not reached from that
     * path.
     */
    void applyOuterServerConf(OuterServerConfModel model) {
        if (model != null) {
            OuterConfigManager.getInstance().setConfig(model);
        }
        else {
            OuterConfigManager.getInstance().refreshConfig();
        }
    }

    public interface OuterServerConfCallback {
        public void onSuccess();
        public void onFailure();
    }
}
