package com.baidu.doctor.fragment;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The first hint of the name step; it is kept in the fragment once it arrives.
 */
class WorkInfoUploadCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final PersonalInofoFragment fragment;

    WorkInfoUploadCallback(PersonalInofoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        if (data != null && data.hint != null) {
            fragment.hintText = data.hint;
        }
        fragment.isLoaded = true;
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.isLoaded = true;
    }
}
