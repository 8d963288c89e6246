/*
 * Collects the second step of doctor check-in: a head picture, hospital, department and a title
 * picked from a wheel. These are sent together with the name, ID, phone and invite code carried in
 * from the intent extras. The complete button runs validateInput, which fills hospital, department
 * and title from their fields, and only on success does submitCheckIn send everything with a
 * MoreInfoUploadCallback. The head-picture flow goes through CommonShadeActivity (request 22) and
 * then the ImageUploadRequest picker (request 20), and onActivityResult routes both results back.
 * The title is not typed: toggleWheel shows or hides the wheel and copies its current label into
 * the title row.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ArrayItemSource;
import com.baidu.doctor.basic.input.CharLengthFilter;
import com.baidu.doctor.dialog.ShadeDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ImageTextArrowForNewer;
import com.baidu.doctor.views.WheelView;
import com.baidu.doctordatasdk.api.CheckInRequestManager;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

public class DoctorMoreInfoCheckIn extends BaseTitleActivity implements View.OnClickListener {


    private EditText hospitalEdit;
    private EditText departEdit;
    /**
     * Not focusable (see initTitleClick), so its text is not typed but set from the wheel's
     * labels.
     */
    EditText titleEdit;

    private WheelView titleWheel;

    // 图标按钮
    private ImageButton backButton;
    private final String TAG = DoctorMoreInfoCheckIn.class.getSimpleName();

    private ImageView headImage;
    private RelativeLayout headContainer;
    private ImageUploadRequest headPicker;

    private ImageTextArrowForNewer hospitalArrow;
    private ImageTextArrowForNewer departArrow;
    ImageTextArrowForNewer titleArrow;

    private String doctorName = "";
    // 身份证号码
    private String doctorId = "";
    // 绑定手机号
    private String doctorPhone = "";
    private String unusedText = "";

    /**
     * Both URLs must be non-empty before validateInput accepts the form, and submitCheckIn sends
     * both.
     */
    String headPicUrl = "";  // 大图url
    String headThumbnailUrl = "";  // 小图url

    private String hospital = "";

    private String department = "";

    /**
     * Filled by validateInput from titleEdit; the local variable of the same name in toggleWheel
     * does not touch this field.
     */
    String title = "";

    private String inviteCode = "";

    /**
     * Whether the title wheel is currently shown; starts hidden and is flipped only by
     * toggleWheel.
     */
    private boolean wheelVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_moreinfo_checkin);
        StatsManager.getInstance().onEventWithSession(this, "checkin_second_show");
        // Extras are read before the views are built so that submitCheckIn has the first-step
        // values.
        readExtras();
        initTitleBar();
        initViews();
    }

    private void readExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            doctorName = bundle.getString("doctor_name", "");
            doctorPhone = bundle.getString("doctor_phone", "");
            doctorId = bundle.getString("doctor_id", "");
            // Missing keys default to empty strings, which are sent as they are, because
            // validateInput does not check these four values.
            inviteCode = bundle.getString("doctor_invite_code", "");
        }
    }

    private void initViews() {
        findViewById(R.id.upload_doctor_more_info_complete).setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.upload_doctor_more_info_head_bitmap);
        headContainer = (RelativeLayout) findViewById(R.id.upload_doctor_more_info_header_image_layout);
        headContainer.setOnClickListener(this);
        hospitalArrow = (ImageTextArrowForNewer) findViewById(R.id.upload_doctor_more_info_arrow_hospital);
        hospitalEdit = hospitalArrow.getMiddleEditText();
        hospitalEdit.setFilters(new InputFilter[]{new CharLengthFilter(50, 4)});

        departArrow = (ImageTextArrowForNewer) findViewById(R.id.upload_doctor_more_info_arrow_depart);
        departEdit = departArrow.getMiddleEditText();
        departEdit.setFilters(new InputFilter[]{new CharLengthFilter(50, 4)});

        titleArrow = (ImageTextArrowForNewer) findViewById(R.id.upload_doctor_more_info_arrow_title);
        titleArrow.setArrowVisibility(ImageView.VISIBLE);
        // Makes the whole title row clickable; onClick hides an open keyboard and toggles the
        // wheel.
        titleArrow.setOnClickListener(this);
        titleEdit = titleArrow.getMiddleEditText();

        initTitleClick();

        // ***** 初始化职称滚轮 ***********
        titleWheel = (WheelView) findViewById(R.id.upload_doctor_more_info_wv_title);
        // Shows three labels at a time.
        titleWheel.setVisibleItems(3);

        final String[] mTitles = getResources().getStringArray(R.array.wheel_title);
        titleWheel.setAdapter(new ArrayItemSource<String>(mTitles));
        // The listener receives the same label array the adapter shows, so an index maps to the
        // same label in both.
        titleWheel.addChangingListener(new WheelChangeListener(this, mTitles));

        // Starts on the first label, so opening the wheel without scrolling fills the title with
        // mTitles[0].
        titleWheel.setCurrentItem(0);

        initHeadPicker();
    }

    private void initTitleClick() {
        // Because the field is not focusable, a tap does not open the keyboard and goes to
        // TitleClickListener instead.
        titleEdit.setFocusable(false);
        titleEdit.setOnClickListener(new TitleClickListener(this));
    }


    private void initHeadPicker() {
        // The 20 passed here is the same value that onActivityResult routes to
        // headPicker.onActivityResult.
        headPicker =
                new ImageUploadRequest(20, headImage, this, SelectPicPopupActivity.class,
                        AppConstants.enabledFlag);
        headPicker.setNeedCrop(true);
        headPicker.setProcessing(true);
        headPicker.setFilePath("head");
        headPicker.setPlaceholder(R.drawable.default_header);
        headPicker.setFailureImage(R.drawable.default_header);

        headPicker.setListener(new HeadPickCallback(this));
        // Called after setListener so the callback is in place before the image is shown.
        headPicker.refreshImageView();
    }


    private void initTitleBar() {
        setTitle(R.string.doctor_checkin_title);
        setRightButtonIcon(R.drawable.selector_title_phone);
        setLeftButtonIcon(R.drawable.btn_title_back_normal);
        getRightButton().setOnClickListener(this);
        backButton = getLeftButton();
        backButton.setOnClickListener(this);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        lp.setMargins((int) 0, 0, 0, 0);
        backButton.setLayoutParams(lp);
        backButton.setPadding((int) 0, 0, 0, 0);
    }

    /**
     * Flips the wheel's visibility and the arrow, then writes the wheel's current label into the
     * title row in both directions. For example, a first open with no scrolling sets the row to
     * label 0, and closing after scrolling to item 2 sets it to label 2.
     */
    private void toggleWheel() {
        if (wheelVisible) {
            titleWheel.setVisibility(View.GONE);
            titleArrow.setArrowDirection(1);
        } else {
            titleWheel.setVisibility(View.VISIBLE);
            titleArrow.setArrowDirection(0);
        }
        wheelVisible = !wheelVisible;
        final String title = titleWheel.getAdapter().getLabel(titleWheel.getCurrentItem());
        titleArrow.setMiddleText(title);

    }

    @Override
    public void onClick(View v) {
        // Applies to every button, so a quick second tap cannot submit twice or start two pickers.
        if (Tools.isFastDoubleClick()) {
            Logger.debug(TAG, "onClick: isFastDoubleClick");
            return;
        }
        // Built on every click but used only by the head-picture case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.upload_doctor_more_info_complete:
                if (Tools.isNetworkAvailable()) {
                    if (validateInput()) {
                        submitCheckIn();
                    }
                } else {
                    ToastUtil.getInstance().showRes(R.string.network_unavailable);
                }
                break;
            case R.id.upload_doctor_more_info_header_image_layout:
                // CommonShadeActivity is started with activity_from set to 51; its RESULT_OK for
                // request 22 is what makes onActivityResult open the picker.
                Intent mIntent = new Intent(DoctorMoreInfoCheckIn.this, CommonShadeActivity.class);
                bundle.putInt("activity_from", 51);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 22);
                break;

            case R.id.upload_doctor_more_info_arrow_title:
                // 软键盘打开时先收起
                if (isInputMethodActive()) {
                    // The keyboard is hidden only when it is active; the wheel toggles either way.
                    KeyboardUtils.showOrHideKeyboard(v, false);
                }
                toggleWheel();
                break;

            // 顶部-回退按钮
            case R.id.btn_left:
                finish();
                break;

            case R.id.layout_id_shade:
                ShadeDialog shadeDialog = new ShadeDialog(this);
                shadeDialog.showShade();
                break;
        }
    }


    private void submitCheckIn() {

        Logger.debug("checkin", "参数==mUploadName=" + doctorName + " mUploadID==" + doctorId + " mUploadPhone=="
                + doctorPhone + " mUploadHospatal==" + hospital + " mUploadDepart==" + department
                + " mUploadTitle==" + title + " mUploadHeadPicUrl==" + headPicUrl + " mUploadHeadThumbnailUrl=="
                + "" + " mUploadSourceCode=" + inviteCode);
        // Called only after validateInput returned true, so hospital, department and title hold
        // the latest trimmed text; the fixed "1" argument is passed as it is.
        CheckInRequestManager.getInstance().checkInWithMoreInfo(TAG, doctorName, doctorId, doctorPhone, hospital,
                department, title, headPicUrl, headThumbnailUrl, "1", inviteCode, new MoreInfoUploadCallback(this));
    }


    private boolean validateInput() {
        // Checks the head picture first, then the hospital, department and title, and stops at the
        // first failure with that field's toast. For example, with both picture URLs set, a filled
        // hospital and a blank department, the department toast shows and the title is not read
        // again, so the title field keeps its earlier value.
        boolean result = false;
        if (!TextUtils.isEmpty(headPicUrl) && !TextUtils.isEmpty(headThumbnailUrl)) {
            hospital = hospitalEdit.getText().toString().trim();
            if (TextUtils.isEmpty(hospital)) {
                showToast(getString(R.string.edit_hospital_remind));
            } else {
                department = departEdit.getText().toString().trim();
                if (TextUtils.isEmpty(department)) {
                    showToast(getString(R.string.edit_depart_remind));
                } else {
                    title = titleEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        showToast(getString(R.string.edit_title_remind));
                    } else {
                        result = true;
                    }
                }
            }
        } else {
            showToast(getString(R.string.taking_head_picture));
        }

        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are dropped, so even RESULT_OK for request 22 does nothing
        // when data is null.
        if (data != null) {
            switch (requestCode) {
                case 22:
                    if (resultCode == RESULT_OK) {
                        // The picker opens only after the shade screen returns RESULT_OK.
                        headPicker.pickImage();
                    }
                    break;
                case 20:
                    // Forwards the picker's own result to headPicker whatever the resultCode is,
                    // and headPicker handles it.
                    headPicker.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; unlike the first step, this screen cancels no requests by
        // TAG here.
        dismissLoadingOnDestroy();
        super.onDestroy();
    }
}
