/*
 * Lets the user supply an ID-card photo for safety certification and then submit it. initViews
 * binds the views and builds an ImageUploadRequest that owns picking and uploading the picture.
 * Picker results come back through onActivityResult with request code 1, which must match the code
 * given to that constructor. The submit button is enabled only while the selector holds a
 * non-empty big remote URL. Both the Back key and the title's left button open a confirmation
 * dialog rather than closing the screen.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.DoctorInfoRequest;

public class SafetyCertificationActivity extends BaseTitleActivity implements View.OnClickListener
{

    private ImageView updateIcon;
    private Button submitButton;
    private RelativeLayout selectLayout;
    private RelativeLayout selectDoneLayout;
    private TextView failWarnText;
    /**
     * Read only by the submit branch of onClick, which sends a request only when this holds text.
     */
    String imagePath;

    private ImageUploadRequest photoSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safetycertification);
        initTitleBar();
        initViews();
    }


    private void initTitleBar()
    {
        setTitleText(getResources().getString(R.string.safety_certification));
        setLeftButtonText(getResources().getString(R.string.cancel));
        // Routes the left title button into onClick, where its id is handled by the txt_left case.
        getLeftTextButton().setOnClickListener(this);

    }

    private void initViews()
    {
        updateIcon = (ImageView) findViewById(R.id.iv_safetycertification_update);
        submitButton = (Button) findViewById(R.id.btn_safetycertification_update);
        selectLayout = (RelativeLayout) findViewById(R.id.rl_safetycertification_select);
        selectDoneLayout = (RelativeLayout) findViewById(R.id.rl_safetycertification_selectdone);
        failWarnText = (TextView)findViewById(R.id.tv_safetycertification_fail_warn);

        // Must run after updateIcon is assigned, because the view is passed to the selector's
        // constructor, and before updateSubmitButton, which reads photoSelector through
        // hasImagePath.
        initPhotoSelector();
        updateSubmitButton();

        updateIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        selectDoneLayout.setOnClickListener(this);
        // An absent or empty "authentication_fail" extra shows the default ID-card hint in dark
        // grey; any non-empty text is shown instead, in red.
        Intent intent = getIntent();
        if(intent!=null){
            String fail = intent.getStringExtra("authentication_fail");
            if(TextUtils.isEmpty(fail)){
                failWarnText.setText(getResources().getString(R.string.safety_certification_idcard).toString());
                failWarnText.setTextColor(getResources().getColor(R.color.color_333333));
            }else{
                failWarnText.setText(fail);
                failWarnText.setTextColor(getResources().getColor(R.color.color_FF3232));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is dropped here, so the selector never sees a null data
        // argument.
        if (data == null)
        {
            return;
        }

        switch (requestCode)
        {
            // Request code 1 is the one passed to ImageUploadRequest in initPhotoSelector.
            case 1:
                photoSelector.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    public void showCancelConfirmDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setTitle(getString(R.string.not_safe_authentication));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setOkText(getString(R.string.safety_keep_certification));
        dialog.setListener(new SafetyConfirmListener(this));
        dialog.show();
    }

    /**
     * 初始化拍摄选取完毕数据
     */
    private void initPhotoSelector()
    {
        // Request code 1 links this selector to onActivityResult, updateIcon is the view it is
        // bound to, and SelectPicPopupActivity is the chooser screen it opens.
        photoSelector = new ImageUploadRequest(1,updateIcon, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag,true);
        photoSelector.setProcessing(true);
        photoSelector.setFilePath("idbig");
        photoSelector.setErrorMessage(getResources().getString(R.string.request_fail));
        // State and remote URLs come from the launching Intent, so an earlier upload passed in as
        // "pic_normal" enables submit as soon as the screen opens.
        photoSelector.restoreInstanceState(getIntent().getBundleExtra("titleImageState"));
        photoSelector.setRemoteUrlBig(getIntent().getStringExtra("pic_normal"));
        photoSelector.setRemoteUrlSmall(getIntent().getStringExtra("pic_thumbnail"));
        photoSelector.setListener(new SafetyUploadCallback(this));
    }

    void updateSelectState(boolean selected)
    {
        // Re-evaluates the submit button first, so it follows the selector's current big URL.
        updateSubmitButton();
        if (selected)
        {
            selectLayout.setVisibility(View.GONE);
            selectDoneLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            selectLayout.setVisibility(View.GONE);
            selectDoneLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasImagePath()
    {
        // True only for a non-null, non-empty URL; for example, "" gives false and leaves submit
        // disabled.
        String path = photoSelector.getRemoteUrlBig();
        return path != null && path.length() > 0;
    }

    private void updateSubmitButton()
    {
        if (hasImagePath())
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only Back is consumed here; every other key falls through to the superclass.
        boolean processed = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                showCancelConfirmDialog();
                processed = true;
                break;
        }

        return processed ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_safetycertification_update:
                photoSelector.pickImage();
                break;
            case R.id.rl_safetycertification_select:
                photoSelector.pickImage();
                break;
            case R.id.rl_safetycertification_selectdone:
                photoSelector.pickImage();
                break;
            case R.id.btn_safetycertification_update:
                if (imagePath != null && !TextUtils.isEmpty(imagePath))
                {
                    // Sends imagePath together with this class's simple name and the current
                    // user's info from DoctorApplication, then installs SafetyUpdateCallback on
                    // DoctorInfoRequest.
                    DoctorInfoRequest.requestDoctorInfoWithExtra(SafetyCertificationActivity.class.getSimpleName(), imagePath, DoctorApplication.getInstance().getMyInfo());
                    DoctorInfoRequest.setListener(new SafetyUpdateCallback(this));
                }
                break;
            // txt_left is the title's left button, labelled "cancel" in initTitleBar. It leads to
            // the same confirmation as the Back key.
            case R.id.txt_left:
                showCancelConfirmDialog();
                break;
            default:
                break;
        }
    }

}
