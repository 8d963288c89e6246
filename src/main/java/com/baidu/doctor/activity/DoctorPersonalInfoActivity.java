/*
 * Shows the signed-in doctor's profile as rows, opens a separate editor screen for each field and
 * saves the edited profile. onCreate takes the application's cached info as originalInfo and edits
 * a clone held in editInfo. Each editor result arrives in onActivityResult, where it is written
 * into editInfo and into the matching row. isModified compares the two objects, and its answer
 * decides whether Done saves or just finishes and whether leaving asks for confirmation.
 * Certification status from CertificationUtil decides which rows stay editable and which rejection
 * reminders appear. onResult copies or resets the head picture held by ImageUploadRequest.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.DoctorInfoRequest;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.views.TextTextArrow;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.WorkExperienceItem;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.log.TextFormatter;
import com.common.util.Tools;

import java.util.List;

/**
 * 个人信息页
 */

public class DoctorPersonalInfoActivity extends BaseTitleActivity implements View.OnClickListener, PushBindManager.ResultListener {

    /**
     * Tag attached to every request from this screen, so onDestroy can cancel whatever is still
     * pending in both services.
     */
    private static final String TAG = DoctorPersonalInfoActivity.class.getSimpleName();

    /**
     * Owns the head picture, its local paths and its remote URLs; picker results come back under
     * request code 20 and are forwarded to it in onActivityResult.
     */
    ImageUploadRequest headPicHelper;
    private TextTextArrow nameItem;
    private TextTextArrow expertItem;
    private TextTextArrow experienceItem;
    private TextTextArrow hospitalItem;
    private TextTextArrow departItem;
    private TextTextArrow departPhoneItem;
    private TextTextArrow workCertItem;
    private TextTextArrow doctorTitleItem;
    private TextTextArrow educationTitleItem;
    private TextTextArrow phoneItem;
    private TextTextArrow identificationItem;

    /**
     * While null, tapping the expertise row starts a fetch instead of opening the editor; result
     * code 16 updates it only when it is set.
     */
    GoodAtResponse goodAtResponse;

