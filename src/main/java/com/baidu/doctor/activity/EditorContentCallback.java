/*
 * Receives the editor's content as a JSON string, reads its content field, and posts the matching
 * follow-up onto the activity's handler.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.github.mr5.icarus.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.doctordatasdk.log.Logger;

/**
 * Decides what leaving the editor does: non-empty content asks for exit confirmation, empty
 * content leaves the editor.
 */
class EditorContentCallback implements Callback {

    final PatientEduInputActivity activity;

    EditorContentCallback(PatientEduInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String value) {
        Logger.debug("edu", value);
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A parse failure or missing field leaves content as an empty string, which takes the
            // empty branch and exits without asking.
            content = jsonObject.getString("content");
        } catch (JSONException e) {

        }
        if (!TextUtils.isEmpty(content)) {
            // Posting to activity.handler runs the follow-up on that handler's thread rather than
            // the thread that invoked this callback.
            activity.handler.post(new ContentReadyRunnable(this));
        } else {
            activity.handler.post(new ContentEmptyRunnable(this));
        }
    }
}
