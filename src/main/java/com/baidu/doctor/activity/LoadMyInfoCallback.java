package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

/**
 * The good-at labels loaded for the work-info screen: they open the label editor, whose result
 * (request code 16) the screen takes as the new good-at text.
 */
class LoadMyInfoCallback implements ApiRequest.ResultCallback<GoodAtResponse> {
    final MyJobInfoActivity activity;

    /** doctorId is the doctor whose labels were asked for; the editor needs no more than the labels. */
    LoadMyInfoCallback(MyJobInfoActivity activity, int doctorId) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodAtResponse data) {
        activity.dismissLoadingOnDestroy();
        if (data == null) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
            return;
        }
        SkillAddActivity.start(activity, SkillAddActivity.From.MY, data, 16);
    }

    @Override
    public void onError(int code, Object data) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
