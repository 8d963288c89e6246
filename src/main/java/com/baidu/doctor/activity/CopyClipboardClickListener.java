/*
 * Reads the clipboard text when clicked in PatientCopyActivity and shows it in a confirm dialog.
 * The CopyUrlConfirmListener attached to that dialog then decides whether the text is opened as a
 * URL. A clipboard with no text ends with a toast instead.
 */
package com.baidu.doctor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;

class CopyClipboardClickListener implements View.OnClickListener {
    final PatientCopyActivity activity;

    CopyClipboardClickListener(PatientCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getText returns null when the clipboard holds no text, so this check keeps the toString
        // call below from failing.
        if (clipboardManager.getText() == null) {
            ToastUtil.getInstance().showRes(R.string.data_copy_url_invalid);
            return;
        }
        String urlStr = clipboardManager.getText().toString();
        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(activity.getResources().getString(R.string.data_copy_url_dialog_title));
        dialog.setContent(urlStr);
        dialog.setListener(new CopyUrlConfirmListener(this, urlStr, dialog));
        dialog.show();
    }
}
