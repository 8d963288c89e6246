package com.baidu.doctor.activity;

import android.widget.ArrayAdapter;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;

import java.util.ArrayList;

/**
 * Hospital names for what was typed; shown in the field's drop-down while the field still holds
 * that text.
 */
class SuggestionCallback implements ApiRequest.ResultCallback<SuggestionResponse> {
    final ClaimDoctorWorkInfoActivity activity;
    final String input;

    SuggestionCallback(ClaimDoctorWorkInfoActivity activity, String input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onSuccess(SuggestionResponse data) {
        if (data == null || data.getList() == null || !input.equals(activity.hospitalInput.getPrefix())) {
            return;
        }
        activity.hospitalSuggestions = new ArrayList<String>(data.getList());
        activity.hospitalAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_dropdown_item_1line, activity.hospitalSuggestions);
        activity.hospitalInput.setAdapter(activity.hospitalAdapter);
        if (!activity.hospitalSuggestions.isEmpty()) {
            activity.hospitalInput.showDropDown();
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
    }
}
