/*
 * Opens the bundled no-network help page in a web view, titled with the no_network_title string
 * and tagged no_network.
 */
package com.baidu.doctor.activity;

import android.content.res.Resources;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;

class NoNetworkClickListener implements View.OnClickListener {

    final BaseTitleActivity activity;

    NoNetworkClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Resources res = activity.getResources();
        String title = res.getString(R.string.no_network_title);
        BaseWebviewActivity.startWebview(activity, "no_network", title,
                "file:///android_asset/html/no_network.html");
    }
}
