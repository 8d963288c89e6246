/*
 * Applies the fetched inner server config and reports success only when the model has conf data
 * and feature 698 is enabled in it. Any other response, and any request error, reports failure.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;

class InnerServerConfListener implements ApiRequest.ResultCallback<InnerServerConfModel> {

    final InnerServerConfPresenter presenter;

    InnerServerConfListener(InnerServerConfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(InnerServerConfModel model) {
        if (model != null && model.getConfData() != null && InnerCommonConfigUtil.getInstance().isFeatureEnabled(model, 698)) {
            presenter.applyInnerServerConf(model);
            presenter.callback.onSuccess();
        }
        else {
            presenter.callback.onFailure();
        }

    }

    @Override
    public void onError(int errorCode, Object errorMessage) {
        // Errors reuse onSuccess with null, so they always end in callback.onFailure and never
        // change the stored config.
        onSuccess(null);
    }
}
