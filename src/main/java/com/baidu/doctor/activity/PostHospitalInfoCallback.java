package com.baidu.doctor.activity;

/**
 * Hospital names for what was typed on the first claim flow's work information step, shown as
 * SuggestionCallback shows them.
 */
class PostHospitalInfoCallback extends SuggestionCallback {

    PostHospitalInfoCallback(ClaimDoctor_FillinworkinformationActivity activity, String input) {
        super(activity, activity.hospitalInput, input);
    }
}
