/*
 * After a successful save, calls CompleteAuthFlow.advance with the activity and true. A failure
 * does nothing here, so the user stays on the page.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.CompleteAuthFlow;
import com.baidu.doctor.utils.DoctorInfoRequest;
import com.baidu.doctordatasdk.api.ApiRequest;

class SkillAddSaveCallback implements DoctorInfoRequest.RequestListener
{
    SkillAddSaveCallback(SkillAddActivity activity)
    {
        this.activity = activity;
    }

    private final SkillAddActivity activity;

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> data)
    {
        CompleteAuthFlow.advance(activity, true);
    }

    @Override
    public void onFailure(int code, Object extra)
    {
    }
}
