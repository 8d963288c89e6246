/*
 * Switch listener that stores the new on/off state in consultEnabled and applies it to the price
 * controls at once, so the save path sees the current choice.
 */
package com.baidu.doctor.activity;

import android.widget.CompoundButton;

class ConsultSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final ConsultSettingActivity activity;

  ConsultSettingSwitchListener(ConsultSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.consultEnabled = isChecked;
    activity.applyPriceState(isChecked);
  }
}
