/*
 * Shows one of three profile credentials, education (type 9), professional title (type 10) or
 * teaching title (type 11), with the name and picture links passed in by the caller, and opens
 * MyBasePicUpdateActivity to add or edit it. When the update screen returns data for request code
 * 8, onActivityResult replaces the title and picture fields, and onResume, which runs after it,
 * redraws the screen from them. Leaving by Back or the btn_left click returns the current title
 * and pictures with result code 8.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

public class MyBasePicActivity extends BaseTitleActivity implements View.OnClickListener {
    private ImageView iconView;
    private TextView nameText, titleLabel, tipText;
    private Button updateButton;
    private int type, doctorId;
    /**
     * title is the credential name shown; picNormal and picThumbnail are only carried between the
     * caller and the update screen and are not displayed here.
     */
    private String title, picNormal, picThumbnail;
    private ImageButton backButton;
    private LinearLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_work_title);
        Bundle intent = getIntent().getExtras();
        this.type = intent.getInt("type");
        this.title = intent.getString("title");
        this.picNormal = intent.getString("pic_normal");
        this.picThumbnail = intent.getString("pic_thumbnail");
        this.doctorId = intent.getInt("doctor_id");

        iconView = (ImageView) findViewById(R.id.my_work_title_img);
        nameText = (TextView) findViewById(R.id.my_title_text_name);
        titleLabel = (TextView) findViewById(R.id.my_title_text);
        updateButton = (Button) findViewById(R.id.my_work_update_title_btn);
        titleLayout = (LinearLayout) findViewById(R.id.has_work_title);
        tipText = (TextView) findViewById(R.id.my_work_title_tip);

        // updateForType runs from here and again from onResume, so the screen is drawn twice on
        // launch.
        initToolbar();
        updateButton.setOnClickListener(this);
    }

    private void initToolbar() {
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton = getLeftButton();
        backButton.setOnClickListener(this);

        updateForType();
    }

    private void updateForType() {
        // A type other than 9, 10 or 11 leaves the title and body as the layout defines them.
        switch (type) {
            case 9:
                setupEducation();
                break;
            case 10:
                setupWork();
                break;
            case 11:
                setupTeaching();
                break;
        }
    }

    /**
     * A non-empty title shows the name row, the green icon, an Edit button and the update tip; a
     * null or empty title hides the row and shows the plain icon, a Complete button and the
     * first-time tip.
     */
    private void setupWork() {
        setTitle(R.string.my_work_title);

        if (title != null && title.length() > 0) {
            titleLabel.setText(getResources().getString(R.string.my_work_title) + ": ");
            nameText.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
            updateButton.setText(R.string.edit);
            iconView.setImageResource(R.drawable.zhicheng_green);
            tipText.setText(R.string.my_work_info_title_update_tip);
        } else {
            titleLayout.setVisibility(View.GONE);
            updateButton.setText(R.string.complete);
            iconView.setImageResource(R.drawable.zhicheng);
            tipText.setText(R.string.my_work_info_title_tip);
        }
    }

    /**
     * Same rules as setupWork, with the education strings and icons.
     */
    private void setupEducation() {
        setTitle(R.string.my_education);

        if (title != null && title.length() > 0) {
            titleLabel.setText(getResources().getString(R.string.my_education) + ": ");
            nameText.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
            updateButton.setText(R.string.edit);
            iconView.setImageResource(R.drawable.xuewei_green);
            tipText.setText(R.string.my_education_update_tip);
        } else {
            titleLayout.setVisibility(View.GONE);
            updateButton.setText(R.string.complete);
            iconView.setImageResource(R.drawable.xuewei);
            tipText.setText(R.string.my_education_tip);
        }
    }

    /**
     * Same rules as setupWork, with the teaching-title strings and icons.
     */
    private void setupTeaching() {
        setTitle(R.string.my_work_teaching_title);

        if (title != null && title.length() > 0) {
            titleLabel.setText(getResources().getString(R.string.my_work_teaching_title) + ": ");
            nameText.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
            updateButton.setText(R.string.edit);
            iconView.setImageResource(R.drawable.pinshu_green);
            tipText.setText(R.string.my_work_info_teaching_title_edit_tip);
        } else {
            titleLayout.setVisibility(View.GONE);
            updateButton.setText(R.string.complete);
            iconView.setImageResource(R.drawable.pinshu);
            tipText.setText(R.string.my_work_info_teaching_title_tip);
        }
    }

    @Override
    protected void onResume() {
        // Redraws from the current fields, which onActivityResult may just have replaced.
        super.onResume();
        updateForType();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives the latest title and
        // pictures.
        setResultData();
        finish();
    }

    private void setResultData() {
        // Result code 8 carries the three fields; any the caller left out are null.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("pic_normal", picNormal);
        bundle.putString("pic_thumbnail", picThumbnail);
        data.putExtras(bundle);
        setResult(8, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.my_work_update_title_btn:
                intent = new Intent(this, MyBasePicUpdateActivity.class);
                bundle.putInt("type", type);
                // "string" is the name currently in the view, sent alongside the stored title.
                bundle.putString("string", nameText.getText().toString());
                bundle.putString("title", title);
                bundle.putString("pic_normal", picNormal);
                bundle.putString("pic_thumbnail", picThumbnail);
                bundle.putInt("doctor_id", doctorId);
                intent.putExtras(bundle);
                // Request code 8 is what onActivityResult matches to take the edited values.
                startActivityForResult(intent, 8);
                break;
            case R.id.btn_left:
                setResultData();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is used and the result code is not checked, so any
        // returned data replaces all three fields, and a missing extra sets that field to null.
        if (data != null) {
            switch (requestCode) {
                case 8:
                    this.title = data.getStringExtra("title");
                    this.picNormal = data.getStringExtra("pic_normal");
                    this.picThumbnail = data.getStringExtra("pic_thumbnail");
                    break;
            }
        }
    }
}
