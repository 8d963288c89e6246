/*
 * Click listener on the share popup's content view, so tapping that view closes the popup.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupDismissListener(final SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }
}
