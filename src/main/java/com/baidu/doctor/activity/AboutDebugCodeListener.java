/*
 * Handles the confirm or cancel result of the debug-code edit dialog on the about screen. A
 * confirmed entry whose trimmed text equals a fixed code turns on the debug switch in
 * AppPreferences and shows a welcome toast. Any other confirmed entry shows the debug_no toast.
 * Every path, including cancel, ends by dismissing the dialog if it is still showing.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonEditDialog;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;

class AboutDebugCodeListener implements CommonEditDialog.OnEditConfirmListener {

    final AboutActivity activity;
    final CommonEditDialog dialog;

    AboutDebugCodeListener(AboutActivity activity, CommonEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean confirm, String value) {
        if (confirm) {
            // Empty or null input is rejected here, so trim is never called on null.
            if (TextUtils.isEmpty(value)) {
                ToastUtil.getInstance().showRes(R.string.debug_no);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                if (value.trim().equals("qadebug")) {
                    AppPreferences.getInstance().setDebugSwitch(true);
                    ToastUtil.getInstance().show("welcome!");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.getInstance().showRes(R.string.debug_no);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
