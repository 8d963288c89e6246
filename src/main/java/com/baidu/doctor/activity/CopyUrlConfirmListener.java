/*
 * Handles the answer to the clipboard confirm dialog. On confirm, text that the activity's
 * checkUrl accepts is handed to PatientCenterCopyUrlShowActivity for a result. In every case the
 * dialog is then dismissed.
 */
package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.dialog.CommonConfirmDialog;

class CopyUrlConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final CopyClipboardClickListener listener;
    final String text;
    final CommonConfirmDialog dialog;

    CopyUrlConfirmListener(CopyClipboardClickListener clipboardClickListener, String urlStr, CommonConfirmDialog dialog) {
        this.listener = clipboardClickListener;
        this.text = urlStr;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) {
            boolean isUrl = listener.activity.checkUrl(text);
            if (isUrl) {
                Intent intent = new Intent(listener.activity, PatientCenterCopyUrlShowActivity.class);
                // The same 211 is used as the activity_from extra and as the request code, and
                // PatientCenterAddCallback sets result code 211 when it finishes.
                intent.putExtra("activity_from", 211);
                intent.putExtra("string", text);
                listener.activity.startActivityForResult(intent, 211);
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
