/*
 * Callback for loading qualification info: a response of the expected type dismisses loading and
 * is applied to the certification screen, and an error dismisses loading and shows a toast for
 * code 1 messages.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorQualificationInfoResponse;

class DoctorQualificationCallback implements ApiRequest.ResultCallback<Object> {
  final DoctorAptCertActivity activity;

  DoctorQualificationCallback(DoctorAptCertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object value) {
    // Any other value, including null, returns before the loading dismissal, so the loading state
    // stays as it was.
    if (!(value instanceof DoctorQualificationInfoResponse)) {
      return;
    }
    this.activity.dismissLoadingOnDestroy();

    this.activity.applyQualificationInfo((DoctorQualificationInfoResponse) value);
  }

  @Override
  public void onError(int errCode, Object errMsg) {
    this.activity.dismissLoadingOnDestroy();

    if ((1 != errCode) || (errMsg == null)) {
      return;
    }
    ToastUtil.getInstance().show(String.valueOf(errMsg));
  }
}
