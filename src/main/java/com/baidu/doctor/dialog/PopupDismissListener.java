package com.baidu.doctor.dialog;

import android.view.View;

/**
 * Click listener that dismisses the bottom button popup; loadData sets it on the popup's content
 * view.
 */
class PopupDismissListener implements View.OnClickListener {
    final BottomButtonPopup popup;

    PopupDismissListener(BottomButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
