package com.baidu.doctor.activity;

import android.widget.RadioGroup;

import com.baidu.doctor.R;

class DomainCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final DevActivity activity;

  DomainCheckedListener(DevActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The radio choice sets selectedDomain, which the save listener compares with the sam host and
    // entryDomain.
    switch (checkedId) {
      case R.id.qa:
        this.activity.selectedDomain = "DOMAIN_QA";
        break;
      case R.id.rd:
        this.activity.selectedDomain = "DOMAIN_RD";
        break;
      case R.id.online:
        this.activity.selectedDomain = "DOMAIN_ONLINE";
        break;
      // Unknown ids leave the value unchanged.
      default:
        break;
    }
  }
}
