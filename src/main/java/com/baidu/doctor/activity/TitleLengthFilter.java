/*
 * Limits title length through the standard length filter and shows a too-long toast when the user
 * types at offset 20.
 */
package com.baidu.doctor.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.doctor.R;

class TitleLengthFilter extends InputFilter.LengthFilter {

    final PatientEduInputActivity activity;

    TitleLengthFilter(PatientEduInputActivity activity, int length) {
        super(length);
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        // dstart and dend both 20 means an insertion right after the 20th character with nothing
        // replaced, such as typing a 21st character.
        if (dstart == 20 && dend == 20) {
            BaseActivity.showToastById(R.string.tip_patient_title_length_too_long);
        }
        // The parent filter still decides what text is kept; the toast only adds a message.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