    /**
     * Working copy that every edit goes into; it stays null when no cached info exists, and then
     * fillInfoItems shows nothing and onActivityResult ignores every result.
     */
    MyInfoResponse editInfo = null;
    /**
     * Baseline taken from the application cache; when null, isModified always reports no change.
     */
    MyInfoResponse originalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_personal_info);
        // Edits go to a clone so originalInfo keeps the values isModified compares against.
        originalInfo = DoctorApplication.getInstance().getMyInfo();
        if (originalInfo != null) {
            editInfo = (MyInfoResponse) originalInfo.clone();
        }
        // Order matters: initViews binds the rows and reads editInfo for the picture URLs, and
        // fillInfoItems then writes into those rows.
        initTitleBar();
        initViews();
        fillInfoItems();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by TAG stops callbacks from landing on a destroyed activity.
        DoctorService.getInstance().cancelRequests(TAG);
        DoctorDataManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }

    private void initTitleBar() {
        setTitle(R.string.my_info_title);
        Button back = getLeftTextButton();
        Button done = getRightTextButton();
        back.setText(getResources().getString(R.string.common_btn_cancel));
        done.setText(getResources().getString(R.string.common_btn_done));
        back.setVisibility(View.VISIBLE);
        done.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    private void initViews() {
        nameItem = findViewById(R.id.my_name_item);
        expertItem = findViewById(R.id.my_expert_item);
        experienceItem = findViewById(R.id.my_experience_item);
        hospitalItem = findViewById(R.id.my_hospital_item);
        departItem = findViewById(R.id.my_depart_item);
        departPhoneItem = findViewById(R.id.my_depart_phone_item);
        workCertItem = findViewById(R.id.my_work_cert_item);
        doctorTitleItem = findViewById(R.id.my_doctor_title_item);
        educationTitleItem = findViewById(R.id.my_education_title_item);
        phoneItem = findViewById(R.id.my_phone_item);
        identificationItem = findViewById(R.id.my_identification_item);
        ImageView headIcon = (ImageView) findViewById(R.id.my_head_view);
        View head = findViewById(R.id.my_head_item);
        head.setOnClickListener(this);
        expertItem.setOnClickListener(this);
        experienceItem.setOnClickListener(this);
        hospitalItem.setOnClickListener(this);
        departItem.setOnClickListener(this);
        departPhoneItem.setOnClickListener(this);
        workCertItem.setOnClickListener(this);
        doctorTitleItem.setOnClickListener(this);
        educationTitleItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        // The first argument, 20, is the request code that onActivityResult routes back to this
        // helper.
        headPicHelper = new ImageUploadRequest(20, headIcon, this, SelectPicPopupActivity.class, AppConstants.enabledFlag);
        headPicHelper.setNeedCrop(true);
        headPicHelper.setEditable(true);
        headPicHelper.setFilePath("head");
        headPicHelper.setPlaceholder(R.drawable.default_circle);
        headPicHelper.setFailureImage(R.drawable.default_circle);

        if (editInfo != null) {
            headPicHelper.setRemoteUrlSmall(editInfo.getHeadThumbnail());
            headPicHelper.setRemoteUrlBig(editInfo.getHeadPic());
        }
        headPicHelper.setListener(new HeadPicCallback(this));
        headPicHelper.setProcessing(true);
        headPicHelper.refreshImageView();

        // A certified doctor cannot change name or ID number, so those two rows lose both arrow
        // and listener; neither row is given a listener in the list above.
        if (CertificationUtil.getInstance().isCertificated()) {
            nameItem.setRightArrowVisibility(View.GONE);
            identificationItem.setRightArrowVisibility(View.GONE);
            nameItem.setOnClickListener(null);
            identificationItem.setOnClickListener(null);
        } else {
            nameItem.setRightArrowVisibility(View.VISIBLE);
            identificationItem.setRightArrowVisibility(View.VISIBLE);
            nameItem.setOnClickListener(this);
            identificationItem.setOnClickListener(this);
        }

    }

    /**
     * Does nothing when editInfo is null, so the rows keep their layout defaults.
     */
    private void fillInfoItems() {
        if (editInfo != null) {
            updateExpertText();
            updateWorkText();
            nameItem.setMiddleText(editInfo.getName());
            hospitalItem.setMiddleText(editInfo.getHospitalName());
            departItem.setMiddleText(editInfo.getDepartment());
            departPhoneItem.setMiddleText(editInfo.getHospitalPhone());
            // The row text is built from the occupation id together with both occupation picture
            // fields.
            workCertItem.setMiddleText(TextFormatter.replaceEmptyWithSpace(editInfo.getOccupationId(), editInfo.getOccupationPic(), editInfo.getOccupationThumbnail()));
            doctorTitleItem.setMiddleText(editInfo.getTitle());
            educationTitleItem.setMiddleText(editInfo.getEduTitle());
            phoneItem.setMiddleText(editInfo.getPhone());
            identificationItem.setMiddleText(editInfo.getIdentification());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the rejection reminders reflect the current status each time
        // the screen returns.
        switch (CertificationUtil.getInstance().getCertificateStatus()) {
            case CertificationRejected:
                showRefuseInfo();
                break;
            default:
                break;
        }
        // While uncertified, the expertise block and the education row are hidden; nothing in this
        // class makes them visible again.
        if (!CertificationUtil.getInstance().isCertificated()) {
            findViewById(R.id.my_good_at_expert).setVisibility(View.GONE);
            educationTitleItem.setVisibility(View.GONE);
        }
        // headPicHelper is null only if onCreate has not reached initViews().
        if (headPicHelper != null) {
            headPicHelper.refreshImageView();
        }
        super.onResume();
    }

    private void showRefuseInfo() {
        // Each reason is placed on the row it concerns; the head-picture reason goes in the
        // separate error_remind text and is hidden when empty.
        DoctorStatus.refuseInfo refuseInfo = CertificationUtil.getInstance().getRefuseInfo();
        if (refuseInfo != null) {
            TextView remind = findViewById(R.id.error_remind);
            if (TextUtils.isEmpty(refuseInfo.getHeadPic())) {
                remind.setVisibility(View.GONE);
            } else {
                remind.setText(refuseInfo.getHeadPic());
                remind.setVisibility(View.VISIBLE);
            }

            nameItem.setRemindText(refuseInfo.getName());
            hospitalItem.setRemindText(refuseInfo.getHospitalName());
            departItem.setRemindText(refuseInfo.getDepartment());
            departPhoneItem.setRemindText(refuseInfo.getHospitalPhone());
            workCertItem.setRemindText(refuseInfo.getOccupationId());
            doctorTitleItem.setRemindText(refuseInfo.getTitle());
            identificationItem.setRemindText(refuseInfo.getIdentification());
        }
    }


    /**
     * Joins the common and custom expertise with a comma, skipping the comma when either part is
     * empty. Example: common " A " and custom "B" give "A,B", and an empty common with custom "B"
     * gives "B".
     */
    private void updateExpertText() {
        String expertText = "";
        if (editInfo != null && editInfo.getGoodAtDisease() != null) {
            expertText = editInfo.getGoodAtDisease().trim();
        }
        if (editInfo != null && editInfo.getGoodAtDiseaseAlone() != null && editInfo.getGoodAtDiseaseAlone().length() > 0) {
            if (expertText.length() > 0) {
                expertText += ",";
            }
            expertText += editInfo.getGoodAtDiseaseAlone();
        }
        expertItem.setMiddleText(expertText.trim());
    }

    /**
     * Expects editInfo to be non-null; both callers check that first. Items are joined with ";\n",
     * and a full stop is added only when there are two or more. Example: (2010, 2015, X) and
     * (2015, 2020, Y) give "2010-2015:X;\n2015-2020:Y。", while a single item gets no full stop.
     */
    private void updateWorkText() {
        String workText = "";
        List<WorkExperienceItem> works = editInfo.getWork();
        if (works != null) {
            int num = works.size();
            for (int i = 0; i < num; i++) {
                if (i != 0) {
                    workText += ";\n";
                }
                workText += works.get(i).getStart() + "-" + works.get(i).getEnd() + ":" + works.get(i).getDesc();
            }

            if (workText.trim().length() > 0 && num > 1) {
                workText += "。";
            }
        }

        experienceItem.setMiddleText(workText);
    }

    /**
     * Dismisses the loading view first. On success, the helper's URLs are copied into editInfo, so
     * the new picture counts toward isModified and is included in the save. On failure, every path
     * and URL is cleared and the helper is marked unchanged, leaving editInfo untouched.
     */
    @Override
    public void onResult(boolean status, int dataIntegrity) {
        dismissLoadingOnDestroy();
        if (status) {
            // Returning here also skips storing dataIntegrity.
            if (editInfo == null) {
                return;
            }
            String headPicUrl = headPicHelper.getRemoteUrlBig();
            String headThumbnailUrl = headPicHelper.getRemoteUrlSmall();
            editInfo.setHeadPic(headPicUrl);
            editInfo.setHeadThumbnail(headThumbnailUrl);
        } else {
            headPicHelper.setLocalPathBig("");
            headPicHelper.setLocalPathSmall("");
            headPicHelper.setRemoteUrlBig("");
            headPicHelper.setRemoteUrlSmall("");
            headPicHelper.setChanged(false);
            headPicHelper.refreshImageView();
        }
        // -1 marks no value to store, so the preference keeps its previous value.
        if (dataIntegrity != -1)
            AppPreferences.getInstance().setDataIntegrity(dataIntegrity);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same confirmation path as the cancel button.
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // Ignores a repeated tap so the same editor is not opened twice.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.my_head_item:
                headPicHelper.pickImage();
                break;
            // Type and request code are both 420, and onActivityResult matches on the request
            // code.
            case R.id.my_name_item:// 姓名
            {
                String name = nameItem.getMiddleText();
                intent.setClass(this, BaseShortEditActivity.class);
                bundle.putString("string", name);
                bundle.putInt("type", 420);
                intent.putExtras(bundle);
                startActivityForResult(intent, 420);
            }

            break;
            case R.id.my_expert_item:// 擅长
                // Without loaded expertise data, this tap only starts loadMyInfo.
                if (goodAtResponse == null) {
                    loadMyInfo();
                } else {
                    openSkillEditor();
                }

                break;
            case R.id.my_experience_item:// 工作经历
            {
                // Without loaded info there is nothing to edit, so the editor is not opened.
                if (editInfo == null) {
                    break;
                }
                bundle.putInt("doctor_id", editInfo.getDoctorId());
                intent.setClass(this, SetPracticeExperienceActivity.class);
                bundle.putInt("type", 422);
                bundle.putSerializable("myinfo", editInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 422);
            }
            break;
            case R.id.my_hospital_item:// 所属医院

            {
                String hospital = hospitalItem.getMiddleText();
                intent.setClass(this, BaseShortEditActivity.class);
                bundle.putString("string", hospital);
                bundle.putInt("type", 423);
                intent.putExtras(bundle);
                // Request code 4 differs from the type 423 sent in the bundle; onActivityResult
                // matches case 4.
                startActivityForResult(intent, 4);
            }

            break;
            case R.id.my_depart_item://科室

            {
                String depart = departItem.getMiddleText();
                intent.setClass(this, BaseShortEditActivity.class);
                bundle.putString("string", depart);
                bundle.putInt("type", 424);
                intent.putExtras(bundle);
                // Request code 3 differs from the type 424 sent in the bundle; onActivityResult
                // matches case 3.
                startActivityForResult(intent, 3);
            }


            break;
            case R.id.my_depart_phone_item:// 科室电话
            {
                String phone = departPhoneItem.getMiddleText();
                intent.setClass(this, WorkPhoneActivity.class);
                bundle.putString("string", phone);
                bundle.putInt("type", 425);
                intent.putExtras(bundle);
                startActivityForResult(intent, 425);
            }
            break;
            case R.id.my_work_cert_item:// 执业证
            {
                String personalLicense = workCertItem.getMiddleText();
                intent.setClass(this, MyEditWorkLicenseActivity.class);
                // Without editInfo the screen still opens, just without any extras; result 13
                // stores only the four picture fields.
                if (editInfo != null) {
                    intent.putExtra("doctor_id", editInfo.getDoctorId());
                    intent.putExtra("string", personalLicense);// 编辑框中的数字
                    intent.putExtra("pic_normal", editInfo.getOccupationPic());// 大图
                    intent.putExtra("pic_thumbnail", editInfo.getOccupationThumbnail());// 缩略图
                    intent.putExtra("pic_normal2", editInfo.getOccupationAttachedPic());
                    intent.putExtra("pic_thumbnail2", editInfo.getOccupationAttachedThumbnail());
                }
                startActivityForResult(intent, 13);
            }

            break;
            case R.id.my_doctor_title_item:// 医师职称
            {
                // Doctor title and education title share one editor; the type 10 or 11 in the
                // bundle tells them apart, and the request code equals the type.
                intent.setClass(this, MyBasePicUpdateActivity.class);
                bundle.putInt("type", 10);
                if (editInfo != null) {
                    bundle.putString("title", editInfo.getTitle());
                    bundle.putString("pic_normal", editInfo.getTitlePic());
                    bundle.putString("pic_thumbnail", editInfo.getTitleThumbnail());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }

            break;
            case R.id.my_education_title_item:// 学历职称
            {
                intent.setClass(this, MyBasePicUpdateActivity.class);
                bundle.putInt("type", 11);
                if (editInfo != null) {
                    bundle.putString("title", editInfo.getEduTitle());
                    bundle.putString("pic_normal", editInfo.getEduTitlePic());
                    bundle.putString("pic_thumbnail", editInfo.getEduTitleThumbnail());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
            }

            break;
            case R.id.my_phone_item: {
                // 手机
                // Without loaded info there is no doctor id to send, so the editor is not opened.
                if (editInfo == null) {
                    break;
                }
                intent.setClass(this, MyContactModifyActivity.class);
                intent.putExtra("string", phoneItem.getMiddleText());
                intent.putExtra("doctor_id", editInfo.getDoctorId());
                startActivityForResult(intent, 14);
            }
            break;
            case R.id.my_identification_item: {
                // 身份证
                String identification = identificationItem.getMiddleText();
                intent.setClass(this, BaseShortEditActivity.class);
                bundle.putString("string", identification);
                bundle.putInt("type", 430);
                intent.putExtras(bundle);
                startActivityForResult(intent, 430);
            }
            break;

            // txt_left is the cancel button set up in initTitleBar.
            case R.id.txt_left:
                handleBackPress();
                break;
            case R.id.txt_right:// 保存

                // Hospital and department must both be filled, checked in that order, and only the
                // first missing one is reported; after that, an unchanged profile simply closes.
                if (TextUtils.isEmpty(hospitalItem.getMiddleText())) {
                    ToastUtil.getInstance().showRes(R.string.personal_h_empty);
                } else if (TextUtils.isEmpty(departItem.getMiddleText())) {
                    ToastUtil.getInstance().showRes(R.string.personal_d_empty);
                } else {
                    if (isModified()) {
                        saveInfo();
                    } else {
                        finish();
                    }
                }

                break;

        }
    }

    final void openSkillEditor() {
        // Request code 16 brings the chosen expertise back into onActivityResult.
        SkillAddActivity.start(DoctorPersonalInfoActivity.this, SkillAddActivity.From.MY, goodAtResponse, 16);
    }

    private void loadMyInfo() {
        showLoading(getResources().getString(R.string.progress_loading));
        // The result goes to GoodAtCallback, which holds this activity; the request carries TAG so
        // onDestroy can cancel it.
        DoctorService.getInstance().fetchGoodAt(TAG, "myInfo", new GoodAtCallback(this));
    }

    private void handleBackPress() {
        // Only unsaved changes trigger the dialog, and PersonalInfoConfirmListener handles the
        // user's choice.
        if (isModified()) {
            final CommonConfirmDialog dialog = new CommonConfirmDialog(this);
            dialog.setTitle(getResources().getString(R.string.my_info_dialog_title));
            dialog.setCancelText(getResources().getString(R.string.my_info_dialog_left));
            dialog.setOkText(getResources().getString(R.string.my_info_dialog_right));
            dialog.setListener(new PersonalInfoConfirmListener(this, dialog));
            dialog.show();
        } else {
            finish();
        }
    }

    private void saveInfo() {
        // The listener is set on DoctorInfoRequest before the request goes out, so it is in place
        // when the response arrives.
        DoctorInfoRequest.setListener(new PersonalInfoSaveCallback(this));
        DoctorInfoRequest.requestDoctorInfo(TAG, editInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is applied; resultCode is passed on only to the
        // head-picture helper in case 20.
        if (data == null || editInfo == null)
            return;
        switch (requestCode) {
            case 420:// 姓名
                editInfo.setName(data.getStringExtra("string"));
                nameItem.setMiddleText(editInfo.getName());
                break;
            case 425:// 科室电话
                editInfo.setHospitalPhone(data.getStringExtra("string"));
                departPhoneItem.setMiddleText(editInfo.getHospitalPhone());
                break;
            case 4:// 所属医院
                editInfo.setHospitalName(data.getStringExtra("string"));
                hospitalItem.setMiddleText(editInfo.getHospitalName());
                break;
            case 3:// 科室
                editInfo.setDepartment(data.getStringExtra("string"));
                departItem.setMiddleText(editInfo.getDepartment());
                break;
            case 10:// 医师职称
                editInfo.setTitle(data.getStringExtra("title"));
                editInfo.setTitlePic(data.getStringExtra("pic_normal"));
                editInfo.setTitleThumbnail(data.getStringExtra("pic_thumbnail"));
                doctorTitleItem.setMiddleText(editInfo.getTitle());

                break;
            case 11:// 学历
                editInfo.setEduTitle(data.getStringExtra("title"));
                editInfo.setEduTitlePic(data.getStringExtra("pic_normal"));
                editInfo.setEduTitleThumbnail(data.getStringExtra("pic_thumbnail"));
                educationTitleItem.setMiddleText(editInfo.getEduTitle());

                break;
            case 13:// 职业证
                editInfo.setOccupationPic(data.getStringExtra("pic_normal"));
                editInfo.setOccupationThumbnail(data.getStringExtra("pic_thumbnail"));
                editInfo.setOccupationAttachedPic(data.getStringExtra("pic_normal2"));
                editInfo.setOccupationAttachedThumbnail(data.getStringExtra("pic_thumbnail2"));
                break;
            case 422:// 工作经历
            {
                // Work, background and learning are copied from the returned profile object; the
                // rest of editInfo keeps its current values.
                MyInfoResponse myInfoResponse = (MyInfoResponse) data.getSerializableExtra("myinfo");
                editInfo.setWork(myInfoResponse.getWork());
                editInfo.setBackground(myInfoResponse.getBackground());
                editInfo.setLearning(myInfoResponse.getLearning());
                updateWorkText();
            }

            break;
            case 14:// 手机
                editInfo.setPhone(data.getStringExtra("string"));
                phoneItem.setMiddleText(editInfo.getPhone());

                break;
            case 430:// 身份证
                editInfo.setIdentification(data.getStringExtra("string"));
                identificationItem.setMiddleText(editInfo.getIdentification());
                break;
            case 16://擅长题目
            {
                String common = data.getStringExtra("expert_common");
                String special = data.getStringExtra("expert_special");
                editInfo.setGoodAtDisease(common);
                editInfo.setGoodAtDiseaseAlone(special);
                // Keeping goodAtResponse in step means the next opening of the editor shows the
                // latest selection.
                if (goodAtResponse != null) {
                    goodAtResponse.setGoodAtDisease(common);
                    goodAtResponse.setCustom(special);
                    goodAtResponse.setSelected(data.getStringExtra("string"));
                }
                updateExpertText();
            }

            break;
            case 20:// 头像
                headPicHelper.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * Uses MyInfoResponse.equals, so it detects only the differences that equals compares.
     */
    private boolean isModified() {
        if (originalInfo == null) {
            return false;
        }
        return !originalInfo.equals(editInfo);
    }

}
