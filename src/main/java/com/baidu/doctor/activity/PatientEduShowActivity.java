/*
 * Shows a read-only patient education article. onCreate reads the title and content strings from
 * the intent extras into two text views. It then sets up the title bar with a back button and a
 * "more" icon whose margins and padding are cleared.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;

public class PatientEduShowActivity extends BaseTitleActivity {

    private String title;
    private String content;
    private static String titleExtraKey = "key_title";
    private static String contentExtraKey = "key_content";
    private static String typeExtraKey = "key_type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_edu_show);

        readIntentExtras();

        setupTitleBar();
    }


    /**
     * Must run after setContentView because it looks up the text views; a missing extra leaves its
     * view showing no text.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra(titleExtraKey);
        content = intent.getStringExtra(contentExtraKey);
        ((TextView) findViewById(R.id.edu_show_title)).setText(title);
        ((TextView) findViewById(R.id.edu_show_content)).setText(content);
    }

    private void setupTitleBar() {
        setTitle(R.string.title_patient_edu_detail);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new ShowBackClickListener(this));

        setRightButtonIcon(R.drawable.more);

        ImageButton rightButton = getRightButton();
        // The cast requires the button's layout params to be MarginLayoutParams; other params
        // would throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(params);
        rightButton.setPadding(0, 0, 0, 0);
    }
}
