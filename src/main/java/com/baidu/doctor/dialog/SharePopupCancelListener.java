/*
 * Dismiss-button listener for the share popup; SharePopupWindow.dismiss ignores the call when the
 * popup is not showing.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupCancelListener(final SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }
}
