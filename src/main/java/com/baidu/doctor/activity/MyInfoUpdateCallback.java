package com.baidu.doctor.activity;

import android.content.Intent;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PushBindManager;

/**
 * Saved good-at text of the work-info screen: it is handed back as the common part (the separate
 * part is now empty) with result code 16; after a failure the editor stays open.
 */
class MyInfoUpdateCallback implements PushBindManager.ResultListener {
    final ModifyGoodAtActivity activity;

    MyInfoUpdateCallback(ModifyGoodAtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int integrity) {
        activity.dismissLoadingOnDestroy();
        if (success) {
            AppPreferences.getInstance().setDataIntegrity(integrity);
            Intent data = new Intent();
            data.putExtra("expert_common", activity.editText.getText().toString().trim());
            data.putExtra("expert_special", "");
            activity.setResult(16, data);
            activity.finish();
        }
    }
}
