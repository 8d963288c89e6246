/*
 * Handles taps on the fourth tab item. It reports stat code "040101", writes a debug log, records
 * the "tab_click_my" event and then switches the host.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.TabHost;

import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;

class TabMainTab4ClickListener implements View.OnClickListener{
    final TabHost host;
    final TabMainActivity activity;

    TabMainTab4ClickListener(TabMainActivity activity, TabHost host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("040101");
        Logger.debug("TabMainActivity","Click 4td Tab Item");
        StatService.onEvent(activity, "tab_click_my", "default",1);
        // Index 3 is the fourth tab, because TabHost counts from 0.
        activity.switchTab(host, 3);
    }
}
