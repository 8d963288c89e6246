/*
 * Handles taps on tab 2. It reports a stat code and logs a StatService "refresh" event, then
 * switches the host to tab 2.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.mobstat.StatService;

class MessageTabClickListener implements View.OnClickListener {
    final TabHost host;
    final TabMainActivity activity;

    MessageTabClickListener(TabMainActivity activity, TabHost host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("030101");
        // The event label is "refresh" even when the tap comes from another tab.
        StatService.onEvent(activity, "tab_click_message", "refresh", 1);
        TabWidget tabWidget = host.getTabWidget();
        // The cast requires child 2 of the tab widget to contain an ImageView with id red_dot.
        ImageView red_dot = (ImageView) tabWidget
                .getChildAt(2).findViewById(R.id.red_dot);
        if (red_dot.getVisibility() == View.VISIBLE) {
            activity.switchTab(host, 2);
        } else {
            activity.switchTab(host, 2);
        }
    }
}
