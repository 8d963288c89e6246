package com.baidu.doctor.activity;

import com.baidu.doctor.dialog.BottomButtonPopup;

/**
 * Maps the bottom popup's buttons for a message: index 0 deletes it and index 1 dismisses the
 * popup. Any other index does nothing.
 */
class MessageDetailDialogListener implements BottomButtonPopup.ButtonClickCallback {

    /**
     * Keeps the popup so that Cancel can close it.
     */
    final MessageDetailActivity activity;
    final BottomButtonPopup dialog;

    MessageDetailDialogListener(MessageDetailActivity activity, BottomButtonPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(int index) {
        switch (index) {
            case 0:
                // Delete does not dismiss the popup here.
                activity.deleteMessage();
                break;

            case 1:
                dialog.dismiss();
                break;
        }
    }

}
