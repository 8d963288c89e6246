/*
 * Negative-button listener for the optional update dialog; onClick does nothing, so the click only
 * closes the dialog the way AlertDialog buttons do.
 */
package com.baidu.doctor.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdatePrompt prompt;

    CancelClickListener(UpdatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
