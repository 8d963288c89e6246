/*
 * Result callback for submitting consult settings: on success it shows the server message or an
 * open-success dialog, and on error it shows a toast only for error code 1 with a non-null
 * message.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;

class ConsultSettingCallback implements ApiRequest.ResultCallback<Object> {
  final ConsultSettingActivity activity;

  ConsultSettingCallback(ConsultSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object obj) {
    CommonReturnResult dat = (CommonReturnResult) obj;
    // The toast path runs only after the first save and when the page was not opened from H5;
    // otherwise the open-success dialog is shown.
    if ((!AppPreferences.getInstance().getString2("first_set_consult", "").equals(""))
        && (!activity.fromPage.equals("ConsultSettingActivity_From_H5"))) {

      // A null result or an empty message skips the toast but still hides the keyboard after 1000
      // ms.
      if ((dat == null) || (TextUtils.isEmpty(dat.result))) {
        activity.hideKeyboardDelayed(1000);
      } else {
        ToastUtil.getInstance().show(dat.result);
        activity.hideKeyboardDelayed(1000);
      }
    } else {
      activity.showOpenSuccessDialog();
      // Writing the "first_set_consult" preference after the dialog sends later saves down the
      // toast path.
      AppPreferences.getInstance().putString("first_set_consult", "set");
    }
  }

  @Override
  public void onError(int errCode, Object extra) {
    if ((errCode != 1) || (extra == null)) {
      return;
    }
    ToastUtil.getInstance().show(extra.toString());
  }
}
