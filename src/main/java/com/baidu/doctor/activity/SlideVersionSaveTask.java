/*
 * Saves the first argument passed to execute() under the AppPreferences key
 * "setting_slide_version" on the AsyncTask background thread.
 */
package com.baidu.doctor.activity;

import android.os.AsyncTask;

import com.baidu.doctor.utils.AppPreferences;

class SlideVersionSaveTask extends AsyncTask<Integer, Void, Void>{
    final SlideActivity activity;

    SlideVersionSaveTask(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // At least one argument is required; calling execute() with none throws
        // ArrayIndexOutOfBoundsException.
        AppPreferences.getInstance().putInt("setting_slide_version",
                params[0]);
        return null;
    }
}
