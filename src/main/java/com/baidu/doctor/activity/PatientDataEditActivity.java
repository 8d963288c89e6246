/*
 * Hosts a two-page pager for entering patient-center data: page 0 is an input fragment and page 1
 * a copy-URL fragment, chosen by tapping a tab or, when allowed, by swiping. The launch extras set
 * the mode: code 211 starts from a new empty record and keeps the copy tab usable, while 218 loads
 * the passed record and locks both the pager swipe and the copy tab. finishWithResult and
 * finishWithData close the screen with a result code, the latter also carrying a record. Results
 * from launched screens are routed by request code either to closing this screen or into the input
 * fragment's picture handling.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientDataAdapter;
import com.baidu.doctor.fragment.PatientDataCopyUrlFragment;
import com.baidu.doctor.fragment.PatientDataInputContentFragment;
import com.baidu.doctor.views.ViewPagerBase;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;

import java.util.ArrayList;
import java.util.List;

public class PatientDataEditActivity extends FragmentActivity implements View.OnClickListener {

    TextView inputTab;
    TextView copyUrlTab;
    ImageView tabLine;

    private ViewPagerBase viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private PatientCenterData patientData;

    /**
     * Stays -1 when the extras lack "activity_from"; then neither mode branch runs and patientData
     * stays null.
     */
    private int activityFrom = -1;
    int requestSource;
    int screenWidth;
    private PatientDataInputContentFragment inputFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_center_edit);
        initTitleBar();
        initViews();
        initTabLine();
    }

    private void initTitleBar() {
        View view = (View) findViewById(R.id.title_bar);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.patient_data_edit_title));
        ImageButton leftButton = (ImageButton) view.findViewById(R.id.btn_left);
        leftButton.setImageResource(R.drawable.toparrow_white);
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        inputTab = (TextView) findViewById(R.id.tab_input_content);
        copyUrlTab = (TextView) findViewById(R.id.tab_copy_url);
        tabLine = (ImageView) findViewById(R.id.tab_line_seletor);
        viewPager = (ViewPagerBase) findViewById(R.id.edit_viewpager);

        inputTab.setTextColor(getResources().getColor(R.color.commonGreen));
        inputTab.setOnClickListener(this);
        copyUrlTab.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // finish() does not leave this method, so the fragments below are still created, in that
        // case with activityFrom -1 and a null record.
        if(bundle == null) {
            finish();
        } else {
            activityFrom = bundle.getInt("activity_from", -1);
            switch (activityFrom) {
                case 211:
                    // 新建
                    patientData = new PatientCenterData();
                    copyUrlTab.setClickable(true);
                    viewPager.setScanScroll(true);
                    break;
                case 218:
                    // 编辑
                    patientData = (PatientCenterData) bundle.getSerializable("activity_object");
                    copyUrlTab.setClickable(false);
                    viewPager.setScanScroll(false);
                    break;
                default:
                    break;
            }
        }

        inputFragment = PatientDataInputContentFragment.newInstance(activityFrom, patientData);
        PatientDataCopyUrlFragment patientDataCopyUrlFragment = PatientDataCopyUrlFragment.newInstance();
        // The order of this list sets the page indexes: the input fragment is page 0 and the copy
        // fragment page 1, the same indexes onClick uses for the two tabs.
        fragments.add(inputFragment);
        fragments.add(patientDataCopyUrlFragment);
        PatientDataAdapter questionAdapter = new PatientDataAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(questionAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PatientDataPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_input_content:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_copy_url:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_left:
                finish();
                return;
        }
    }

    public void finishWithResult (int result) {
        Intent intent = new Intent();
        setResult(result, intent);
        finish();
    }

    public void finishWithData(int result, PatientCenterData patientCenterData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stores the record under "activity_object", the same key edit mode reads its record from
        // in the launch extras.
        bundle.putSerializable("activity_object", patientCenterData);
        intent.putExtras(bundle);
        setResult(result, intent);
        finish();
    }

    /**
     * Sizes the tab indicator to half the screen width, one slot per tab; for example, a
     * 1080-pixel-wide display gives a 540-pixel line. The cast relies on tabLine's parent being a
     * LinearLayout.
     */
    private void initTabLine() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        lp.width = screenWidth / 2;
        tabLine.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // 211 closes this screen and returns 211 as its result; 600 forwards the picture picker's
        // result to the input fragment's dialog and then resets that dialog, only if it exists;
        // 700 reads a list stored under "activity_object" and removes those pictures from the
        // input fragment.
        switch (requestCode) {
            case 211:
                finishWithResult(requestCode);
                break;
            case 600:
                if(inputFragment.getPicSelectDialog() != null) {
                    inputFragment.getPicSelectDialog().onActivityResult(requestCode, resultCode, data);
                    inputFragment.getPicSelectDialog().reset();
                }
                break;
            case 700:
                List imageList = (List) data.getSerializableExtra("activity_object");
                inputFragment.removePictures(imageList);
                break;
        }
    }


}
