/*
 * Container that shows one of three help fragments, chosen by the from extra, and closes when the
 * title back button is pressed or when the fragment reports that it is done. An unknown or missing
 * from value finishes the activity at once.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.fragment.TabShowHelpAppointmentFragment;
import com.baidu.doctor.fragment.TabShowHelpConsultFragment;
import com.baidu.doctor.fragment.TabShowHelpEvalueFragment;

public class TabShowHelpActivity extends BaseTitleActivity implements View.OnClickListener,
        TabShowHelpAppointmentFragment.OnFinishAppointmentListener,
        TabShowHelpConsultFragment.ConsultFinishListener,
        TabShowHelpEvalueFragment.EvalueFinishListener {

    private ImageButton backButton;
    @SuppressWarnings("unused")
    private final String className = TabShowHelpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        Intent intent = getIntent();
        // A missing Intent, missing extras or missing key leaves 0, which ends in the default
        // branch. For example, from=2 shows the evaluation fragment with the eva_info title.
        int from = 0;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                from = bundle.getInt("from", 0);
            }
        }
        switch (from) {
            case 1:
                setupTitle(getString(R.string.apt_info));
                switchFragment(currentFragment, new TabShowHelpAppointmentFragment(), R.id.fragment_container);
                break;
            case 2:
                setupTitle(getString(R.string.eva_info));
                switchFragment(currentFragment, new TabShowHelpEvalueFragment(), R.id.fragment_container);
                break;
            // 患者提示
            case 3:
                setupTitle(getString(R.string.patient_tips));
                switchFragment(currentFragment, new TabShowHelpConsultFragment(), R.id.fragment_container);
                break;
            default:
                finish();
                break;
        }
    }

    private void setupTitle(String name) {
        setTitleText(name);
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton = getLeftButton();
        // Clicks go to onClick, which finishes only for the btn_left id.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAppointmentFinish() {
        // Skips finish when the activity is already finishing, for example after a back press.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onConsultFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onEvalueFinish() {
        if (!isFinishing()) {
            finish();
        }
    }
}
