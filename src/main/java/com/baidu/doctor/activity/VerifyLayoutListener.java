package com.baidu.doctor.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.doctor.R;

/**
 * Before each drawing, indents the phone field by the width of the code title, so that the
 * number and the code start in one column.
 */
class VerifyLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final MyInfoEditPhoneActivity activity;

    VerifyLayoutListener(MyInfoEditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int width = activity.findViewById(R.id.my_verify_code_title).getWidth();
        View phone = activity.findViewById(R.id.my_phone_number_edit_text);
        if (phone.getPaddingLeft() != width) {
            phone.setPadding(width, phone.getPaddingTop(), phone.getPaddingRight(), phone.getPaddingBottom());
        }
        return true;
    }
}
