/*
 * Reads the clipboard text when clicked. With no text, it shows an invalid-URL toast. Otherwise it
 * opens a CommonConfirmDialog titled from resources, with the text as content, and hands the text
 * and the dialog to a CopyUrlConfirmListener that acts on the user's answer.
 */
package com.baidu.doctor.fragment;

import android.content.ClipboardManager;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;

class CopyUrlClickListener implements View.OnClickListener {
    final PatientDataCopyUrlFragment fragment;

    CopyUrlClickListener(PatientDataCopyUrlFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // A detached fragment has no activity, so the click does nothing in that case.
        if (this.fragment.getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) this.fragment.getActivity()
                    .getSystemService("clipboard");
            if (clipboard.getText() == null) {
                ToastUtil.getInstance()
                        .showRes(R.string.data_copy_url_invalid);
            } else {
                // The text is captured once here, so the dialog content and the value later
                // checked by isValidUrl are the same string.
                String url = clipboard.getText()
                        .toString();
                CommonConfirmDialog dialog = new CommonConfirmDialog(this.fragment.getActivity());
                dialog.setTitle(this.fragment.getActivity()
                        .getResources()
                        .getString(R.string.data_copy_url_dialog_title));
                dialog.setContent(url);
                dialog.setListener(new CopyUrlConfirmListener(this, url, dialog));
                dialog.show();
            }
        }

    }
}
