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
    // The radio choice sets originalDomain, which the save listener compares with the sam host and
    // currentDomain.
    switch (checkedId) {
      case R.id.qa:
        this.activity.originalDomain = "DOMAIN_QA";
        break;
      case R.id.rd:
        this.activity.originalDomain = "DOMAIN_RD";
        break;
      case R.id.online:
        this.activity.originalDomain = "DOMAIN_ONLINE";
        break;
      // Unknown ids leave the value unchanged.
      default:
        break;
    }
  }
}
