/*
 * Mirrors the typed text into SuggestionAutoComplete's state: it toggles deleteIcon, stores the
 * trimmed text in prefix, and sets enabled.
 */
package com.baidu.doctor.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SuggestionTextWatcher implements TextWatcher {

    final SuggestionAutoComplete autoComplete;

    SuggestionTextWatcher(SuggestionAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (autoComplete.autoCompleteView != null) {
            // The icon follows the raw text, so whitespace still shows it. For "  ", the icon is
            // visible, yet prefix becomes "" and enabled becomes false.
            if (!TextUtils.isEmpty(s)) {
                autoComplete.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                autoComplete.deleteIcon.setVisibility(View.INVISIBLE);
            }
        }
        // This runs even when autoCompleteView is null, because the null check guards only the
        // icon toggle.
        autoComplete.prefix = s.toString().trim();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String key = s.toString().trim();
        // The text is trimmed first, so text made only of spaces leaves enabled false.
        if (key.length() > 0) {
            autoComplete.enabled = true;
        } else {
            autoComplete.enabled = false;
        }

    }
}
