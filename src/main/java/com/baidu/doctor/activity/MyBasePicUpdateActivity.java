/*
 * Lets the user pick a title from a radio group, or a teaching title when type is 11. The user can
 * also attach a certificate picture through the ImageUploadRequest picSelector. Types 10 and 539
 * use title mode with four options, and 539 adds a text back button. A radio choice that needs a
 * picture waits in pendingRadioId until onActivityResult learns whether an image was accepted; it
 * then commits the choice to selectedRadioId or rechecks the old radio. Back, the left icon and
 * the left text all go through submitResult. If something changed, submitResult returns the title,
 * picture URLs and picSelector state with a result code equal to type.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.PushBindManager.PushInfo;
import com.common.util.Tools;

import java.util.HashMap;

/**
 * 用于上传我的工作室第四个板块相关信息的界面
 */
public class MyBasePicUpdateActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Runs the picture pick and holds the remote big and small URLs that applyTypeAndTitle,
     * onActivityResult and submitResult read.
     */
    ImageUploadRequest picSelector;

    /**
     * These hold the original URLs from the extras, "" when missing. submitResult falls back to
     * them, and the change checks compare the thumbnail with picSelector's small URL.
     */
    private String normalPicUrl;
    private String thumbnailPicUrl;

    private ImageView backIcon;
    private Button confirmButton;
    private TextView editTip;
    private RadioGroup titleRadioGroup;
    private RadioButton titleRadio1;
    private RadioButton titleRadio2;
    private RadioButton titleRadio3;
    private RadioButton titleRadio4;
    private RadioButton titleRadio5;

    private TextView titleTip;

    private TextView licenseTitle;
    private TextView licenseTip;
    private ImageView titlePicView;

    private ImageView licenseSample;

    private RelativeLayout picItem;

    /**
     * Maps each option label to its radio id. setupTitleUi fills four entries and setupTeachingUi
     * five; other types leave the map empty, so titleIdOf falls back to radio 1.
     */
    private HashMap<String, Integer> titleIdMap = new HashMap<String, Integer>();

    /**
     * Set to false when the title extra is empty.
     */
    boolean hasTitle = true;
    String title;
    int type;

    /**
     * selectedRadioId is the committed choice and pendingRadioId the one awaiting a picture; -1
     * means none. onActivityResult copies pending into selected only when an image is accepted.
     */
    int selectedRadioId = -1;
    int pendingRadioId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_work_update_title);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type");
            title = extras.getString("title");
            // Missing extras become "", so the later title.equals calls never run on null.
            title = title == null ? "" : title;
            normalPicUrl = extras.getString("pic_normal");
            normalPicUrl = normalPicUrl == null ? "" : normalPicUrl;
            thumbnailPicUrl = extras.getString("pic_thumbnail");
            thumbnailPicUrl = thumbnailPicUrl == null ? "" : thumbnailPicUrl;

            // The left text button is hidden for types 10 and 11 and stays visible only for 539.
            confirmButton = getLeftTextButton();
            confirmButton.setOnClickListener(this);

            backIcon = getLeftButton();
            setLeftButtonIcon(R.drawable.toparrow_white);
            backIcon.setOnClickListener(this);

            picItem = (RelativeLayout) findViewById(R.id.pic_item);
            picItem.setOnClickListener(this);
            editTip = (TextView) findViewById(R.id.my_work_edit_tip);
            titleTip = (TextView) findViewById(R.id.my_work_title_tip);
            licenseTitle = (TextView) findViewById(R.id.license_title);
            licenseTip = (TextView) findViewById(R.id.license_title_tip);
            licenseSample = (ImageView) findViewById(R.id.my_work_license_sample);
            titleRadio1 = (RadioButton) findViewById(R.id.title_radio_1);
            titleRadio2 = (RadioButton) findViewById(R.id.title_radio_2);
            titleRadio3 = (RadioButton) findViewById(R.id.title_radio_3);
            titleRadio4 = (RadioButton) findViewById(R.id.title_radio_4);
            titleRadio5 = (RadioButton) findViewById(R.id.title_radio_5);
            titleRadioGroup = (RadioGroup) findViewById(R.id.title_radio_group);
            titleRadioGroup.setOnCheckedChangeListener(new TitleRadioCheckedListener(this));
            titlePicView = (ImageView) findViewById(R.id.my_title_pic);
            picSelector = new ImageUploadRequest(1, titlePicView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
            picSelector.setProcessing(true);
            // The key depends on type, so type must already be read from the extras before this
            // call.
            picSelector.setFilePath(getPicKey());
            picSelector.setErrorMessage(getResources().getString(R.string.request_fail));
            // Restores the state that submitResult put into its result under titleImageState. The
            // next two lines use the raw extras, which may be null, unlike the normalized fields.
            picSelector.restoreInstanceState(getIntent().getBundleExtra("titleImageState"));
            picSelector.setRemoteUrlBig(getIntent().getStringExtra("pic_normal"));
            picSelector.setRemoteUrlSmall(getIntent().getStringExtra("pic_thumbnail"));
            // Must run after the views and picSelector exist, since it checks radios and reads the
            // remote thumbnail URL.
            applyTypeAndTitle();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (picItem.getVisibility() == View.VISIBLE) {
            picSelector.refreshImageView();
        }
    }

    /**
     * True only for a non-null, non-empty small URL.
     */
    final boolean hasRemoteThumbnail() {
        String url = picSelector.getRemoteUrlSmall();
        if (url != null && url.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void applyTypeAndTitle() {
        // 10 and 539 set up title mode and 11 teaching mode. For 539 the back icon is replaced by
        // a text button. Any other type leaves the labels unset and the map empty.
        switch (type) {
            case 10:
                confirmButton.setVisibility(View.GONE);
                setupTitleUi();
                break;
            case 11:
                confirmButton.setVisibility(View.GONE);
                setupTeachingUi();
                break;
            case 539:
                backIcon.setVisibility(View.GONE);
                setLeftButtonText(getResources().getString(R.string.common_btn_back));
                setupTitleUi();
                break;
            default:
                break;
        }
        // 根据头衔和title，决策头衔和图片的隐藏
        if (title != null && title.length() > 0) {
            RadioButton button = (RadioButton) findViewById(titleIdOf(title));
            button.setChecked(true);
            selectedRadioId = titleIdOf(title);
        } else {
            hasTitle = false;
        }
        // This overrides the visibility set by setupTeachingUi for type 11. Outside title mode's
        // radio 1, the picture row shows only when a remote thumbnail exists.
        if ((type == 10 || type == 539) && titleRadio1.isChecked()) {
            picItem.setVisibility(View.GONE);
        } else {
            if (!Tools.isEmpty(picSelector.getRemoteUrlSmall())) {
                picItem.setVisibility(View.VISIBLE);
            } else {
                picItem.setVisibility(View.GONE);
            }
        }

    }

    // 设置第四个板块的ui
    private void setupTitleUi() {
        setTitle(R.string.my_work_title_update);
        editTip.setText(R.string.my_work_info_title_pic_upload_tip);
        titleTip.setText(R.string.my_work_info_title_pic_sample_tip);
        licenseTitle.setText(R.string.my_work_cetification);
        licenseTip.setVisibility(View.GONE);

        titleIdMap.put(getResources().getString(R.string.my_work_title_1), R.id.title_radio_1);
        titleIdMap.put(getResources().getString(R.string.my_work_title_2), R.id.title_radio_2);
        titleIdMap.put(getResources().getString(R.string.my_work_title_3), R.id.title_radio_3);
        titleIdMap.put(getResources().getString(R.string.my_work_title_4), R.id.title_radio_4);
        titleRadio1.setText(R.string.my_work_title_1);
        titleRadio2.setText(R.string.my_work_title_2);
        titleRadio3.setText(R.string.my_work_title_3);
        titleRadio4.setText(R.string.my_work_title_4);
        // Title mode offers four options, so the fifth radio and its divider are hidden.
        findViewById(R.id.title_radio_5).setVisibility(View.GONE);
        findViewById(R.id.title_radio_line_4).setVisibility(View.GONE);

        licenseSample.setImageResource(R.drawable.yishengzhicheng);
    }


    // 设置教学信息第四个板块的ui
    private void setupTeachingUi() {
        setTitle(R.string.my_work_teaching_title_update);
        editTip.setText(R.string.my_work_info_teaching_title_pic_upload_tip);
        titleTip.setText(R.string.my_work_info_teaching_title_pic_sample_tip);
        titleIdMap.put(getResources().getString(R.string.my_work_teaching_title_1), R.id.title_radio_1);
        titleIdMap.put(getResources().getString(R.string.my_work_teaching_title_2), R.id.title_radio_2);
        titleIdMap.put(getResources().getString(R.string.my_work_teaching_title_3), R.id.title_radio_3);
        titleIdMap.put(getResources().getString(R.string.my_work_teaching_title_4), R.id.title_radio_4);
        titleIdMap.put(getResources().getString(R.string.my_work_teaching_title_5), R.id.title_radio_5);
        titleRadio1.setText(R.string.my_work_teaching_title_1);
        titleRadio2.setText(R.string.my_work_teaching_title_2);
        titleRadio3.setText(R.string.my_work_teaching_title_3);
        titleRadio4.setText(R.string.my_work_teaching_title_4);
        titleRadio5.setText(R.string.my_work_teaching_title_5);

        licenseTitle.setText(R.string.my_work_teaching_certificate);
        licenseTip.setVisibility(View.GONE);

        licenseSample.setImageResource(R.drawable.jiaoxuezhicheng);

        // When called from applyTypeAndTitle, selectedRadioId has not yet been set from the title
        // there, so this visibility is provisional and is replaced after the switch.
        if (selectedRadioId != R.id.title_radio_4 && selectedRadioId != R.id.title_radio_5) {
            picItem.setVisibility(View.VISIBLE);
        } else {
            picItem.setVisibility(View.GONE);
        }
    }

    /**
     * Unknown labels map to radio 1.
     */
    private int titleIdOf(String str) {
        if (titleIdMap.containsKey(str)) {
            return titleIdMap.get(str);
        } else {
            return R.id.title_radio_1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When picSelector reports true, the pending radio becomes the committed one and the
        // picture row is shown. Otherwise the group is rechecked to the last committed radio,
        // which undoes a choice that was waiting for a picture.
        if (picSelector.onActivityResult(requestCode, resultCode, data)) {
            picItem.setVisibility(View.VISIBLE);
            selectedRadioId = pendingRadioId;
        } else {
            if (titleRadioGroup != null) {
                titleRadioGroup.check(selectedRadioId);
            }
        }
    }

    /**
     * Gives "" for any type other than 10, 539 and 11.
     */
    final String getPicKey() {
        String picKey = "";
        switch (type) {
            case 10:
            case 539:
                picKey = "titlePic";
                break;
            case 11:
                picKey = "eduTitlePic";
                break;
            default:
                break;
        }
        return picKey;
    }

    /**
     * 需要保存时 提交worklistview界面
     */
    private void submitResult() {
        // With no radio checked the screen closes without setting a result.
        if (titleRadioGroup.getCheckedRadioButtonId() == -1) {
            finish();
        } else {
            // Uses the checked radio's label, which can differ from the field title read from the
            // extras.
            String title = ((RadioButton) findViewById(titleRadioGroup.getCheckedRadioButtonId())).getText().toString();
            if (type == 10 || type == 539) {
                if (isTitleChanged()) {
                    String urls = picSelector.getRemoteUrls();
                    PushInfo urlInfo;
                    // Uploaded URLs are parsed into second (normal) and third (thumbnail) parts.
                    // With no upload, the original extras are sent back.
                    if (!Tools.isEmpty(urls)) {
                        urlInfo = PushBindManager.getInstance().parseInfo(urls);
                    } else {
                        urlInfo = PushBindManager.getInstance().new PushInfo();
                        urlInfo.setThird(thumbnailPicUrl);
                        urlInfo.setSecond(normalPicUrl);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Radio 1 in title mode sends empty picture URLs.
                    if (titleRadio1.isChecked()) {
                        bundle.putString("pic_normal", "");
                        bundle.putString("pic_thumbnail", "");
                    } else {
                        bundle.putString("pic_normal", urlInfo.getSecond());
                        bundle.putString("pic_thumbnail", urlInfo.getThird());
                    }
                    bundle.putBundle("titleImageState", picSelector.saveInstanceState());
                    intent.putExtras(bundle);
                    // The result code equals type, 10 or 539, so the caller can tell the modes
                    // apart.
                    if (type == 10) {
                        setResult(10, intent);
                    } else if (type == 539) {
                        setResult(539, intent);
                    }
                    finish();
                } else {
                    finish();
                }
            } else if (type == 11) {
                if (isTitlePicChanged()) {
                    String urls = picSelector.getRemoteUrls();
                    PushInfo urlInfo;
                    if (!Tools.isEmpty(urls)) {
                        urlInfo = PushBindManager.getInstance().parseInfo(urls);
                    } else {
                        urlInfo = PushBindManager.getInstance().new PushInfo();
                        urlInfo.setThird(thumbnailPicUrl);
                        urlInfo.setSecond(normalPicUrl);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // In teaching mode, radios 4 and 5 clear the pictures. The test is on
                    // pendingRadioId, not on the radio that is checked.
                    if (pendingRadioId != R.id.title_radio_4 && pendingRadioId != R.id.title_radio_5) {
                        bundle.putString("pic_normal", urlInfo.getSecond());
                        bundle.putString("pic_thumbnail", urlInfo.getThird());
                    } else {
                        bundle.putString("pic_normal", "");
                        bundle.putString("pic_thumbnail", "");
                    }
                    bundle.putBundle("titleImageState", picSelector.saveInstanceState());
                    intent.putExtras(bundle);
                    setResult(11, intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_item:
                picSelector.setFilePath(getPicKey());
                picSelector.pickImage();
                break;
            case R.id.btn_left:
            case R.id.txt_left:
                submitResult();
                break;
            default:
                break;
        }
    }

    // 判断是否有改动
    private boolean isTitleChanged() {
        boolean result = false;
        String currentTitle = ((RadioButton) findViewById(titleRadioGroup.getCheckedRadioButtonId())).getText().toString();
        // Radio 1 counts as changed only when its label differs from the original title. A pending
        // radio 1 compares committed against pending. Any other radio compares the thumbnails and
        // then the labels.
        if (titleRadioGroup.getCheckedRadioButtonId() == R.id.title_radio_1) {//如果radiobutton设置了默认值，判断原来有没有保存，如果有，不一样了，就修改了否则，就是修改了
            if (!title.equals(currentTitle)) {
                result = true;
            }
        } else if (pendingRadioId == R.id.title_radio_1) {//如果radiobutton之前是默认值，判断现在的值与之前选择的是否相同
            if (selectedRadioId != pendingRadioId) {
                result = true;
            }
        } else if (thumbnailPicUrl != null || picSelector.getRemoteUrlSmall() != null) {
            if (thumbnailPicUrl == null && picSelector.getRemoteUrlSmall() != null) {//判断图片是否一样
                result = true;
            } else if (!thumbnailPicUrl.equals(picSelector.getRemoteUrlSmall())) {
                result = true;
            } else if (!title.equals(currentTitle)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isTitlePicChanged() {
        boolean result = false;
        String currentTitle = ((RadioButton) findViewById(titleRadioGroup.getCheckedRadioButtonId())).getText().toString();
        if (titleRadioGroup.getCheckedRadioButtonId() == R.id.title_radio_1) {
            // In teaching mode, radio 1 changes when its label differs or when a non-null small
            // URL differs from the original thumbnail.
            if (!title.equals(currentTitle) || (picSelector.getRemoteUrlSmall() != null
                    && !thumbnailPicUrl.equals(picSelector.getRemoteUrlSmall()))) {
                result = true;
            }
        } else if (pendingRadioId == R.id.title_radio_4 || pendingRadioId == R.id.title_radio_5) {
            if (selectedRadioId != pendingRadioId) {
                result = true;
            }
        } else if (thumbnailPicUrl != null || picSelector.getRemoteUrlSmall() != null) {
            if (thumbnailPicUrl == null && picSelector.getRemoteUrlSmall() != null) {//判断图片是否一样
                result = true;
            } else if (!thumbnailPicUrl.equals(picSelector.getRemoteUrlSmall())) {
                result = true;
            } else if (!title.equals(currentTitle)) {
                result = true;
            }
        }
        return result;
    }

    // 返回键时提交结果
    @Override
    public void onBackPressed() {
        // Back runs submitResult in place of the default handling, so closing always passes
        // through the change check.
        submitResult();
    }
}
