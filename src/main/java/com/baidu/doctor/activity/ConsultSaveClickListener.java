/*
 * Save-button handler for the consult settings screen that reads the price in cents, rejects it
 * above maxPrice with a tip dialog, and otherwise hides the keyboard and then submits or asks to
 * close.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.KeyboardUtils;

class ConsultSaveClickListener implements View.OnClickListener {
  final ConsultSettingActivity activity;

  ConsultSaveClickListener(ConsultSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    this.activity.price = this.activity.getPriceInCents();

    // maxPrice is in cents and shown in whole units: with maxPrice 50000, a price of 50001
    // triggers the dialog showing 500, while 50000 itself passes.
    if (Long.valueOf(this.activity.price).longValue() > this.activity.maxPrice) {
      this.activity.showTipDialog(
          this.activity.getString(
          R.string.consult_dialog_alert,
          new Object[] { Long.valueOf(this.activity.maxPrice / 100L) }
        ),
        this.activity.getString(R.string.common_btn_known), 1);
    } else {
      KeyboardUtils.showOrHideKeyboard(this.activity.priceInput, false);
      // Submits unless the switch is off while statusConsulting is 1; that case first asks
      // whether to close the service.
      if ((this.activity.consultEnabled) || (this.activity.statusConsulting != 1)) {
        this.activity.submitSetting();
      } else {
        this.activity.showCloseConfirmDialog();
      }
    }
  }
}
