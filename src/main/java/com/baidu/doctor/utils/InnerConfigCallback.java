/*
 * Forwards the config request's outcome: success lets the owner refresh its cached advertisement,
 * and failure clears the stored one.
 */
package com.baidu.doctor.utils;

import com.baidu.doctor.network.InnerServerConfPresenter;

class InnerConfigCallback implements InnerServerConfPresenter.InnerServerConfCallback {

    final InnerCommonConfigUtil owner;

    InnerConfigCallback(InnerCommonConfigUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.cacheAdvertisement();
    }

    @Override
    public void onFailure() {
        owner.onConfigFailed();
    }
}
