/*
 * Forwards a tap on one popup button to the popup's callback with that button's index. Index -1
 * and a missing callback are ignored, and the popup is not dismissed here.
 */
package com.baidu.doctor.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final BottomButtonPopup popup;
    final int index;

    ButtonClickListener(BottomButtonPopup popup, int index) {
        this.popup = popup;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index != -1) {
            if (popup.listener != null)
                popup.listener.onButtonClick(index);
        }
    }
}
