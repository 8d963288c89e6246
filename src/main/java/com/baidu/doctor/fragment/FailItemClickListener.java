/*
 * Handles taps on DoctorFailFragment's list: header rows are ignored, and only a row whose
 * ViewItem type is 2 does anything, opening DoctorPersonalInfoActivity and recording a stats
 * event. Rows of any other type are ignored.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctordatasdk.log.Logger;

class FailItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorFailFragment fragment;

    FailItemClickListener(DoctorFailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below ViewUtils.getHeaderCount are treated as header rows and ignored.
        if (position < ViewUtils.getHeaderCount((AbsListView) parent)) {
            Logger.debug("show", "header click return directly");
            return;
        }

        // The raw position, headers included, is passed to the adapter, which must return a
        // ViewItem there or the cast throws.
        ViewItem item = (ViewItem) parent.getAdapter().getItem(position);
        switch (item.getType()) {
            case 2:
                // A detached fragment skips both the launch and the stats event.
                if (fragment.getActivity() != null) {
                    Intent i = new Intent(fragment.getActivity(), DoctorPersonalInfoActivity.class);
                    fragment.startActivity(i);
                    // The event is recorded after the activity is started: type 0 records
                    // fail_redwords_click_apt, 1 records fail_redwords_click_patient, and any
                    // other type records nothing although the activity has still been opened.
                    switch (fragment.type) {
                        case 0:
                            StatsManager.getInstance().onEventWithSession(fragment.getActivity(), "fail_redwords_click_apt");
                            break;
                        case 1:
                            StatsManager.getInstance().onEventWithSession(fragment.getActivity(), "fail_redwords_click_patient");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
