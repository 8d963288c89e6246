package com.baidu.doctor.dialog;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.mobstat.StatService;

/**
 * Handles the three clickable areas of DoctorTakeNoDialog by view id. Cancel only dismisses the
 * dialog. OK saves the trimmed tip to preferences and passes the interval text and the tip to the
 * listener, leaving the dialog open. The interval row logs a statistics event, clears the tip
 * field's focus and toggles the wheel panel.
 */
class TakeNoClickListener implements View.OnClickListener {
    final DoctorTakeNoDialog dialog;

    TakeNoClickListener(DoctorTakeNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            case R.id.btnOK:
                // With no listener set, OK does nothing at all, and the tip is not saved either.
                if (dialog.listener != null) {
                    String tip = dialog.editText.getText().toString().trim();
                    AppPreferences.getInstance().setAptTakeNoTip(tip);
                    dialog.listener.onResult(dialog.intervalText.getText().toString().trim(), tip);
                }
                break;
            case R.id.apt_interval_layout:
                StatService.onEvent(dialog.context, "doctor_take_no_timepicker", "default", 1);
                // Clearing focus first makes TakeNoFocusListener hide the keyboard before the
                // wheels expand.
                dialog.editText.clearFocus();
                dialog.toggleExpand();
                break;
        }
    }
}
