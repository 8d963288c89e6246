/*
 * Acts on the answer from the CommonConfirmDialog raised by SuccessConfirmClickListener, reaching
 * the fragment through that listener's fragment field.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class ConfirmDialogCallback implements CommonConfirmDialog.OnConfirmListener {
    final SuccessConfirmClickListener parentListener;

    ConfirmDialogCallback(SuccessConfirmClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(boolean confirm) {
        // Only a false result does anything: with no network it shows an error toast, otherwise it
        // opens the cert activity; true does nothing.
        if (!confirm) {
            if (!Tools.isNetworkAvailable()) {
                ToastUtil.getInstance().showRes(R.string.net_error);
                return;
            }
            parentListener.fragment.openCertActivity();
        }
    }
}
