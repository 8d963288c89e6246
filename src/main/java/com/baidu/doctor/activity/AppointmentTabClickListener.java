/*
 * Handles taps on tab 0 of the main TabHost. Every tap reports a stat code. If tab 0 is already
 * showing, the tap logs a "refresh" event and calls switchTab(-1) on the hosted
 * AppointmentActivity. Otherwise the tap logs "switch" and moves the host to tab 0. If that tab's
 * red-dot text is visible, it then calls switchTab(0) on the same screen.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.mobstat.StatService;

class AppointmentTabClickListener implements View.OnClickListener{
    final TabHost host;
    final TabMainActivity activity;

    AppointmentTabClickListener(TabMainActivity activity, TabHost host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("010101");
        if (host.getCurrentTab() == 0) {
            StatService.onEvent(activity, "tab_click_appointment", "refresh", 1);
            ((AppointmentActivity) activity.getCurrentActivity())
                    .switchTab(-1);
        } else {
            StatService.onEvent(activity, "tab_click_appointment", "switch", 1);
            // The host switches before the red-dot check, so the cast on the following lines gets
            // the activity that tab 0 has just shown, not the one being left.
            activity.switchTab(host, 0);

            TabWidget tabWidget = host.getTabWidget();
            TextView textView = (TextView) tabWidget
                    .getChildAt(0).findViewById(R.id.red_dot_text);
            // The red dot belongs to child 0 of the tab widget, which must contain a TextView with
            // id red_dot_text.
            if (textView.getVisibility() == View.VISIBLE) {
                ((AppointmentActivity) activity.getCurrentActivity())
                        .switchTab(0);
            }

        }
    }
}
