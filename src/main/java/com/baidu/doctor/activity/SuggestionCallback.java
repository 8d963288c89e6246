/*
 * Each instance is built for one typed string and fills the hospital field's drop-down from the
 * server's list. It does so only while the field's prefix still equals that string, so replies to
 * older keystrokes are dropped. The second constructor takes the field from the work information
 * activity.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;

import java.util.ArrayList;

/**
 * Hospital names for what was typed; shown in the hospital field's drop-down (on either work
 * information step) while the field still holds that text.
 */
class SuggestionCallback implements ApiRequest.ResultCallback<SuggestionResponse> {
    final Context context;
    final SuggestionAutoComplete hospitalInput;
    final String input;

    SuggestionCallback(Context context, SuggestionAutoComplete hospitalInput, String input) {
        this.context = context;
        this.hospitalInput = hospitalInput;
        this.input = input;
    }

    SuggestionCallback(ClaimDoctorWorkInfoActivity activity, String input) {
        this(activity, activity.hospitalInput, input);
    }

    @Override
    public void onSuccess(SuggestionResponse data) {
        // Example: a reply for "Bei" that arrives after the user typed "Beij" sees a different
        // prefix and is ignored. A null reply or a null list is ignored too.
        if (data == null || data.getList() == null || !input.equals(hospitalInput.getPrefix())) {
            return;
        }
        // The list is copied into the adapter. An empty list still replaces the old adapter, which
        // clears earlier suggestions, but the drop-down is not opened.
        ArrayList<String> suggestions = new ArrayList<String>(data.getList());
        hospitalInput.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, suggestions));
        if (!suggestions.isEmpty()) {
            hospitalInput.showDropDown();
        }
    }

    /**
     * Failures are ignored, and the field keeps whatever adapter it had.
     */
    @Override
    public void onError(int status, Object statusInfo) {
    }
}
