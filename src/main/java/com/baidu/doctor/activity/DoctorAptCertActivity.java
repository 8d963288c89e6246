/*
 * Drives the qualification certification form, where a doctor enters a hospital phone (area code,
 * number, optional extension) and attaches a practice license, its attached page and a title
 * certificate. onCreate loads pipe-separated tip strings from the online config, reads the caller
 * code from the intent, binds the inputs and, when the network is up, requests the saved
 * qualification data. applyQualificationInfo fills the form and refusal reasons from that
 * response, and onActivityResult overwrites the picture and title fields with what the picker
 * screens return. On Next, validateInput builds hospitalPhone and checks the uploads, then
 * submitInfo sends every field. advanceCertification and routeAfterCertification then update the
 * cached status and move on.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.TextTextArrow;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.DoctorQualificationInfoResponse;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;
import com.common.util.Tools;

import java.util.HashMap;

public class DoctorAptCertActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Request tag passed to the info request, the submission call and the status presenter.
     */
    final String tag = DoctorAptCertActivity.class.getSimpleName();

    /**
     * Built by initIntents in onCreate and used only by jumpToMainTab, so initIntents must run
     * before that method can be reached.
     */
    private Intent mainIntent;
    private Bundle mainBundle;

    //当前医生电话
    private String hospitalPhone = "";
    /**
     * Kept from the last split of the server phone string; index 0 is the area code, 1 the number,
     * 2 the extension when present.
     */
    String[] phoneParts;
    //执业证图片及缩略图
    private String occupationPic = "";
    /**
     * Each picture and thumbnail pair uses the empty string for "not uploaded"; validateInput and
     * submitInfo read these values directly.
     */
    private String occupationThumbnail = "";
    //执业证附页图片及缩略图
    private String occupationAttachedPic = "";
    private String occupationAttachedThumbnail = "";
    //职称证图片及缩略图
    private String titlePic = "";
    private String titleThumbnail = "";
    /**
     * Title text from the server or the title picker; validateInput compares it with
     * my_work_title_1 to decide whether a title picture is required.
     */
    private String title = "";
    /**
     * Recomputed on every validateInput call, so its value only holds for the latest Next press.
     */
    private boolean titleIsCustom = false;
    private CommonConfirmDialog confirmDialog;
    /**
     * Only takes effect if the intent has no extras. Otherwise readFromActivity replaces it with
     * the "activity_from" extra, or 56 when that key is missing. For example, with no extras it
     * stays 59 and routeAfterCertification does nothing.
     */
    private int fromActivity = 59;
    /**
     * All three phone fields accept only the characters in R.string.number_limit, set in
     * initInputViews.
     */
    EditText departAreaCodeEdit;
    EditText telephoneEdit;
    EditText extTelephoneEdit;
    /**
     * 认证错误信息显示
     */
    private TextView wrongNumInfoView;
    /**
     * Start hidden; applyQualificationInfo shows them with refusal text, and a new pick in
     * onActivityResult hides them again.
     */
    private TextView wrongLicenceInfoView;
    private TextView wrongTitleInfoView;
    private TextTextArrow workCertItem;
    private TextTextArrow doctorTitleItem;
    /**
     * 认证信息返回
     */
    private DoctorQualificationInfoResponse.DoctorInfo doctorInfo;
    /**
     * Holds the per-field refusal reasons from the last qualification response; null when the
     * server sent none.
     */
    private DoctorQualificationInfoResponse.RefuseInfo refuseInfo;
    /**
     * Online config
     */
    private String phoneAreaTip = "";
    /**
     * Filled by loadTipsConfig before initInputViews runs, which is why applyHints can read them.
     */
    private String areaCodeHint = "";
    private String telephoneHint = "";
    private String extTelephoneHint = "";
    private String welcomeTip = "";
    private String authSecondTipExtra = "";
    private String thirdTipTitle = "";
    private String thirdTipOccupation = "";
    private String thirdTipOccupationAttached = "";
    private String thirdTipLast = "";
    private String thirdTipExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because initInputViews and initWrongInfoViews look
        // views up with findViewById.
        setContentView(R.layout.activity_qualificationinfo_check);

        initIntents();

        // Runs before initInputViews because applyHints, called at its end, reads the hint fields
        // this method sets.
        loadTipsConfig();

        setupTitleBar();

        readFromActivity();

        initInputViews();
        initWrongInfoViews();

        // When offline, only a toast is shown; no request is made, and the form keeps its
        // placeholder texts until the screen is reopened.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            requestDoctorInfo();
        }
    }

    private void setupTitleBar() {
        setTitle(R.string.appointment_check);
        setLeftButtonIcon(R.drawable.toparrow_white);
        // The title bar back arrow uses DoctorCertRetryListener rather than finishing directly,
        // unlike hardware Back, which opens the quit dialog.
        getLeftButton().setOnClickListener(new DoctorCertRetryListener(this));
    }

    private void initIntents() {
        mainIntent = new Intent(this, TabMainActivity.class);
        mainBundle = new Bundle();
    }

    private void initWrongInfoViews() {
        wrongNumInfoView = (TextView) findViewById(R.id.tv_qualificationinfo_wrongnum_info);
        wrongLicenceInfoView = (TextView) findViewById(R.id.tv_qualificationinfo_wronglicence_info);
        wrongTitleInfoView = (TextView) findViewById(R.id.tv_qualificationinfo_wrongtitle_info);
    }

    private void requestDoctorInfo() {

        // Shows a loading indicator; nothing in this method hides it, so that is left to the
        // response path.
        showLoading(getResources().getString(R.string.progress_loading));
        HashMap<String, String> params = new HashMap<>();
        RequestSender.Builder builder = new RequestSender.Builder();
        builder.setMethod(1);
        // Sends an empty parameter map; the endpoint URL alone selects the data returned.
        builder.setParams(params);
        builder.setUrl(ApiRequest.DOCTOR_TREATMENTCERTIFY_INFO_URL);
        RequestSender sender = new RequestSender(builder);
        // Parses the reply as DoctorQualificationInfoResponse and hands it to
        // DoctorQualificationCallback, which holds this activity.
        sender.sendRequest(tag, DoctorQualificationInfoResponse.class, new DoctorQualificationCallback(this));
    }

    private int readFromActivity() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // 56 is the fallback when extras exist but lack "activity_from"; the return value
                // is ignored by onCreate, which relies on the field.
                fromActivity = intentExtras.getInt("activity_from", 56);
            }
        }
        return fromActivity;
    }

    private void loadTipsConfig() {
        final String authSecondTips = OuterConfigManager.getInstance().getConfig().confData.tips.AuthSecond.hint;
        if (!TextUtils.isEmpty(authSecondTips)) {
            // The pattern escapes "|" because split takes a regex. Trailing empty pieces are
            // dropped, so "a|b|c|d|e|" gives only 5 parts, fails the length check and leaves every
            // field empty.
            final String[] authSecondTipArray = authSecondTips.split("\\|");
            // The update is all or nothing: fewer than 6 parts keeps all six defaults, and parts
            // past the sixth are ignored.
            if (authSecondTipArray.length >= 6) {
                phoneAreaTip = authSecondTipArray[0];
                areaCodeHint = authSecondTipArray[1];
                telephoneHint = authSecondTipArray[2];
                extTelephoneHint = authSecondTipArray[3];
                welcomeTip = authSecondTipArray[4];
                authSecondTipExtra = authSecondTipArray[5];
            }
        }
        final String authThirdTips = OuterConfigManager.getInstance().getConfig().confData.tips.AuthThird.hint;
        if (!TextUtils.isEmpty(authThirdTips)) {
            final String[] thirdTipArray = authThirdTips.split("\\|");
            // Needs 8 parts. Indices 4 to 6 go into static AppConstants fields, so they are shared
            // beyond this activity and stay set after it finishes.
            if (thirdTipArray.length >= 8) {
                thirdTipTitle = thirdTipArray[0];
                thirdTipOccupation = thirdTipArray[1];
                thirdTipOccupationAttached = thirdTipArray[2];
                thirdTipExtra = thirdTipArray[3];
                AppConstants.sampleTip1 = thirdTipArray[4];
                AppConstants.sampleTip2 = thirdTipArray[5];
                AppConstants.sampleTip3 = thirdTipArray[6];
                thirdTipLast = thirdTipArray[7];
            }
        }
        final String authThirdImageUrls = OuterConfigManager.getInstance().getConfig().confData.tips.AuthThird.imageUrl;
        if (!TextUtils.isEmpty(authThirdImageUrls)) {
            final String[] authThirdImages = authThirdImageUrls.split("\\|");
            // Three sample image URLs are stored statically the same way; a shorter list leaves
            // the earlier AppConstants values untouched.
            if (authThirdImages.length >= 3) {
                AppConstants.sampleImage1 = authThirdImages[0];
                AppConstants.sampleImage2 = authThirdImages[1];
                AppConstants.sampleImage3 = authThirdImages[2];
            }
        }
    }

    /**
     * 表单输入
     */
    private void initInputViews() {
        findViewById(R.id.claim_title_btn_next).setOnClickListener(this);

        departAreaCodeEdit = (EditText) findViewById(R.id.checkin_depart_area_code);
        // Limits typed characters to those listed in R.string.number_limit; text set from code is
        // not filtered by this listener.
        departAreaCodeEdit.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.number_limit)));

        telephoneEdit = (EditText) findViewById(R.id.checkin_telephone_code);
        telephoneEdit.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.number_limit)));

        extTelephoneEdit = (EditText) findViewById(R.id.checkin_ext_telephone_code);
        extTelephoneEdit.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.number_limit)));

        workCertItem = (TextTextArrow) findViewById(R.id.my_work_cert_item);
        workCertItem.setOnClickListener(this);
        // Placeholder labels that applyQualificationInfo or onActivityResult replace once a
        // picture or title exists.
        workCertItem.setMiddleText("请上传您的医师执业证");
        doctorTitleItem = (TextTextArrow) findViewById(R.id.my_doctor_title_item);
        doctorTitleItem.setOnClickListener(this);
        doctorTitleItem.setMiddleText("请上传您的技术职称照片");

        /**
         * Online config
         */
        applyHints();
    }

    /**
     * Only copies non-empty server values, so a blank field in the response never clears a value
     * already on the form. A null response leaves everything unchanged.
     */
    final void applyQualificationInfo(DoctorQualificationInfoResponse response) {

        if (response != null) {
            doctorInfo = response.getDoctorInfo();
            refuseInfo = response.getRefuseInfo();
            if (doctorInfo != null) {
                if (!TextUtils.isEmpty(doctorInfo.getTitlePic())) {
                    titlePic = doctorInfo.getTitlePic();
                }

                if (!TextUtils.isEmpty(doctorInfo.getTitleThumbnail())) {
                    titleThumbnail = doctorInfo.getTitleThumbnail();
                }

                if (!TextUtils.isEmpty(doctorInfo.getOccupationPic())) {
                    occupationPic = doctorInfo.getOccupationPic();
                }
                if (!TextUtils.isEmpty(doctorInfo.getOccupationThumbnail())) {
                    occupationThumbnail = doctorInfo.getOccupationThumbnail();
                }
                if (!TextUtils.isEmpty(doctorInfo.getOccupationAttachedPic())) {
                    occupationAttachedPic = doctorInfo.getOccupationAttachedPic();
                }
                if (!TextUtils.isEmpty(doctorInfo.getOccupationAttachedThumbnail())) {
                    occupationAttachedThumbnail = doctorInfo.getOccupationAttachedThumbnail();
                }
                if (!TextUtils.isEmpty(doctorInfo.getTitle())) {
                    doctorTitleItem.setMiddleText(doctorInfo.getTitle());
                    title = doctorInfo.getTitle();
                }
                // Reads the field rather than the response, so any occupation picture already
                // held, from either source, switches the label to "uploaded".
                if (!TextUtils.isEmpty(occupationPic)) {
                    workCertItem.setMiddleText("已上传");
                }

                if (!TextUtils.isEmpty(doctorInfo.getHospitalPhone())) {
                    //区号-号码
                    if (!doctorInfo.getHospitalPhone().contains("-")) {
                        telephoneEdit.setText(doctorInfo.getHospitalPhone());
                    } else {
                        phoneParts = doctorInfo.getHospitalPhone().split("-");

                        departAreaCodeEdit.setText(phoneParts[0]);
                        telephoneEdit.setText(phoneParts[1]);
                        if (phoneParts.length > 2) {
                            extTelephoneEdit.setText(phoneParts[2]);
                        }
                    }
                    // The watchers are attached after the setText calls, so filling in the saved
                    // phone does not trigger them. They are attached only when the server returned
                    // a phone.
                    departAreaCodeEdit.addTextChangedListener(new CertTextWatcher(this));
                    telephoneEdit.addTextChangedListener(new CertTextWatcherSecond(this));
                    extTelephoneEdit.addTextChangedListener(new AptCertColorWatcher(this));
                }
            }
            // Each non-empty refusal reason is shown under the field it concerns; empty reasons
            // keep their views hidden.
            if (refuseInfo != null) {
                if (!TextUtils.isEmpty(refuseInfo.getHospitalPhone())) {
                    // Recolors the three phone inputs together whenever a phone refusal reason
                    // exists.
                    departAreaCodeEdit.setTextColor(getResources().getColor(R.color.color_333333));
                    telephoneEdit.setTextColor(getResources().getColor(R.color.color_333333));
                    extTelephoneEdit.setTextColor(getResources().getColor(R.color.color_333333));
                    wrongNumInfoView.setText(refuseInfo.getHospitalPhone());
                    wrongNumInfoView.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(refuseInfo.getTitlePic())) {
                    wrongTitleInfoView.setText(refuseInfo.getTitlePic());
                    wrongTitleInfoView.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(refuseInfo.getOccupationPic())) {
                    wrongLicenceInfoView.setText(refuseInfo.getOccupationPic());
                    wrongLicenceInfoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the layout's default hints only for config values that are non-empty.
     */
    private void applyHints() {
        if (!TextUtils.isEmpty(areaCodeHint)) {
            departAreaCodeEdit.setHint(areaCodeHint);
        }

        if (!TextUtils.isEmpty(telephoneHint)) {
            telephoneEdit.setHint(telephoneHint);
        }

        if (!TextUtils.isEmpty(extTelephoneHint)) {
            extTelephoneEdit.setHint(extTelephoneHint);
        }

        if (!TextUtils.isEmpty(welcomeTip)) {
            ((TextView) findViewById(R.id.checkin_welcome_tips)).setHint(welcomeTip);
        }
    }

    @Override
    public void onClick(View v) {
        /**
         * 防止快速点击造成事件多次执行
         */
        if (Tools.isFastDoubleClick()) {
            return;
        }

        // Only the title-certificate case puts anything into this bundle.
        Bundle bundle = new Bundle();
        Intent intent;

        switch (v.getId()) {

            case R.id.claim_title_btn_next:
                // The network is checked before validation, so offline users get the network toast
                // even when fields are missing.
                if (Tools.isNetworkAvailable()) {
                    if (validateInput()) {
                        submitInfo();
                    }
                } else {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                }

                break;
            case R.id.my_work_cert_item:
                intent = new Intent(this, MyEditWorkLicenseActivity.class);
                // Passes 13, the same value as the request code that onActivityResult uses to read
                // the license result.
                intent.putExtra("string", 13);
                // Sends the current license pictures so the edit screen starts from what is
                // already uploaded.
                intent.putExtra("pic_normal", occupationPic);
                intent.putExtra("pic_thumbnail", occupationThumbnail);
                intent.putExtra("pic_normal2", occupationAttachedPic);
                intent.putExtra("pic_thumbnail2", occupationAttachedThumbnail);
                startActivityForResult(intent, 13);
                break;
            case R.id.my_doctor_title_item:

                intent = new Intent(this, MyBasePicUpdateActivity.class);
                // Type 10 matches the request code 10 that onActivityResult treats as the
                // title-certificate result.
                bundle.putInt("type", 10);
                intent.putExtra("pic_normal", titlePic);
                intent.putExtra("pic_thumbnail", titleThumbnail);
                intent.putExtra("title", title);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
                break;
        }

    }

    /**
     * hospitalPhone is only composed inside validateInput, so this must run after a successful
     * validation, as onClick ensures.
     */
    private void submitInfo() {

        DoctorService.getInstance().submitAutoUserInfo(tag, hospitalPhone, occupationPic,
                occupationThumbnail, occupationAttachedPic, occupationAttachedThumbnail, titlePic, titleThumbnail,
                title, new AptCertSubmitCallback(this));
    }

    /**
     * With a cached status, it marks the appointment status as pending (enum position plus one;
     * for example, ordinal 1 is stored as 2), saves it and routes at once. Without one, it loads
     * the status through DoctorStatusPresenter and leaves the next step to AptCertStatusCallback.
     */
    final void advanceCertification() {

        DoctorStatus doctorStatus = CertificationUtil.getInstance().getDoctorStatus();
        if (doctorStatus != null) {
            doctorStatus.setDoctorAptStatus(CertificationUtil.DoctorAptStatus.PendingCertification.ordinal() + 1);
            CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
            routeAfterCertification();
        } else {
            DoctorStatusPresenter doctorStatusPresenter = new DoctorStatusPresenter(tag);
            doctorStatusPresenter.setCallback(new AptCertStatusCallback(this));
            doctorStatusPresenter.loadDoctorStatus();
        }

    }

    final void routeAfterCertification() {

        Bundle bundle = new Bundle();
        Intent tab;

        // Only callers 56 and 60 are sent to the main tabs, with 59 as their origin. Any other
        // value leaves this activity open.
        switch (fromActivity) {
            case 56:
            case 60:
                tab = new Intent(this, TabMainActivity.class);
                bundle.putInt("activity_from", 59);
                tab.putExtras(bundle);
                startActivity(tab);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order: phone, title, title pictures when the title is custom, then license
     * pictures. The first failure shows one tip dialog and returns false.
     */
    private boolean validateInput() {

        boolean fieldsNull = true;
        String areaCode = departAreaCodeEdit.getText().toString();
        String telephone = telephoneEdit.getText().toString();
        String extTelephone = extTelephoneEdit.getText().toString();
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(telephone)) {
            // An empty area code or number stops validation here, so hospitalPhone keeps its
            // earlier value.
            showCommonTipDialog(getString(R.string.phone_tips));
        } else {
            if (!TextUtils.isEmpty(extTelephone)) {
                // Example: area "010", number "1234567" and extension "801" give
                // "010-1234567-801"; with no extension, "010-1234567".
                hospitalPhone = areaCode + "-" + telephone + "-" + extTelephone;
            } else {
                hospitalPhone = areaCode + "-" + telephone;
            }
            if (TextUtils.isEmpty(title)) {
                showCommonTipDialog(getString(R.string.need_upload_zhichengzheng));
            } else {
                // Only the title equal to R.string.my_work_title_1 may be submitted without title
                // pictures.
                titleIsCustom = !title.equals(getString(R.string.my_work_title_1));
                if (titleIsCustom && (TextUtils.isEmpty(titlePic) || TextUtils.isEmpty(titleThumbnail))) {
                    showCommonTipDialog(getString(R.string.need_upload_zhichengzheng));
                } else if (TextUtils.isEmpty(occupationPic) || TextUtils.isEmpty(occupationThumbnail)) {
                    showCommonTipDialog(getString(R.string.need_upload_zhiyezheng));
                } else {
                    fieldsNull = false;
                }
            }
        }

        // fieldsNull becomes false only when every check passes, so the result is true only then.
        return !fieldsNull;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data leaves all picture and title state as it was.
        if (null != data) {
            switch (requestCode) {
                //职称证选择的回调
                case 10:
                    // A missing extra becomes the empty string, so returning without a picture
                    // clears the one held before.
                    if (data.getStringExtra("pic_normal") == null) {
                        titlePic = "";
                    } else {
                        titlePic = data.getStringExtra("pic_normal");
                    }
                    if (data.getStringExtra("pic_thumbnail") == null) {
                        titleThumbnail = "";
                    } else {
                        titleThumbnail = data.getStringExtra("pic_thumbnail");
                    }
                    // The title is replaced only by a non-empty value, so an empty return keeps
                    // the previous title and label.
                    if (data.getStringExtra("title") != null && !data.getStringExtra("title").isEmpty()) {
                        doctorTitleItem.setMiddleText(data.getStringExtra("title"));
                        title = data.getStringExtra("title");
                    }

                    // A new title choice hides the earlier refusal reason, even if the picture is
                    // still missing.
                    wrongTitleInfoView.setVisibility(View.GONE);
                    break;
                case 13:
                    if (data.getStringExtra("pic_normal") == null) {
                        occupationPic = "";
                    } else {
                        occupationPic = data.getStringExtra("pic_normal");
                    }
                    if (data.getStringExtra("pic_thumbnail") == null) {
                        occupationThumbnail = "";
                    } else {
                        occupationThumbnail = data.getStringExtra("pic_thumbnail");
                    }
                    if (data.getStringExtra("pic_normal2") == null) {
                        occupationAttachedPic = "";
                    } else {
                        occupationAttachedPic = data.getStringExtra("pic_normal2");
                    }
                    if (data.getStringExtra("pic_thumbnail2") == null) {
                        occupationAttachedThumbnail = "";
                    } else {
                        occupationAttachedThumbnail = data.getStringExtra("pic_thumbnail2");
                    }
                    // The label becomes "uploaded" only for a non-empty picture; it is not reset
                    // to the placeholder when the picture was cleared.
                    if (data.getStringExtra("pic_normal") != null && !data.getStringExtra("pic_normal").isEmpty()) {
                        workCertItem.setMiddleText("已上传");
                    }

                    wrongLicenceInfoView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the intent and bundle made in initIntents, adds origin 50 and object 111, and then
     * closes this screen.
     */
    final void jumpToMainTab() {

        mainBundle.putInt("activity_from", 50);
        mainBundle.putInt("activity_object", 111);
        mainIntent.putExtras(mainBundle);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit confirmation instead of finishing and is consumed; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destroy keeps the dialog from outliving its window. Nulling the field
        // drops the reference, and the shared tip dialog is closed as well.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        dismissCommonTipDialog();
        super.onDestroy();
    }

    private void showQuitDialog() {
        // Each Back press builds a new dialog, and the field keeps only the latest one for
        // onDestroy to dismiss.
        confirmDialog = new CommonConfirmDialog(this);
        confirmDialog.setContent(getString(R.string.doctor_apt_claim_quit));
        confirmDialog.setListener(new AptCertConfirmListener(this));
        confirmDialog.show();
    }

}
