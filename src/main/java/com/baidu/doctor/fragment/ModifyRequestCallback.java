/*
 * Turns the reply to a request for the refused submission into a Bundle for the host's
 * openConfirm. Both outcomes dismiss the progress first. A missing or empty doc list ends in the
 * same request_fail toast as a failed request. Only the first doc item is read; its fields are
 * copied under the keys the confirm screen reads, and its source becomes an isClaim flag.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDocListModel_Item;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorInfoModel_Item;
import com.common.util.Tools;

/**
 * The data submitted before, opened on the confirm screen to be modified and submitted again. A
 * record of source "0" was a claim, "1" a new doctor.
 */
class ModifyRequestCallback implements ApiRequest.ResultCallback<DoctorRegister_ClaimDoctorInfoModel_Item> {
    final VerifyFailFragment fragment;

    ModifyRequestCallback(VerifyFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DoctorRegister_ClaimDoctorInfoModel_Item data) {
        fragment.dismissProgress();
        if (data == null || data.getDocList() == null || data.getDocList().isEmpty()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
            return;
        }
        DoctorRegister_ClaimDocListModel_Item item = data.getDocList().get(0);
        Bundle bundle = new Bundle();
        bundle.putString("from", "fail");
        bundle.putString("id", item.getId());
        bundle.putString("doctorId", item.getDoctorId());
        // Source "0" gives isClaim "1"; any other source, null included, gives "0".
        bundle.putString("isClaim", "0".equals(item.getSource()) ? "1" : "0");
        bundle.putString("doctorName", item.getDoctorName());
        bundle.putString("title", item.getTitle());
        bundle.putString("hospitalName", item.getHospitalName());
        bundle.putString("department", item.getDepartment());
        bundle.putString("goodAt", item.getGoodAt());
        bundle.putString("work", item.getInfo());
        bundle.putString("phoneNum", item.getPhoneNum());
        // The pictures as the confirm screen's uploaders take a server address: "big|...|small".
        bundle.putString("headImage", urls(item.getHeadImage()));
        bundle.putString("idImage", urls(item.getIdImage()));
        bundle.putString("certifImage", urls(item.getCertifImage()));
        bundle.putString("titleImage", urls(item.getTitleImage()));
        fragment.callback.openConfirm(bundle);
    }

    @Override
    public void onError(int status, Object statusInfo) {
        fragment.dismissProgress();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }

    private static String urls(String url) {
        // An empty url stays empty; otherwise "a.jpg" becomes "a.jpg|a.jpg|a.jpg", the same
        // address in all three slots.
        return Tools.isEmpty(url) ? "" : url + "|" + url + "|" + url;
    }
}
