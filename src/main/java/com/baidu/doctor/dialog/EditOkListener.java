/*
 * Confirms CommonEditDialog. Non-blank input is reported with true and closes the dialog. Blank
 * input is accepted as the hint text only when the field is unfocused and inputChanged is set;
 * otherwise a toast asks for content and the dialog stays open.
 */
package com.baidu.doctor.dialog;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class EditOkListener implements View.OnClickListener {
    final CommonEditDialog dialog;

    EditOkListener(CommonEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String input = dialog.editText.getText().toString();
        String hint = dialog.editText.getHint().toString();

        if (TextUtils.isEmpty(input.trim())) {
            if (!dialog.editText.hasFocus() && dialog.inputChanged) {
                dialog.listener.onResult(true, hint);
                dialog.dismiss();
                return ;
            }
            ToastUtil.getInstance().showRes(R.string.common_content_null);
            return ;
        }

        // The untrimmed input is passed on; trimming is used only for the blank test above.
        dialog.listener.onResult(true, input);
        dialog.dismiss();
    }
}
