/*
 * Routes clicks by view id to the phone check dialog's actions. Asking for a code and submitting
 * both check the number with validatePhone before the network. With no network,
 * onNetworkResult(false) is reported instead of a request.
 */
package com.baidu.doctor.dialog;

import android.view.View;

import com.baidu.doctor.R;

/**
 * Clicks of the phone check dialog: clear the number, ask for a code, cancel, or submit number
 * and code. Requests need a well-formed number and a network.
 */
class ClickListener implements View.OnClickListener {
    final CheckPhoneNumberDialog dialog;

    ClickListener(CheckPhoneNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The number is read and trimmed for every click, before the id is known.
        String mobile = dialog.mobileEditText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.clearMobileNumberImageView:
                dialog.mobileEditText.setText("");
                break;
            case R.id.getCheckCodeTextView:
                // When validatePhone returns false, this branch does nothing more.
                if (dialog.validatePhone(mobile)) {
                    if (dialog.isNetworkAvailable()) {
                        dialog.sendCheckCode(mobile);
                    } else {
                        dialog.onNetworkResult(false);
                    }
                }
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            case R.id.btnOK:
                String code = dialog.checkCodeEditText.getText().toString().trim();
                if (dialog.validatePhone(mobile)) {
                    // An empty code is reported before the network is checked, so no request is
                    // sent without a code.
                    if (code.length() == 0) {
                        dialog.showError(dialog.getContext().getString(R.string.check_verifycode));
                    } else if (dialog.isNetworkAvailable()) {
                        dialog.submitPhone(mobile, code);
                    } else {
                        dialog.onNetworkResult(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
