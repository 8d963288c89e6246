/*
 * Fetches the inner config for the given key through AgreementManager. InnerServerConfListener
 * calls back here to store a usable model and then notifies the registered callback.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;

public class InnerServerConfPresenter {
    public InnerServerConfCallback callback;

    public String key;

    public void setCallback(InnerServerConfCallback callback) {
        this.callback = callback;
    }

    public InnerServerConfPresenter(String key) {
        this.key = key;
    }

    /**
     * setCallback must have been called before the response arrives, because the listener calls
     * callback directly.
     */
    public void loadInnerServerConf() {
        AgreementManager.getInstance().fetchInnerConfig(key, "0", new InnerServerConfListener(this));
    }

    /**
     * A non-null model replaces the shared inner config, and null triggers its failure handling
     * instead. The listener only calls this after checking the model is non-null.
     */
    void applyInnerServerConf(InnerServerConfModel model) {
        if (model != null) {
            InnerCommonConfigUtil.getInstance().setConfig(model);
        }
        else {
            InnerCommonConfigUtil.getInstance().onConfigFailed();
        }
    }

    public interface InnerServerConfCallback {
        public void onSuccess();
        public void onFailure();
    }
}
