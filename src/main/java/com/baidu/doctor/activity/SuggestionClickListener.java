package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.utils.KeyboardUtils;

/**
 * A suggestion picked under the field has filled it; the keyboard is put away so that Done shows.
 */
class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final BaseSuggestActivity activity;

    SuggestionClickListener(BaseSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.showOrHideKeyboard(activity.suggestionEdit.getAutoCompleteTextView(), false);
    }
}
