/*
 * On click, asks the held activity to share its current shareData under the "THEME" type.
 */
package com.baidu.doctor.activity.webview;

import android.view.View;

class ThemeButtonListener implements View.OnClickListener {

    final DynamicThemeWebViewActivity activity;

    ThemeButtonListener(DynamicThemeWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.share(activity.shareData, "THEME");
    }
}
