/*
 * Shows a hint chosen by the doctor-status argument and a button that opens the certification
 * screen for a result. When that screen returns with any data, the host activity's title changes
 * to the committed text. The layout is inflated in onCreate so that initViews can look up its
 * views.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseTitleActivity;
import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.api.DoctorDataManager;

public class DoctorUncommitFragment extends BaseFragmentNew {

    final String tag = DoctorUncommitFragment.class.getSimpleName();

    DoctorDataManager dataManager;
    TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.doctor_uncommit_layout);
    }

    @Override
    public void initViews() {
        // Without arguments the status view is never looked up, and the layout's own default text
        // stays.
        if (getArguments() != null) {
            statusText = (TextView) findView(R.id.status_textview);
            // A missing status reads as 0. Status 1 selects the modify hint, and every other
            // value, such as 0 or 3, selects the uncommit hint.
            int status = getArguments().getInt(AppConstants.KEY_DOCTOR_STATUS, 0);
            switch (status) {
                case 0:
                    statusText.setText(R.string.doctor_uncommit_hint);
                    break;
                case 1:
                    statusText.setText(R.string.doctor_modify_hint);
                    break;
                default:
                    statusText.setText(R.string.doctor_uncommit_hint);
                    break;
            }
        }

        View goCommit = findView(R.id.btn_next);
        goCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DoctorCertActivity.class);
                // Request code 25 must match the case checked in onActivityResult, or the title
                // update never runs.
                startActivityForResult(intent, 25);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null data intent stops the update; resultCode is never checked, so a returned
        // cancel that carries data still changes the title.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 25:
                // The host activity must be a BaseTitleActivity for this cast to succeed.
                if (getActivity() != null) {
                    ((BaseTitleActivity) getActivity()).setTitleText(getString(R.string.doctor_commited));
                }

                break;
        }
    }

}
