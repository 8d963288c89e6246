/*
 * Shows the collected details of a doctor's claim or verification request so the user can check
 * them, edit them and submit them. onCreate reads the launching intent's extras and binds four
 * image upload helpers with request codes 20 to 23. It then fills the text rows in one of two
 * modes: claim mode, with title, good-at and experience, or non-claim mode, where the title row
 * shows a work phone number. Row clicks open editor screens, and onActivityResult writes their
 * answers back into the views. The confirm button validates images and fields and then submits
 * directly or after a hint request. Back and the left button return the helpers' saved states as
 * the result.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CheckPhoneNumberDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.views.CircularImage;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.CommonUtils;

/**
 * 医生认证信息确认页
 */
public class ClaimDoctor_ComfirmActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Network requests are tagged with this value, so onStop can cancel the DoctorApi requests
     * this screen started, including both claim submissions.
     */
    private static final String TAG = ClaimDoctor_ComfirmActivity.class.getCanonicalName();

    /**
     * Each image view is paired with a row layout, and onCreate gives that row the matching upload
     * helper's click listener.
     */
    private ImageView headImage;
    private RelativeLayout headRel;
    private ImageView idImage;
    private RelativeLayout idNameRel;

    private ImageView certifImage;
    private RelativeLayout certifNameRel;

    private ImageView titleImage;
    private RelativeLayout titleNameRel;

    private RelativeLayout nameRel;
    private RelativeLayout hospitalRel;
    private RelativeLayout departRel;
    private RelativeLayout zcnameRel;
    private RelativeLayout goodRel;
    private RelativeLayout experienceRel;

    /**
     * The good-at block and its companion view are visible only in claim mode and set to GONE
     * otherwise.
     */
    private LinearLayout goodAtLinear;
    private View dispearView;

    private Button comfirmButton;

    TextView nameText;

    private TextView zcnameText;
    /**
     * This is the label beside zcnameText; its id differs from the value view only by a capital Z.
     * Non-claim mode relabels it "工作电话" (work phone), so that row then holds a phone number
     * instead of a title.
     */
    private TextView workPhoneLabel;

    private TextView hospitalText;

    private TextView departText;

    private TextView goodNameText;

    private TextView experienceText;

    public String headerText = "";

    private ImageButton rightButton;

    /**
     * These helpers use request codes 20 (head), 21 (id), 22 (certif) and 23 (title). Their states
     * travel in and out under keys such as "headImageState".
     */
    private ImageUploadRequest headPicHelper;
    private ImageUploadRequest idPicHelper;
    private ImageUploadRequest certifPicHelper;
    private ImageUploadRequest titlePicHelper;

    /**
     * Read from the "id" extra and sent as the first argument of both submission calls.
     */
    String passId = "";

    private String doctorId = "";

    /**
     * Selects claim mode, which submits through submitClaimFull with good-at and experience. When
     * false, submitClaim is used with the phone number in the title slot.
     */
    private Boolean isClaim = false;

    private String doctorName = "";
    private String phoneNumber = "";// 他是工作电话
    private String hospitalName = "";
    private String departName = "";
    private String goodAtDisease = "";

    private String goodAtCustom = "";

    private String goodAt = "";

    private String title = "";

    private String info = "";
    /**
     * Starts null. It is passed to SkillAddActivity.start, updated on result code 24 and read by
     * restoreGoodAt.
     */
    GoodAtResponse goodAtResponse = null;

    /**
     * "" means a fresh entry and "fail" means values echoed back from another page. A missing
     * extra is turned into "" in onCreate.
     */
    private String fromType = "";

    /**
     * Holds "1" or "0" and is used only on the "fail" path. Any other value leaves the rows blank
     * and isClaim false.
     */
    private String claimFlag = "";

    /**
     * Recomputed on each confirm click. For a from value other than "" or "fail" it keeps its
     * earlier value, which is false initially.
     */
    private Boolean canSubmit = false;

    /**
     * Both hint and imageUrls are reset to "" by submitWithHint before each hint request.
     */
    String hint = "";

    String imageUrls = "";

    /**
     * Created lazily on the first showPhoneDialog call and reused afterwards.
     */
    private CheckPhoneNumberDialog phoneDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views by id.
        setContentView(R.layout.claimdoctor_comfirm);

        initTitleBar();
        // initViews must run before the helpers are built, because they take the image views it
        // assigns.
        initViews();

        // Assumed non-null: every getBundle and getString call below dereferences it.
        Bundle bunde = getIntent().getExtras();

        // ImagePicker start
        String requestFailString = getResources().getString(R.string.request_fail);

        // Request code 20 matches the head case in onClick. This is the only helper given the
        // enabled flag and cropping.
        headPicHelper = new ImageUploadRequest(20, headImage, this,
                SelectPicPopupActivity.class, AppConstants.enabledFlag);
        headPicHelper.setEditable(true);
        headPicHelper.setNeedCrop(true);
        headPicHelper.setProcessing(true);
        headPicHelper.setFilePath("head");
        headPicHelper.setErrorMessage(requestFailString);
        // Restores any state handed in by the launching screen, then applies the remote URL extra
        // for the head image.
        headPicHelper.restoreInstanceState(bunde.getBundle("headImageState"));
        headPicHelper.setRemoteUrls(bunde.getString("headImage"));

        RelativeLayout headImageRelativeLayout = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_head_rel);
        headImageRelativeLayout.setOnClickListener(headPicHelper.getClickListener());
        headRel.setOnClickListener(headPicHelper.getClickListener());


        // Request code 21. Uses the disabled flag and no cropping, the same setup the certif and
        // title helpers use.
        idPicHelper = new ImageUploadRequest(21, idImage,
                this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
        idPicHelper.setEditable(true);
        idPicHelper.setProcessing(true);
        idPicHelper.setFilePath("idbig");
        idPicHelper.setErrorMessage(requestFailString);
        idPicHelper.restoreInstanceState(bunde.getBundle("idImageState"));
        idPicHelper.setRemoteUrls(bunde.getString("idImage"));
        RelativeLayout idRelativeLayout = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_idname_rel);
        idRelativeLayout.setOnClickListener(idPicHelper.getClickListener());
        idNameRel.setOnClickListener(idPicHelper.getClickListener());


        certifPicHelper = new ImageUploadRequest(22,
                certifImage, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
        certifPicHelper.setEditable(true);
        certifPicHelper.setProcessing(true);
        certifPicHelper.setFilePath("certifbig");
        certifPicHelper.setErrorMessage(requestFailString);
        certifPicHelper.restoreInstanceState(bunde.getBundle("certifImageState"));
        certifPicHelper.setRemoteUrls(bunde.getString("certifImage"));
        RelativeLayout certifNameRelativeLayout = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_certifname_rel);
        certifNameRelativeLayout.setOnClickListener(certifPicHelper.getClickListener());
        certifNameRel.setOnClickListener(certifPicHelper.getClickListener());


        titlePicHelper = new ImageUploadRequest(23, titleImage, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        titlePicHelper.setEditable(true);
        titlePicHelper.setProcessing(true);
        titlePicHelper.setFilePath("titlebig");
        titlePicHelper.setErrorMessage(requestFailString);
        // Only the title image gets a custom placeholder and failure drawable.
        titlePicHelper.setPlaceholder(R.drawable.icon_default_zc);
        titlePicHelper.setPlaceholder(R.drawable.icon_default_zc);
        titlePicHelper.setFailureImage(R.drawable.icon_default_zc);

        titlePicHelper.restoreInstanceState(bunde.getBundle("titleImageState"));
        titlePicHelper.setRemoteUrls(bunde.getString("titleImage"));
        RelativeLayout titleNameRelativeLayout = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_titlename_rel);
        titleNameRelativeLayout.setOnClickListener(titlePicHelper.getClickListener());
        titleNameRel.setOnClickListener(titlePicHelper.getClickListener());

        // The defaults "2222" and "33333" affect only this log output; the real reads below pass
        // no default, so a missing key yields null.
        Logger.debug("devlog",
                "mDoctorIdStr bunde.getString(doctorid);" + bunde.getString("doctorid", "2222"));
        Logger.debug("devlog", "mPassIdStr  bunde.getString(id);" + bunde.getString("id", "33333"));

        // A missing "from" extra becomes "", so the equals calls here and in onClick never run on
        // null.
        fromType = bunde.getString("from");
        if (fromType == null) {
            fromType = "";
        }

        if (fromType.equals("")) {
            // 提取extra data
            passId = bunde.getString("id");
            // getBoolean returns false when the key is absent, which selects non-claim mode.
            isClaim = bunde.getBoolean("claimOrAuto");
            doctorId = bunde.getString("doctorid");
            // title, info and goodAt are read only in claim mode; otherwise they stay "".
            if (isClaim) {
                doctorId = bunde.getString("doctorid");
                title = bunde.getString("title");
                info = bunde.getString("info");
                goodAt = bunde.getString("goodAt");
            }
            doctorName = bunde.getString("doctorName");
            phoneNumber = bunde.getString("hospitalPhone");
            hospitalName = bunde.getString("hospitalName");
            departName = bunde.getString("departName");
            // Claim mode shows the good-at block, copies all six fields into the views and starts
            // the good-at fetch.
            if (isClaim) {
                goodAtLinear.setVisibility(View.VISIBLE);
                dispearView.setVisibility(View.VISIBLE);
                fillClaimedInfo();
                loadGoodAt();
            } else {
                goodAtLinear.setVisibility(View.GONE);
                dispearView.setVisibility(View.GONE);
                workPhoneLabel.setText("工作电话");
                nameText.setText(doctorName);
                zcnameText.setText(phoneNumber);
                hospitalText.setText(hospitalName);
                departText.setText(departName);
            }
        } else if (fromType.equals("fail")) {
            // 从别的页面跳转过来，回显各项传入的值
            passId = bunde.getString("id");
            doctorId = bunde.getString("doctorId");
            claimFlag = bunde.getString("isClaim");
            if (claimFlag.equals("1")) {
                isClaim = true;
                // In claim mode the extras go straight into the views and are not stored in the
                // fields. This is enough because submitConfirm reads the views.
                nameText.setText(bunde.getString("doctorName"));
                zcnameText.setText(bunde.getString("title"));
                hospitalText.setText(bunde.getString("hospitalName"));
                departText.setText(bunde.getString("department"));
                goodNameText.setText(bunde.getString("goodAt"));
                experienceText.setText(bunde.getString("work"));
                goodAtLinear.setVisibility(View.VISIBLE);
                dispearView.setVisibility(View.VISIBLE);
                loadGoodAt();
            } else if (claimFlag.equals("0")) {
                isClaim = false;
                doctorName = bunde.getString("doctorName");
                phoneNumber = bunde.getString("phoneNum");
                hospitalName = bunde.getString("hospitalName");
                departName = bunde.getString("department");
                goodAtLinear.setVisibility(View.GONE);
                dispearView.setVisibility(View.GONE);
                workPhoneLabel.setText("工作电话");
                nameText.setText(doctorName);
                zcnameText.setText(phoneNumber);
                hospitalText.setText(hospitalName);
                departText.setText(departName);
            }
        }

    }

    /**
     * Sets the title "信息确认" (information confirmation) and routes both title-bar buttons to
     * onClick. The right "more" button's margins and padding are zeroed.
     */
    private void initTitleBar() {
        setTitleText("信息确认");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
        setRightButtonIcon(R.drawable.more);
        rightButton = getRightButton();
        rightButton.setOnClickListener(this);
        // The cast assumes the button's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
        mp.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(mp);
        rightButton.setPadding(0, 0, 0, 0);
    }

    /**
     * Looks up every view and routes the text rows to onClick. nameRel has a listener but no case
     * in onClick, so its clicks reach the default branch and do nothing.
     */
    private void initViews() {
        nameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_name_rel);
        nameRel.setOnClickListener(this);


        // The layout's head image view must be a CircularImage, or this cast throws.
        headImage = (CircularImage) findViewById(R.id.comfirm_baseinfo_headimage);
        headRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_head_rel);

        idImage = (ImageView) findViewById(R.id.comfirm_baseinfo_idimage);
        idNameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_idname_rel);

        certifImage = (ImageView) findViewById(R.id.comfirm_baseinfo_certifimage);
        certifNameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_certifname_rel);

        titleImage = (ImageView) findViewById(R.id.comfirm_baseinfo_titleimage);
        titleNameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_titlename_rel);

        hospitalRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_hosname_rel);
        hospitalRel.setOnClickListener(this);

        departRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_departname_rel);
        departRel.setOnClickListener(this);

        zcnameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_zcname_rel);
        zcnameRel.setOnClickListener(this);

        goodRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_good_rel);
        goodRel.setOnClickListener(this);

        experienceRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_experience_rel);
        experienceRel.setOnClickListener(this);

        goodAtLinear = (LinearLayout) findViewById(R.id.goodAt_linear);
        goodAtLinear.setOnClickListener(this);

        dispearView = findViewById(R.id.view_dispear);
        dispearView.setOnClickListener(this);

        comfirmButton = (Button) findViewById(R.id.comfirm_button);
        comfirmButton.setOnClickListener(this);

        workPhoneLabel = (TextView) findViewById(R.id.comfirm_baseinfo_Zcname);

        nameText = (TextView) findViewById(R.id.comfirm_baseinfo_name);

        zcnameText = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);

        hospitalText = (TextView) findViewById(R.id.comfirm_baseinfo_hosname);

        departText = (TextView) findViewById(R.id.comfirm_baseinfo_departname);

        goodNameText = (TextView) findViewById(R.id.comfirm_baseinfo_goodname);

        experienceText = (TextView) findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename);

    }

    /**
     * Used only on the fresh claim path. The title row shows the title and the experience row
     * shows info.
     */
    private void fillClaimedInfo() {
        nameText.setText(doctorName);

        zcnameText.setText(title);

        hospitalText.setText(hospitalName);

        departText.setText(departName);

        goodNameText.setText(goodAt);

        experienceText.setText(info);
    }

    /**
     * Runs on every resume, so images picked or cropped in another screen appear once this screen
     * returns.
     */
    protected void refreshPicHelpers() {
        headPicHelper.refreshImageView();
        idPicHelper.refreshImageView();
        certifPicHelper.refreshImageView();
        titlePicHelper.refreshImageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPicHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels DoctorApi requests tagged with TAG, such as the claim submissions, once the screen
     * stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        com.baidu.doctordatasdk.api.DoctorApi.getInstance().cancelRequests(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses the same four keys that onCreate reads, so the caller can hand the image states back
     * when it reopens this screen.
     */
    protected void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("headImageState", headPicHelper.saveInstanceState());
        i.putExtra("idImageState", idPicHelper.saveInstanceState());
        i.putExtra("certifImageState", certifPicHelper.saveInstanceState());
        i.putExtra("titleImageState", titlePicHelper.saveInstanceState());
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Back is consumed (returns true) and finishes with the image states. Every other key goes to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("ClaimDoctor_ComfirmActivity", String.format("OnKeyDown %s, %s", keyCode, event));

        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {

        // The debounce check runs before the switch, so a rejected fast click is ignored for every
        // view.
        Logger.debug("ClaimDoctor_ComfirmActivity", "onClick: " + String.valueOf(v.getId()));
        // 防止连续点击几次
        if (CommonUtils.isFastDoubleClick()) {
            Logger.debug("ClaimDoctor_ComfirmActivity", "onClick: isFastDoubleClick");
            return;
        }

        switch (v.getId()) {
            // The left title button behaves exactly like the back key.
            case R.id.btn_left:
                finishWithResult();
                break;
            case R.id.btn_right:
                Intent intentPopUPExit = new Intent(this, ConfirmExitActivity.class);
                startActivity(intentPopUPExit);
                break;
            // These four cases reuse request codes 20 to 23, so the matching upload helper
            // recognises the picker's result in onActivityResult.
            case R.id.comfirm_baseinfo_headimage:
                StatService.onEvent(this, "claim_comfirm_head", "default", 1);
                Intent iHead = new Intent(this, SelectPicPopupActivity.class);
                iHead.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", true);
                this.startActivityForResult(iHead, 20);
                break;
            case R.id.comfirm_baseinfo_idname_rel:
                StatService.onEvent(this, "claim_comfirm_id", "default", 1);
                Intent iId = new Intent(this, SelectPicPopupActivity.class);
                iId.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
                this.startActivityForResult(iId, 21);
                break;
            case R.id.comfirm_baseinfo_certifname_rel:
                StatService.onEvent(this, "claim_comfirm_certif", "default", 1);
                Intent iCertif = new Intent(this, SelectPicPopupActivity.class);
                iCertif.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
                this.startActivityForResult(iCertif, 22);
                break;
            case R.id.comfirm_baseinfo_titlename_rel:
                StatService.onEvent(this, "claim_comfirm_title", "default", 1);

                Intent iTitle = new Intent(this, SelectPicPopupActivity.class);
                iTitle.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
                this.startActivityForResult(iTitle, 23);
                break;
            // Passes the current hospital text with type 4 and noRequest true. The editor must
            // answer with result code 4 for onActivityResult to update the view. The cast assumes
            // getText returns a String.
            case R.id.comfirm_baseinfo_hosname_rel:

                StatService.onEvent(this, "claim_comfirm_hospital", "default", 1);
                TextView hName = (TextView) findViewById(R.id.comfirm_baseinfo_hosname);
                String hTxt = (String) hName.getText();
                Intent iHos = new Intent(this, BaseShortEditActivity.class);
                Bundle bHos = new Bundle();
                bHos.putString("string", hTxt);
                bHos.putInt("type", 4);
                bHos.putBoolean("noRequest", true);
                iHos.putExtras(bHos);

                int reqCode = 4;

                this.startActivityForResult(iHos, reqCode);

                break;
            // Same pattern as the hospital row, using type 3 and request code 3.
            case R.id.comfirm_baseinfo_departname_rel:

                StatService.onEvent(this, "claim_comfirm_department", "default", 1);
                TextView dName = (TextView) findViewById(R.id.comfirm_baseinfo_departname);
                String dTxt = (String) dName.getText();
                Intent iDepart = new Intent(this, BaseShortEditActivity.class);
                Bundle bDepart = new Bundle();
                bDepart.putString("string", dTxt);
                bDepart.putInt("type", 3);
                bDepart.putBoolean("noRequest", true);
                iDepart.putExtras(bDepart);
                int reqCodeDepart = 3;
                this.startActivityForResult(iDepart, reqCodeDepart);
                break;
            // Three routes. In claim mode with a title image, MyBasePicUpdateActivity opens (type
            // 10, code 8) and receives the image state. In claim mode without an image,
            // UpdateWorkTitleActivity opens (code 17). In non-claim mode, the phone number is
            // edited (type 5, code 5).
            case R.id.comfirm_baseinfo_zcname_rel:

                TextView zcTxt = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);
                String declare = (String) zcTxt.getText();
                if (isClaim) {
                    StatService.onEvent(this, "claim_comfirm_zhichengname", "default", 1);
                    // 有图片的时候
                    if (!titlePicHelper.isEmpty()) {
                        Intent iClaimWorkTitle = new Intent(this, MyBasePicUpdateActivity.class);
                        Bundle bWorkTitleModify = new Bundle();
                        bWorkTitleModify.putInt("type", 10);
                        bWorkTitleModify.putString("string", declare);
                        bWorkTitleModify.putBoolean("noRequest", true);
                        bWorkTitleModify.putBundle("titleImageState", titlePicHelper.saveInstanceState());
                        iClaimWorkTitle.putExtras(bWorkTitleModify);

                        int reqCodeWorkTitle = 8;
                        this.startActivityForResult(iClaimWorkTitle, reqCodeWorkTitle);
                    } else {
                        // 无图片时候
                        Intent iWorkTitleModify = new Intent(this, UpdateWorkTitleActivity.class);
                        Bundle bWorkTitleModify = new Bundle();
                        bWorkTitleModify.putString("string", declare);
                        iWorkTitleModify.putExtras(bWorkTitleModify);

                        int reqCodeWorkTitle = 17;
                        this.startActivityForResult(iWorkTitleModify, reqCodeWorkTitle);
                    }

                } else {
                    StatService.onEvent(this, "claim_comfirm_workcell", "default", 1);
                    Intent iPhone = new Intent(this, BaseShortEditActivity.class);
                    Bundle bPhone = new Bundle();
                    bPhone.putString("string", declare);
                    bPhone.putInt("type", 5);
                    bPhone.putBoolean("noRequest", true);
                    iPhone.putExtras(bPhone);
                    int reqCodePhone = 5;
                    this.startActivityForResult(iPhone, reqCodePhone);
                }

                break;
            // The break is inside the claim branch, so claim mode opens ModifyGoodAtActivity (type
            // 16). Non-claim mode falls through to SkillAddActivity with code 24.
            case R.id.comfirm_baseinfo_good_rel:
                StatService.onEvent(this, "claim_comfirm_goodAt", "default", 1);
                if (isClaim) {
                    TextView gName = (TextView) findViewById(R.id.comfirm_baseinfo_goodname);
                    String gTxt = (String) gName.getText();
                    Intent iGoodAt = new Intent(this, ModifyGoodAtActivity.class);
                    Bundle bGoodAt = new Bundle();
                    bGoodAt.putInt("type", 16);
                    bGoodAt.putString("from", "modify");
                    bGoodAt.putString("string", gTxt);
                    iGoodAt.putExtras(bGoodAt);
                    int reqCodeGoodAt = 16;
                    this.startActivityForResult(iGoodAt, reqCodeGoodAt);
                    break;
                }
                SkillAddActivity.start(this, SkillAddActivity.From.MY, goodAtResponse, 24);
                break;
            // Experience is edited in ModifyGoodAtActivity with type 12 and request code 12.
            case R.id.comfirm_baseinfo_experience_rel:
                StatService.onEvent(this, "claim_comfirm_experience", "default", 1);
                TextView eTxt = (TextView) findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename);
                String expTxt = (String) eTxt.getText();
                Intent iExp = new Intent(this, ModifyGoodAtActivity.class);
                Bundle bExp = new Bundle();
                bExp.putInt("type", 12);
                bExp.putString("from", "modify");
                bExp.putString("string", expTxt);
                iExp.putExtras(bExp);
                int reqCodeExp = 12;
                this.startActivityForResult(iExp, reqCodeExp);
                break;
            case R.id.comfirm_button:
                StatService.onEvent(this, "claim_comfirm_nextbtn", "default", 1);

                if (fromType.equals("")) {
                    // Head, id and certif must each have a remote URL. The title image is
                    // optional, but if one is chosen it must have a URL. Example: three URLs
                    // present and no title image gives true; a title image chosen but not yet
                    // uploaded gives false.
                    canSubmit = (!CommonUtils.isEmpty(headPicHelper.getRemoteUrls()))
                            && (!CommonUtils.isEmpty(idPicHelper.getRemoteUrls()))
                            && (!CommonUtils.isEmpty(certifPicHelper.getRemoteUrls()))
                            && (titlePicHelper.isEmpty() || (!CommonUtils.isEmpty(titlePicHelper.getRemoteUrls())));
                } else if (fromType.equals("fail")) {
                    // copy from other pages, need not follow conditions
                    canSubmit = true;
                }

                // An image check failure shows "图片校验失败" (image check failed). A blank text field
                // shows the "fill everything in" toast instead.
                if (canSubmit) {
                    if (checkFields(isClaim)) {
                        // The "fail" path submits at once. A fresh entry first requests a hint
                        // through submitWithHint.
                        if (fromType.equals("fail")) {
                            submitConfirm();
                        } else {
                            // 先请求提示和图片信息
                            submitWithHint();
                        }
                    } else {
                        Toast.makeText(ClaimDoctor_ComfirmActivity.this,
                                "请确认所有信息是否已经输入完整", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(ClaimDoctor_ComfirmActivity.this,
                            "图片校验失败，请重新选择图片", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Clears the previous hint and image URLs, then requests a hint. LaunchHintCallback, which
     * holds this activity, handles the reply.
     */
    private void submitWithHint() {
        imageUrls = "";
        hint = "";
        DoctorDataManager.getInstance().requestHint(
                "launchRequestForHintAndIMG", "4",
                new LaunchHintCallback(this));
    }

    /**
     * The dialog is built once, so later calls show it again with the headUrl and msg given on the
     * first call.
     */
    final void showPhoneDialog(String headUrl, String msg) {

        if (phoneDialog == null) {
            phoneDialog = new CheckPhoneNumberDialog(this, headUrl, msg);
            phoneDialog.setListener(new PhoneDialogCallback(this));
        }
        phoneDialog.show();
    }

    /**
     * Forwards a network result to the phone dialog. It does nothing if the dialog was never
     * shown.
     */
    protected void setLoadingState(boolean state) {
        if (phoneDialog != null) {
            phoneDialog.onNetworkResult(state);
        }
    }

    /**
     * Shows a progress message, then reads the values from the views rather than the fields, so
     * edits made through onActivityResult are the ones submitted. An empty title image URL is sent
     * as "".
     */
    final void submitConfirm() {
        showLoading(getResources().getString(R.string.progress_upload));
        if (isClaim) {
            String headUrl = headPicHelper.getRemoteUrls();

            String hosName = hospitalText.getText().toString();

            String departName = departText.getText().toString();

            String doctorTitle = zcnameText.getText().toString();

            // Only the good-at text is trimmed before it is sent.
            String docGoodAt = goodNameText.getText().toString().trim();

            String workExp = experienceText.getText().toString();

            String idUrl = idPicHelper.getRemoteUrls();

            String certifUrl = certifPicHelper.getRemoteUrls();

            String docName = nameText.getText().toString();

            if (!CommonUtils.isEmpty(titlePicHelper.getRemoteUrls())) {

                String titleUrl = titlePicHelper.getRemoteUrls();
                // The info argument is always "" here; the experience text goes in the mainCases
                // slot of submitClaimFull.
                submitClaimFull(passId, doctorId, docName, headUrl, hosName, departName,
                        doctorTitle, docGoodAt, "", workExp, idUrl, certifUrl, titleUrl);
            } else {
                submitClaimFull(passId, doctorId, docName, headUrl, hosName, departName,
                        doctorTitle, docGoodAt, "", workExp, idUrl, certifUrl, "");
            }

        } else {
            String docName = nameText.getText().toString();

            String headUrl = headPicHelper.getRemoteUrls();

            String hosName = hospitalText.getText().toString();
            String departName = departText.getText().toString();
            String title = zcnameText.getText().toString();

            String idUrl = idPicHelper.getRemoteUrls();

            String certifUrl = certifPicHelper.getRemoteUrls();
            if (!CommonUtils.isEmpty(titlePicHelper.getRemoteUrls())) {
                String titleUrl = titlePicHelper.getRemoteUrls();
                submitClaim(passId, docName, headUrl, hosName, departName, title, idUrl,
                        certifUrl, titleUrl);
            } else {
                submitClaim(passId, docName, headUrl, hosName, departName, title, idUrl, certifUrl,
                        "");
            }
        }

    }

    /**
     * In non-claim mode the title argument carries the zcname row text, which is the work phone
     * number.
     */
    private void submitClaim(String passId, String docName, String headUrl, String hosName,
                             String departName,
                             String title, String idUrl, String certifUrl, String titleUrl) {
        com.baidu.doctordatasdk.api.DoctorApi.getInstance().claimDoctor(TAG,
                passId, docName, headUrl, hosName, departName, title, idUrl,
                certifUrl, titleUrl,
                new SubmitCallback(this));

    }


    /**
     * Every field just needs to differ from "", so whitespace counts as filled. Claim mode checks
     * six views and non-claim mode checks four. The local canSubmit shadows the field.
     */
    private Boolean checkFields(boolean isClaim) {
        Boolean canSubmit = false;
        if (isClaim) {
            canSubmit = !nameText.getText().toString().equals("")
                    && !zcnameText.getText().toString().equals("")
                    && !hospitalText.getText().toString().equals("")
                    && !departText.getText().toString().equals("") &&
                    !goodNameText.getText().toString().equals("")
                    && !experienceText.getText().toString().equals("");
        } else {
            canSubmit = !nameText.getText().toString().equals("")
                    && !zcnameText.getText().toString().equals("")
                    && !hospitalText.getText().toString().equals("")
                    && !departText.getText().toString().equals("");
        }

        return canSubmit;
    }

    /**
     * Forwards its arguments positionally to claimDoctorFull with TAG. SubmitCallback handles the
     * reply.
     */
    private void submitClaimFull(String passId, String doctorid, String fullName,
                                 String headImgUrl, String hospitName,
                                 String department, String title, String skilledAt, String info,
                                 String mainCases, String qualificationCert, String idCardImg,
                                 String titleImg) {

        com.baidu.doctordatasdk.api.DoctorApi.getInstance().claimDoctorFull(TAG,
                passId, doctorid, fullName, headImgUrl,
                hospitName, department, title,
                skilledAt, info, mainCases, qualificationCert,
                idCardImg, titleImg, new SubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("ClaimDoctor_ComfirmActivity",
                String.format("onActivityResult %s %s %s", requestCode, resultCode, data));

        // Every result reaches all four helpers first, before the text branches below run.
        headPicHelper.onActivityResult(requestCode, resultCode, data);
        idPicHelper.onActivityResult(requestCode, resultCode, data);
        certifPicHelper.onActivityResult(requestCode, resultCode, data);
        titlePicHelper.onActivityResult(requestCode, resultCode, data);

        // The branches test resultCode, not requestCode, so each editor must return the code that
        // matches its row, for example the hospital editor must return 4 with a "string" extra.
        if (resultCode == 24) {
            // Example: defined "A" and custom "B" give "A,B"; defined null and custom "B" give
            // "B"; both absent give "". goodAtResponse is updated only when a custom value is
            // present.
            String fullName = "";
            Bundle b = data.getExtras();
            String disSelected = b.getString("good_at_defined");
            String diySelected = b.getString("good_at_custom");
            if (disSelected != null) {
                goodAtDisease = disSelected;
                fullName = goodAtDisease;
            }
            if (diySelected != null) {
                goodAtCustom = diySelected;
                if (fullName.length() > 0 && goodAtCustom.length() > 0) {
                    fullName = fullName + ",";
                }
                fullName = fullName + goodAtCustom;
                goodAtResponse.setGoodAtDisease(fullName);
                goodAtResponse.setCustom(goodAtCustom);
            }
            goodNameText.setText(fullName);

        } else if (resultCode == 4) {
            if (data != null) {
                String val = data.getStringExtra("string");
                hospitalText.setText(val);
            }
        } else if (resultCode == 3) {
            if (data != null) {
                String val = data.getStringExtra("string");
                departText.setText(val);
            }
        } else if (resultCode == 5) {
            if (data != null) {
                String val = data.getStringExtra("string");
                TextView t = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);
                t.setText(val);
            }
        } else if (resultCode == 8) {
            if (data != null) {
                if (data.hasExtra("titleImageState")) {
                    titlePicHelper.restoreInstanceState(data.getBundleExtra("titleImageState"));
                    titlePicHelper.refreshImageView();
                }
                String val = data.getStringExtra("title");
                TextView t = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);
                t.setText(val);
            }
        } else if (resultCode == 12) {
            if (data != null) {
                String val = data.getStringExtra("string");
                TextView t = (TextView) findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename);
                t.setText(val);
            }
        } else if (resultCode == 17) {
            if (data != null) {
                String val = data.getExtras().getString("string");
                TextView t = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);
                t.setText(val);
            }
        }

    }

    /**
     * Copies the custom and disease good-at values from goodAtResponse into the fields;
     * goodAtResponse must be set before this is called.
     */
    final void restoreGoodAt() {
        goodAtCustom = goodAtResponse.getCustom();
        goodAtDisease = goodAtResponse.getGoodAtDisease();
    }

    /**
     * Fetches the good-at data with TAG and an empty string argument; ClaimGoodAtCallback receives
     * the reply.
     */
    private void loadGoodAt() {
        DoctorService.getInstance().fetchGoodAt(TAG, "", new ClaimGoodAtCallback(this));
    }

    /**
     * Finishes only when the bundle holds true under the key "ClaimDoctor_ComfirmActivity". A null
     * bundle or a missing key does nothing.
     */
    protected void onNotifiedOpAction2(Bundle bundle) {
        if (bundle != null && bundle.getBoolean("ClaimDoctor_ComfirmActivity", false)) {
            Logger.info("devlog", "claim  onNotifiedOpAction()");
            finish();
        }
    }
}
