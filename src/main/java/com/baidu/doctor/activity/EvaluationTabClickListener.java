/*
 * Handles taps on tab 1. Each tap reports a stat code and a session event before anything else. It
 * then switches to tab 1 or, when tab 1 is already current and shows no red dot, only logs a
 * "refresh" event.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.mobstat.StatService;

/**
 * Every tap ends with refreshConversationList. The cast assumes tab 1 hosts
 * ConversationListActivity.
 */
class EvaluationTabClickListener implements View.OnClickListener{

    final TabHost host;
    final TabMainActivity activity;

    EvaluationTabClickListener(TabMainActivity activity, TabHost host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("020101");
        StatsManager.getInstance().onEventWithSession(activity,"patient_tab_activity");
        TabWidget tabWidget = host.getTabWidget();
        TextView textView = (TextView) tabWidget
                .getChildAt(1).findViewById(R.id.red_dot_text);
        // When tab 1's red-dot text is visible, the host switches straight to tab 1 and no
        // StatService event is logged.
        if (textView.getVisibility() == View.VISIBLE) {
            activity.switchTab(host, 1);
        } else {
            // When tab 1 is already current, switchTab is not called; only the "refresh" event is
            // recorded.
            if (host.getCurrentTab() == 1) {
                StatService.onEvent(activity, "tab_click_evaluation", "refresh", 1);
            } else {
                activity.switchTab(host, 1);

                StatService.onEvent(activity, "tab_click_evaluation", "switch",
                        1);
            }
        }
        ((ConversationListActivity) activity.getCurrentActivity())
                .refreshConversationList();
    }
}
