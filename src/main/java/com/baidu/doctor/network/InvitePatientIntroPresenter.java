/*
 * Answers from the outer config that is already loaded, without any request. When feature 611 is
 * enabled, the config's inviteYLH switch goes to the callback; otherwise the callback gets null.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctordatasdk.extramodel.InvitePatientIntroSwitch;

public class InvitePatientIntroPresenter {

    public InvitePatientIntroCallback callback;

    public String key;

    public void setCallback(InvitePatientIntroCallback callback) {
        this.callback = callback;
    }

    public InvitePatientIntroPresenter(String key) {
        this.key = key;
    }

    /**
     * The callback is invoked before this method returns, so it must be set beforehand.
     */
    public void loadInvitePatientIntroSwitch() {
        if (OuterConfigManager.getInstance().isFeatureEnabled(611)) {
            callback.onResult(OuterConfigManager.getInstance().getConfig().confData.inviteYLH);
        }
        else {
            callback.onResult(null);
        }
    }

    public interface InvitePatientIntroCallback {
        public void onResult(InvitePatientIntroSwitch introSwitch);
    }
}
