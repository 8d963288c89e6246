/*
 * Shows server suggestions as a drop-down under the short-edit input. A status of 200 or 0 with a
 * non-null list builds an ArrayAdapter over a copy of the words, anchors it to short_edit_auto and
 * opens it.
 */
package com.baidu.doctor.activity;

import android.widget.ArrayAdapter;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;

import java.util.ArrayList;
import java.util.List;

class ShortEditSuggestionCallback implements ApiRequest.ResultCallback<SuggestionResponse> {

    final BaseShortEditActivity activity;

    ShortEditSuggestionCallback(BaseShortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SuggestionResponse data) {
        // Any other status, or a null list, leaves the current drop-down as it is, and errors are
        // ignored as well.
        if (data.getStatus() == 200 || data.getStatus() == 0) {
            if (data.getList() != null) {
                List<String> mOrigWord = new ArrayList<String>(data.getList());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getApplicationContext(),
                        R.layout.layout_suggest_item, mOrigWord);
                activity.inputView.setAdapter(adapter);
                activity.inputView.setDropDownAnchor(R.id.short_edit_auto);
                activity.inputView.showDropDown();
            }
        }
    }

    @Override
    public void onError(int code, Object msg) {
        // do nothing
    }
}
