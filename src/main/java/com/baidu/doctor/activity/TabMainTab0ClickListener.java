/*
 * Switches the main TabHost to index 0 through TabMainActivity.switchTab, with no stat reporting
 * and no refresh logic.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.TabHost;

class TabMainTab0ClickListener implements View.OnClickListener{
    final TabHost host;
    final TabMainActivity activity;

    TabMainTab0ClickListener(TabMainActivity activity, TabHost host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(host, 0);
    }
}
