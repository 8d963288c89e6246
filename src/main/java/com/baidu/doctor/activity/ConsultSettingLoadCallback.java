/*
 * Callback for loading consult settings that copies the server values into the activity's fields,
 * fills the tip, price and price description views, and then applies the switch state to the price
 * controls.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ConsultSetting;

class ConsultSettingLoadCallback implements ApiRequest.ResultCallback<Object> {
  final ConsultSettingActivity activity;

  ConsultSettingLoadCallback(ConsultSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object obj) {
    // The loading indicator is dismissed first on both paths, so a failed check that reroutes to
    // onError calls the dismissal a second time.
    this.activity.dismissLoadingOnDestroy();

    ConsultSetting dat = (ConsultSetting) obj;
    // A missing consult or common part is handled as error code 1 with a data-check message.
    if ((dat == null) || (dat.consult == null) || (dat.common == null)) {
      onError(1, this.activity.getString(R.string.common_data_check_error));
      return;
    }

    this.activity.originalType = dat.consult.isOpenService;
    this.activity.originalPrice = dat.consult.defaultPrice;
    // The switch is on only when isOpenService is 2; any other value leaves it off.
    this.activity.consultEnabled = (dat.consult.isOpenService == 2);
    this.activity.desc = dat.common.desc;
    this.activity.activeUrl = dat.common.activeUrl;
    this.activity.activeTitle = dat.common.activeTitle;
    this.activity.defaultPrice = dat.consult.defaultPrice;
    this.activity.maxPrice = dat.consult.maxPrice;
    this.activity.statusConsulting = dat.consult.statusConsulting;
    this.activity.tipsText.setText(this.activity.desc);
    // Prices are held in cents and shown divided by 100, so a stored 5000 appears as 50 in the
    // input.
    this.activity.priceInput.setText(String.valueOf(this.activity.defaultPrice / 100L));

    String priceDesc = dat.consult.priceDesc;
    if (TextUtils.isEmpty(priceDesc)) {
      // 8 and 0 are View.GONE and View.VISIBLE, so an empty description removes the row from the
      // layout.
      this.activity.serverInfoText.setVisibility(8);
    } else {
      this.activity.serverInfoText.setVisibility(0);
      this.activity.serverInfoText.setText(priceDesc);
    }
    this.activity.applyPriceState(this.activity.consultEnabled);
  }

  @Override
  public void onError(int errCode, Object extra) {
    this.activity.dismissLoadingOnDestroy();

    ToastUtil.getInstance().show(String.valueOf(extra));
    this.activity.hideKeyboardDelayed(1000);
  }
}
