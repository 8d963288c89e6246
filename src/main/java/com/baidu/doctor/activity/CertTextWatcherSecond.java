/*
 * Text watcher that sets the three phone fields of the certification screen back to the normal
 * text color once the watched field no longer matches the second stored phone part.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;

class CertTextWatcherSecond implements TextWatcher {
  final DoctorAptCertActivity activity;

  CertTextWatcherSecond(DoctorAptCertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Compares against phoneParts[1], so any edit that moves away from the loaded value replaces
    // whatever color was set before, and typing the same value back does not bring that color
    // back.
    if (!this.activity.phoneParts[1].equals(s.toString())) {
      this.activity.departAreaCodeEdit.setTextColor(this.activity.getResources()
        .getColor(R.color.color_333333));
      this.activity.telephoneEdit.setTextColor(this.activity.getResources()
        .getColor(R.color.color_333333));
      this.activity.extTelephoneEdit.setTextColor(this.activity.getResources()
        .getColor(R.color.color_333333));
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
