/*
 * Shows a doctor's license number and two license photos, and lets each photo be replaced through
 * its own ImageUploadRequest. The launching intent supplies the number and the big and thumbnail
 * URLs of both photos, and these seed the two pickers. Each picker opens SelectPicPopupActivity
 * under request code 20 or 23 and gets the picked image back through onActivityResult. The second
 * photo can be picked only when the first photo's big and small URLs are both present in picItem1.
 * Leaving the screen returns the pickers' current remote URLs under result code 13.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.PictureItem;

public class MyEditWorkLicenseActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Picker for the first photo, created with request code 20; onActivityResult uses that code to
     * route results to it.
     */
    ImageUploadRequest picker1;
    /**
     * Picker for the second photo, created with request code 23.
     */
    ImageUploadRequest picker2;
    /**
     * Hold the big and thumbnail URLs read from the launching intent; initViews seeds the pickers
     * from them.
     */
    PictureItem picItem1;
    PictureItem picItem2;
    private String licenseNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_license);

        picItem1 = new PictureItem();
        picItem2 = new PictureItem();

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // getString returns null for absent extras, so the number text and any of the URLs may be
        // null.
        licenseNumber = extras.getString("string");
        picItem1.setBigImg(extras.getString("pic_normal"));
        picItem1.setSmallImg(extras.getString("pic_thumbnail"));
        picItem2.setBigImg(extras.getString("pic_normal2"));
        picItem2.setSmallImg(extras.getString("pic_thumbnail2"));

        initTitleBar();
        initViews();
    }

    /**
     * 设置标题
     */
    private void initTitleBar() {
        setTitle(R.string.my_work_license);
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonTextRes(R.string.picExample);
        getRightTextButton().setOnClickListener(this);
        getLeftButton().setOnClickListener(this);
    }

    private void initViews() {
        TextView numberTxt = (TextView) findViewById(R.id.my_license_number);
        ImageView pic1View = (ImageView) findViewById(R.id.my_license_pic1);
        ImageView pic2View = (ImageView) findViewById(R.id.my_license_pic2);
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);

        numberTxt.setText(licenseNumber);
        // Both pickers share the placeholder, failure image, processing flag and "certifbig" file
        // path. They differ only in view, request code and listener class.
        picker1 = new ImageUploadRequest(20, pic1View, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        picker1.setFailureImage(R.drawable.zhiye);
        picker1.setPlaceholder(R.drawable.zhiye);
        picker1.setRemoteUrlSmall(picItem1.getSmallImg());
        picker1.setRemoteUrlBig(picItem1.getBigImg());
        picker1.setProcessing(true);
        picker1.setFilePath("certifbig");
        picker1.setListener(new WorkLicenseUploadListener(this));

        picker2 = new ImageUploadRequest(23, pic2View, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        picker2.setFailureImage(R.drawable.zhiye);
        picker2.setPlaceholder(R.drawable.zhiye);
        picker2.setRemoteUrlSmall(picItem2.getSmallImg());
        picker2.setRemoteUrlBig(picItem2.getBigImg());
        picker2.setProcessing(true);
        picker2.setFilePath("certifbig");
        picker2.setListener(new WorkLicensePhotoListener(this));

        // Runs once picker1 holds its launch URLs, so the status icon matches them from the start.
        updateLicenseIcon();
    }

    /**
     * Shows the green license icon when the first picker's thumbnail URL is non-blank
     * (whitespace-only counts as blank) and the grey one otherwise. Only the first photo decides
     * the icon.
     */
    final void updateLicenseIcon() {
        String remote = picker1.getRemoteUrlSmall();
        if (remote != null && remote.trim().length() > 0) {
            ((ImageView) findViewById(R.id.my_license_img)).setImageResource(R.drawable.zhiye_green);
        } else {
            ((ImageView) findViewById(R.id.my_license_img)).setImageResource(R.drawable.zhiye);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both images are redrawn on every resume, which includes returning from the picker
        // activity.
        picker1.refreshImageView();
        picker2.refreshImageView();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the left title button end here. They return result code 13
        // with each picker's current big and thumbnail URLs.
        Intent intent = new Intent();
        intent.putExtra("pic_normal", picker1.getRemoteUrlBig());
        intent.putExtra("pic_thumbnail", picker1.getRemoteUrlSmall());
        intent.putExtra("pic_normal2", picker2.getRemoteUrlBig());
        intent.putExtra("pic_thumbnail2", picker2.getRemoteUrlSmall());
        setResult(13, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_license_pic1: {
                picker1.pickImage();
                break;
            }
            case R.id.my_license_pic2: {
                // The guard reads picItem1 rather than picker1. Both of its URLs must be
                // non-empty, or a toast is shown instead of opening the picker.
                if (picItem1 == null || TextUtils.isEmpty(picItem1.getBigImg())
                        || TextUtils.isEmpty(picItem1.getSmallImg())){
                    ToastUtil.getInstance().showRes(R.string.my_work_license_error);
                    break;
                }
                picker2.pickImage();
                break;
            }
            case R.id.btn_left: {
                onBackPressed();
                break;
            }
            case R.id.txt_right:
                // The right title text opens the sample picture screen.
                Intent intent = new Intent(this, ShowSampleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A null intent returns early, so the pickers never see results that carry no data.
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            // These request codes must match the ones passed to the picker constructors in
            // initViews.
            case 20: {
                picker1.onActivityResult(requestCode, resultCode, intent);
                break;
            }
            case 23: {
                picker2.onActivityResult(requestCode, resultCode, intent);
                break;
            }
            default:
                break;
        }
    }

}
