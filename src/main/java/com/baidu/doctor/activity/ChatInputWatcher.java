/*
 * Swaps the chat send and add buttons as the input changes. Text that is empty after trimming
 * shows the add button; any other text shows the send button.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

class ChatInputWatcher implements TextWatcher {

    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText directly rather than using s, and trims it so whitespace-only input
        // counts as empty.
        String inputStr = activity.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            activity.sendButton.setVisibility(View.GONE);
            activity.addButton.setVisibility(View.VISIBLE);
        } else {
            // The length toast fires only when the trimmed text is exactly 500 characters, not
            // when it is longer.
            if (inputStr.length() == 500) {
                ToastUtil.getInstance().showRes(R.string.chat_edit_length);
            }
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.addButton.setVisibility(View.GONE);
        }
    }
}
