package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_DoctorVerifyDetail;

/**
 * Whether doctor records of the name exist: then the list to pick from (step 1), else the work
 * information of a new doctor (step 0).
 */
class SuggestionItemClickListener implements ApiRequest.ResultCallback<DoctorRegister_DoctorVerifyDetail> {
    final PersonalInofoFragment fragment;
    final String id;

    SuggestionItemClickListener(PersonalInofoFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onSuccess(DoctorRegister_DoctorVerifyDetail data) {
        fragment.dismissProgress();
        fragment.onNextStep(data != null && data.getHaveInfo() == 1 ? 1 : 0, id);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.dismissProgress();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
