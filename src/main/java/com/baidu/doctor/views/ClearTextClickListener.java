/*
 * Empties the autocomplete field of the given SuggestionAutoComplete on click, which also fires
 * that field's text watchers.
 */
package com.baidu.doctor.views;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SuggestionAutoComplete autoComplete;

    ClearTextClickListener(SuggestionAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public void onClick(View v) {
        autoComplete.autoCompleteView.setText("");
    }
}
