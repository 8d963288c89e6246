/*
 * Acts on the answer to the copy-URL confirmation dialog. On confirm, it starts
 * PatientCenterCopyUrlShowActivity for a result with the URL, but only if the fragment's
 * isValidUrl accepts it. It dismisses the dialog on both answers.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;

import com.baidu.doctor.activity.PatientCenterCopyUrlShowActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;

class CopyUrlConfirmListener implements CommonConfirmDialog.OnConfirmListener {
    final CopyUrlClickListener clickListener;
    final String url;
    final CommonConfirmDialog dialog;

    CopyUrlConfirmListener(CopyUrlClickListener clickListener
            , String url, CommonConfirmDialog dialog) {
        this.clickListener = clickListener;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            if (this.clickListener.fragment.isValidUrl(this.url)) {
                Intent intent = new Intent(this.clickListener.fragment.getActivity()
                        , PatientCenterCopyUrlShowActivity.class);
                // The value 211 is used both for the activity_from extra and as the request code,
                // so the host activity receives this launch's result under request code 211. A
                // rejected URL just closes the dialog with nothing launched.
                intent.putExtra("activity_from", 211);
                intent.putExtra("string", this.url);
                this.clickListener.fragment.getActivity()
                        .startActivityForResult(intent, 211);
            }

            this.dialog.dismiss();
        } else {
            this.dialog.dismiss();
        }

    }
}
