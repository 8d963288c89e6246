/*
 * Shows the details a doctor entered for a claim or registration on one confirmation screen, lets
 * each row or image be changed in a child activity, and submits the result through DoctorApi.
 * onCreate reads the intent extras into fields and views in one of two modes. Claim mode
 * (claimOrAuto true) shows title, good-at and experience; the other mode relabels the title row as
 * a work phone. Four ImageUploadRequest helpers own the head, id, certificate and title images,
 * receive every activity result, and hand their states back to the caller when the screen closes.
 * The confirm button checks the images and text, then either submits at once (the "fail" entry) or
 * first sends a hint request handled by HintRequestCallback.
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

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CheckPhoneNumberDialog;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

/**
 * Implements OnClickListener so the title-bar buttons, the editable rows and the confirm button
 * all route through one onClick switch on the view id.
 */
public class ClaimDoctorComfirmActivity extends BaseTitleActivity implements
        View.OnClickListener {

  /**
   * Tag for log lines and for each DoctorApi and DoctorService request this screen sends, which
   * lets onStop cancel them together.
   */
  static final String	TAG				 			= ClaimDoctorComfirmActivity.class
      												.getSimpleName();

  private ImageButton rightButton;

  private RelativeLayout nameRel;
  private ImageView headImageView;
  private RelativeLayout headRel;
  private ImageView idImageView;
  private RelativeLayout idNameRel;
  private ImageView certifImageView;
  private RelativeLayout certifRel;
  private ImageView titleImageView;
  private RelativeLayout titleRel;
  private RelativeLayout hospitalRel;
  private RelativeLayout departRel;
  private RelativeLayout zcRel;
  private RelativeLayout goodRel;
  private RelativeLayout experienceRel;
  private LinearLayout goodAtLayout;
  private View dispearView;

  public String pendingText="";
  /**
   * Record id passed first to both submit calls; read from extra "id" in both entry paths.
   */
  String docId = "";
  /**
   * Read from "doctorid" in the normal path but from "doctorId" in the fail path; only the claim
   * submit sends it.
   */
  private String doctorId = "";
  /**
   * Chooses the screen mode: true shows title, good-at and experience and submits via
   * claimDoctorFull; false turns the title row into a work phone row and submits via claimDoctor.
   */
  private Boolean claimOrAuto = false;
  private String  doctorName = "";
  private String hospitalPhone = "";
  private String hospitalName = "";
  private String departName = "";

  /**
   * Predefined and custom parts of the good-at text; onActivityResult combines them with a comma,
   * and restoreGoodAt reloads them from goodAtResponse.
   */
  private String goodAtDefined = "";
  private String goodAtCustom = "";
  private String goodAt = "";

  private String title = "";
  private String info = "";

  /**
   * Read by restoreGoodAt and by the result-code 24 branch of onActivityResult, both of which
   * dereference it, so it has to be non-null before either runs.
   */
  GoodAtResponse goodAtResponse = null;
  /**
   * Empty for the normal flow, "fail" when the screen is reopened after a failed claim; a null
   * extra is turned into "" so the equals calls below and in onClick never see null.
   */
  private String fromSource = "";
  /**
   * "1" or "0" from the fail extras, mapped onto claimOrAuto in onCreate.
   */
  private String isClaim = "";
  /**
   * Set only by the confirm button; for a fromSource other than "" or "fail" it keeps its last
   * value, which is false at first.
   */
  private Boolean submitReady = false;

  /**
   * Both are reset to "" by requestHintAndImage before each hint request.
   */
  String hintText = "";
  String imgText = "";

  TextView nameText;
  private TextView zcNameText;
  private TextView zcLabelText;
  private TextView hospitalText;
  private TextView departText;
  private TextView goodAtText;
  private TextView experienceText;
  private Button   confirmButton;

  /**
   * Static, so the one-second repeat guard spans every instance of this screen; it starts at 0, so
   * the first submit in the process always passes.
   */
  private static long lastSubmitTime;

  private ImageUploadRequest headImageHelper;
  private ImageUploadRequest  idImageHelper;
  private ImageUploadRequest certifImageHelper;
  private ImageUploadRequest titleImageHelper;

  /**
   * Built on the first showCheckPhoneDialog call and reused after that.
   */
  private CheckPhoneNumberDialog phoneDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.claimdoctor_comfirm);

    // initTitleBar and initViews must run before anything below, since the image helpers and both
    // mode branches use the views they look up.
    this.initTitleBar();
    this.initViews();
    this.setNetworkStatusMode(1);
    // The extras are used without a null check, so this screen expects to be started with extras.
    Bundle extras = this.getIntent().getExtras();
    String imageFailMsg = getResources().getString(R.string.request_fail);
    // Each helper gets its own request code (20 head, 21 id, 22 certificate, 23 title), the same
    // codes onClick uses when it launches the picker for that image; only the head helper crops
    // and gets enabledFlag.
    this.headImageHelper = new ImageUploadRequest(20,
        this.headImageView, this, SelectPicPopupActivity.class, AppConstants.enabledFlag);
    headImageHelper.setProcessing(true);
    headImageHelper.setNeedCrop(true);
    headImageHelper.setEditable(true);
    headImageHelper.setFilePath("head");
    headImageHelper.setErrorMessage(imageFailMsg);
    // Restores any state handed back earlier through finishWithImageStates under the same key,
    // then applies the remote URL from the extras on top of it.
    headImageHelper.restoreInstanceState(extras.getBundle("headImageState"));
    headImageHelper.setRemoteUrls(extras.getString("headImage"));

    final RelativeLayout headRelContainer = (RelativeLayout)findViewById(R.id.comfirm_baseinfo_head_rel);
    // Taps on the head row go to the helper's listener rather than to this activity's onClick.
    headRelContainer.setOnClickListener(headImageHelper.getClickListener());
    this.headRel.setOnClickListener(headImageHelper.getClickListener());

    this.idImageHelper = new ImageUploadRequest(21,
        this.idImageView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
    idImageHelper.setProcessing(true);
    idImageHelper.setEditable(true);
    idImageHelper.setFilePath("idbig");
    idImageHelper.setErrorMessage(imageFailMsg);
    idImageHelper.restoreInstanceState(extras.getBundle("idImageState"));
    idImageHelper.setRemoteUrls(extras.getString("idImage"));

    final RelativeLayout idRelContainer = (RelativeLayout)findViewById(R.id.comfirm_baseinfo_idname_rel);
    idRelContainer.setOnClickListener(idImageHelper.getClickListener());
    this.idNameRel.setOnClickListener(idImageHelper.getClickListener());

    this.certifImageHelper = new ImageUploadRequest(22,
        this.certifImageView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
    certifImageHelper.setProcessing(true);
    certifImageHelper.setEditable(true);
    certifImageHelper.setFilePath("certifbig");
    certifImageHelper.setErrorMessage(imageFailMsg);
    certifImageHelper.restoreInstanceState(extras.getBundle("certifImageState"));
    certifImageHelper.setRemoteUrls(extras.getString("certifImage"));

    final RelativeLayout certifRelContainer = (RelativeLayout)findViewById(R.id.comfirm_baseinfo_certifname_rel);
    certifRelContainer.setOnClickListener(certifImageHelper.getClickListener());
    this.certifRel.setOnClickListener(certifImageHelper.getClickListener());

    this.titleImageHelper = new ImageUploadRequest(23,
        this.titleImageView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
    titleImageHelper.setProcessing(true);
    titleImageHelper.setEditable(true);
    titleImageHelper.setFilePath("titlebig");
    titleImageHelper.setErrorMessage(imageFailMsg);
    // The title image, the only optional one in the confirm check, falls back to the default title
    // drawable while loading and on failure.
    titleImageHelper.setPlaceholder(R.drawable.icon_default_zc);
    titleImageHelper.setPlaceholder(R.drawable.icon_default_zc);
    titleImageHelper.setFailureImage(R.drawable.icon_default_zc);
    titleImageHelper.restoreInstanceState(extras.getBundle("titleImageState"));
    titleImageHelper.setRemoteUrls(extras.getString("titleImage"));

    final RelativeLayout titleRelContainer = (RelativeLayout)findViewById(R.id.comfirm_baseinfo_titlename_rel);
    titleRelContainer.setOnClickListener(titleImageHelper.getClickListener());
    this.titleRel.setOnClickListener(titleImageHelper.getClickListener());

    this.fromSource = extras.getString("from");
    if (this.fromSource == null) {
      this.fromSource = "";
    }
    // Normal flow: the values come from the preceding step's extras.
    if (this.fromSource.equals("")) {
      this.docId = extras.getString("id");
      // getBoolean returns false when the key is absent, which selects the non-claim mode.
      this.claimOrAuto = extras.getBoolean("claimOrAuto");
      this.doctorId = extras.getString("doctorid");

      // title, info and goodAt are read only in claim mode; in the other mode they keep their ""
      // defaults.
      if (this.claimOrAuto) {
        this.doctorId = extras.getString("doctorid");
        this.title = extras.getString("title");
        this.info = extras.getString("info");
        this.goodAt = extras.getString("goodAt");
      }
      this.doctorName = extras.getString("doctorName");
      this.hospitalPhone = extras.getString("hospitalPhone");
      this.hospitalName = extras.getString("hospitalName");
      this.departName = extras.getString("departName");

      // Claim mode shows the good-at section, fills every row from the fields and starts the
      // good-at fetch; the other mode hides that section and shows the hospital phone in the title
      // row under a work-phone label.
      if (this.claimOrAuto) {
        this.goodAtLayout.setVisibility(View.VISIBLE);
        this.dispearView.setVisibility(View.VISIBLE);
        this.fillClaimedInfo();
        this.fetchDoctorDetail();
      } else {
        this.goodAtLayout.setVisibility(View.GONE);
        this.dispearView.setVisibility(View.GONE);
        // From here on the title row's TextView holds the phone number; isFormComplete and
        // submitInfo read it from there.
        this.zcLabelText.setText("工作电话");
        this.nameText.setText(this.doctorName);
        this.zcNameText.setText(this.hospitalPhone);
        this.hospitalText.setText(this.hospitalName);
        this.departText.setText(this.departName);
      }

    } else {
      // Fail flow: the extras use other keys ("doctorId", "department", "work", "phoneNum") and
      // carry isClaim as a string instead of claimOrAuto. Any other fromSource leaves the rows
      // unfilled.
      if (this.fromSource.equals("fail")) {
        this.docId = extras.getString("id");
        this.doctorId = extras.getString("doctorId");
        this.isClaim = extras.getString("isClaim");
        // In claim mode the views are filled straight from the extras and the name, hospital and
        // department fields stay empty; submitInfo reads the views, not these fields.
        if (this.isClaim.equals("1")) {
          this.claimOrAuto = true;

          this.nameText.setText(extras.getString("doctorName"));
          this.zcNameText.setText(extras.getString("title"));
          this.hospitalText.setText(extras.getString("hospitalName"));
          this.departText.setText(extras.getString("department"));
          this.goodAtText.setText(extras.getString("goodAt"));
          this.experienceText.setText(extras.getString("work"));

          this.goodAtLayout.setVisibility(View.VISIBLE);
          this.dispearView.setVisibility(View.VISIBLE);
          this.fetchDoctorDetail();

        } else if (this.isClaim.equals("0")) {
          this.claimOrAuto = false;
          this.doctorName = extras.getString("doctorName");
          this.hospitalPhone = extras.getString("phoneNum");
          this.hospitalName = extras.getString("hospitalName");
          this.departName = extras.getString("department");

          this.goodAtLayout.setVisibility(View.GONE);
          this.dispearView.setVisibility(View.GONE);
          this.zcLabelText.setText("工作电话");
          this.nameText.setText(this.doctorName);
          this.zcNameText.setText(this.hospitalPhone);
          this.hospitalText.setText(this.hospitalName);
          this.departText.setText(this.departName);
        }

      }
    }

  }

  /**
   * Routes both title-bar buttons to onClick and clears the right button's margins and padding so
   * the more icon fills its slot.
   */
  private void initTitleBar() {
    this.setTitleText("信息确认");
    this.setLeftButtonIcon(R.drawable.toparrow_white);
    this.getLeftButton().setOnClickListener(this);
    this.setRightButtonIcon(R.drawable.more);
    this.rightButton = this.getRightButton();
    this.rightButton.setOnClickListener(this);
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.rightButton
        .getLayoutParams();
    lp.setMargins(0, 0, 0, 0);
    this.rightButton.setLayoutParams(lp);
    this.rightButton.setPadding(0, 0, 0, 0);
  }

  /**
   * Looks up every view and registers this activity as the click listener for the rows edited
   * through child screens; onCreate gives the image rows to their helpers instead.
   */
  private void initViews() {

    this.nameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_name_rel);
    this.nameRel.setOnClickListener(this);

    this.headImageView = (ImageView) findViewById(R.id.comfirm_baseinfo_headimage);
    this.headRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_head_rel);

    this.idImageView = (ImageView) findViewById(R.id.comfirm_baseinfo_idimage);
    this.idNameRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_idname_rel);

    this.certifImageView = (ImageView) findViewById(R.id.comfirm_baseinfo_certifimage);
    this.certifRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_certifname_rel);

    this.titleImageView = (ImageView) findViewById(R.id.comfirm_baseinfo_titleimage);
    this.titleRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_titlename_rel);

    this.hospitalRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_hosname_rel);
    this.hospitalRel.setOnClickListener(this);

    this.departRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_departname_rel);
    this.departRel.setOnClickListener(this);

    this.zcRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_zcname_rel);
    this.zcRel.setOnClickListener(this);

    this.goodRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_good_rel);
    this.goodRel.setOnClickListener(this);

    this.experienceRel = (RelativeLayout) findViewById(R.id.comfirm_baseinfo_experience_rel);
    this.experienceRel.setOnClickListener(this);

    this.goodAtLayout = (LinearLayout) findViewById(R.id.goodAt_linear);
    this.goodAtLayout.setOnClickListener(this);
    this.dispearView = (View) findViewById(R.id.view_dispear);
    this.dispearView.setOnClickListener(this);

    this.confirmButton = (Button) findViewById(R.id.comfirm_button);
    this.confirmButton.setOnClickListener(this);

    this.zcLabelText = (TextView) findViewById(R.id.comfirm_baseinfo_Zcname);
    this.nameText = (TextView) findViewById(R.id.comfirm_baseinfo_name);
    this.zcNameText = (TextView) findViewById(R.id.comfirm_baseinfo_zcname);

    this.hospitalText = (TextView) findViewById(R.id.comfirm_baseinfo_hosname);
    this.departText = (TextView) findViewById(R.id.comfirm_baseinfo_departname);
    this.goodAtText = (TextView) findViewById(R.id.comfirm_baseinfo_goodname);
    this.experienceText = (TextView) findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename);

  }

  /**
   * Copies the claim-mode fields into the rows; only the normal claim path uses it, because the
   * fail path fills the rows from the extras directly.
   */
  private void fillClaimedInfo() {
    this.nameText.setText(this.doctorName);
    this.zcNameText.setText(this.title);
    this.hospitalText.setText(this.hospitalName);
    this.departText.setText(this.departName);
    this.goodAtText.setText(this.goodAt);
    this.experienceText.setText(this.info);
  }

  /**
   * Redraws each image from its helper, so images chosen in child activities appear on return; the
   * title view is refreshed only when its helper holds an image.
   */
  protected void refreshImageHelpers() {
    headImageHelper.refreshImageView();
    idImageHelper.refreshImageView();
    certifImageHelper.refreshImageView();
    if (!titleImageHelper.isEmpty()) {
      titleImageHelper.refreshImageView();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    this.refreshImageHelpers();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancels every request tagged with TAG: the detail fetch and both submits. The hint request
    // has its own tag and is not covered.
    DoctorApi.getInstance().cancelRequests(TAG);
  }

  /**
   * Returns RESULT_OK with all four helper states under the same keys onCreate reads, so the
   * caller can pass them back in on a later launch. Both the back key and the left title button
   * end here.
   */
  protected void finishWithImageStates(){
    Intent data = new Intent();
    data.putExtra("headImageState", headImageHelper.saveInstanceState());
    data.putExtra("idImageState", idImageHelper.saveInstanceState());
    data.putExtra("certifImageState", certifImageHelper.saveInstanceState());
    data.putExtra("titleImageState", titleImageHelper.saveInstanceState());
    this.setResult(Activity.RESULT_OK, data);
    this.finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the default finish without a result never runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finishWithImageStates();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    Logger.debug(TAG, "onClick: " + v.getId());
    // A tap that comes too soon after the previous one is dropped before any case runs.
    if (Tools.isFastDoubleClick()) {
      Logger.debug(TAG, "onClick: isFastDoubleClick");
      return;
    }
    Intent intent;
    switch (v.getId()) {
      case R.id.btn_left:
        this.finishWithImageStates();
        break;
      case R.id.btn_right:

        ExitConfirmPopup moreMenuDialog = new ExitConfirmPopup(this);
        moreMenuDialog.setupViews();
        break;

      case R.id.comfirm_baseinfo_headimage:
        StatService.onEvent(this, "claim_comfirm_head", "default", 1);
        // Request code 20 matches the head helper, which receives the picker's result in
        // onActivityResult.
        intent = new Intent(this, SelectPicPopupActivity.class);
        intent.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", true);
        startActivityForResult(intent, 20);
        break;
      // Hospital and department are edited in BaseShortEditActivity with "noRequest" set.
      // onActivityResult picks the reply by result code (4 or 3), not by request code, so the
      // editor has to finish with that code.
      case R.id.comfirm_baseinfo_hosname_rel:
        StatService.onEvent(this, "claim_comfirm_hospital", "default", 1);
        // The current text is read back from the view, so the editor starts from any change
        // already made on this screen.
        String hospitalStr = ((TextView)this.findViewById(R.id.comfirm_baseinfo_hosname)).getText().toString();
        intent = new Intent(this, BaseShortEditActivity.class);
        Bundle hospitalBundle = new Bundle();
        hospitalBundle.putString("string", hospitalStr);
        hospitalBundle.putInt("type", 4);
        hospitalBundle.putBoolean("noRequest", true);
        intent.putExtras(hospitalBundle);
        this.startActivityForResult(intent, 4);
        break;
      case R.id.comfirm_baseinfo_departname_rel:
        StatService.onEvent(this, "claim_comfirm_department", "default", 1);
        String departStr = ((TextView) this.findViewById(R.id.comfirm_baseinfo_departname)).getText().toString();
        intent = new Intent(this, BaseShortEditActivity.class);
        Bundle departBundle = new Bundle();
        departBundle.putString("string", departStr);
        departBundle.putInt("type", 3);
        departBundle.putBoolean("noRequest", true);
        intent.putExtras(departBundle);
        this.startActivityForResult(intent, 3);
        break;
      // The title row serves two modes: in claim mode it edits the work title, in the other mode
      // the work phone.
      case R.id.comfirm_baseinfo_zcname_rel:
        if (this.claimOrAuto){
          StatService.onEvent(this, "claim_comfirm_zhichengname", "default", 1);
          String zcString = ((TextView)this.findViewById(R.id.comfirm_baseinfo_zcname)).getText().toString();

          // Without a title image a text-only editor is used (result 17). With one,
          // MyBasePicUpdateActivity gets the image state and returns it with result 539, so the
          // text and the image are edited together.
          if (titleImageHelper.isEmpty()) {
            intent = new Intent(this, UpdateWorkTitleActivity.class);
            Bundle zcBundle = new Bundle();
            zcBundle.putString("string", zcString);
            intent.putExtras(zcBundle);
            this.startActivityForResult(intent, 17);
          } else {
            intent = new Intent(this, MyBasePicUpdateActivity.class);
            Bundle zcBundle = new Bundle();
            zcBundle.putInt("type", 539);
            zcBundle.putString("string", zcString);
            zcBundle.putBoolean("noRequest", true);
            zcBundle.putBundle("titleImageState", titleImageHelper.saveInstanceState());
            intent.putExtras(zcBundle);
            this.startActivityForResult(intent, 539);
          }
        } else {
          StatService.onEvent(this, "claim_comfirm_workcell", "default", 1);
          String phoneStr = ((TextView)this.findViewById(R.id.comfirm_baseinfo_zcname)).getText().toString();
          intent = new Intent(this, WorkPhoneActivity.class);
          Bundle phoneBundle = new Bundle();
          phoneBundle.putString("string", phoneStr);
          phoneBundle.putInt("type", 537);
          phoneBundle.putBoolean("noRequest", true);
          intent.putExtras(phoneBundle);
          this.startActivityForResult(intent, 537);
        }
        break;
      case R.id.comfirm_baseinfo_good_rel:
        StatService.onEvent(this, "claim_comfirm_goodAt", "default", 1);
        // Good-at is editable only in claim mode and is limited to 200 characters.
        if (this.claimOrAuto) {
          String goodString = ((TextView) this.findViewById(R.id.comfirm_baseinfo_goodname)).getText().toString();

          intent = new Intent(this, BaseLongEditActivity.class);

          Bundle goodBundle = new Bundle();
          goodBundle.putInt("long_edit_from", 16);
          goodBundle.putString("long_edit_title", this.getResources().getString(R.string.my_info_expert));
          goodBundle.putString("long_edit_text", goodString);
          goodBundle.putString("long_edit_hint", this.getResources().getString(R.string.my_info_expert_hint));
          goodBundle.putInt("long_edit_len", 200);

          intent.putExtras(goodBundle);

          this.startActivityForResult(intent, 16);
        }
        break;
      case R.id.comfirm_baseinfo_experience_rel:
        // The experience editor allows 1500 characters and opens in either mode, though
        // isFormComplete checks this row only in claim mode.
        StatService.onEvent(this, "claim_comfirm_experience", "default", 1);
        String experienceString = ((TextView)this.findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename)).getText().toString();
        intent = new Intent(this, BaseLongEditActivity.class);

        Bundle experienceBundle = new Bundle();
        experienceBundle.putInt("long_edit_from", 12);
        experienceBundle.putString("long_edit_title", this.getResources().getString(R.string.my_info_experience));
        experienceBundle.putString("long_edit_text", experienceString);
        experienceBundle.putString("long_edit_hint", this.getResources().getString(R.string.my_info_experience_hint));
        experienceBundle.putInt("long_edit_len", 1500);

        intent.putExtras(experienceBundle);
        this.startActivityForResult(intent, 12);
        break;
      case R.id.comfirm_baseinfo_idname_rel:
        StatService.onEvent(this, "claim_comfirm_id", "default", 1);
        intent = new Intent(this, SelectPicPopupActivity.class);
        intent.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
        startActivityForResult(intent, 21);
        break;
      case R.id.comfirm_baseinfo_certifname_rel:
        StatService.onEvent(this, "claim_comfirm_certif", "default", 1);
        intent = new Intent(this, SelectPicPopupActivity.class);
        intent.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
        startActivityForResult(intent, 22);
        break;
      case R.id.comfirm_baseinfo_titlename_rel:
        StatService.onEvent(this, "claim_comfirm_title", "default", 1);
        intent = new Intent(this, SelectPicPopupActivity.class);
        intent.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
        startActivityForResult(intent, 23);
        break;
      case R.id.comfirm_button:
        StatService.onEvent(this, "claim_comfirm_nextbtn", "default", 1);
        // The normal flow depends on uploaded image URLs. With head, id and certificate uploaded
        // and no title image, this gives true; a title image held locally whose remote URL is
        // still empty gives false.
        if (this.fromSource.equals("")) {
          // Head, id and certificate images are required; the title image only if none is set locally.
          this.submitReady = !Tools.isEmpty(headImageHelper.getRemoteUrls())&&!Tools.isEmpty(idImageHelper.getRemoteUrls())&&!Tools.isEmpty(certifImageHelper.getRemoteUrls())&&(titleImageHelper.isEmpty()||!Tools.isEmpty(titleImageHelper.getRemoteUrls()));
        } else if (this.fromSource.equals("fail")) {
          // The fail flow skips the image check entirely.
          this.submitReady = true;
        }

        // The image check comes before the text check, so a missing image shows the image toast
        // even when text is missing too.
        if (this.submitReady) {
          if (this.isFormComplete(this.claimOrAuto)) {
            // The fail flow submits at once; the normal flow first goes through the hint request.
            if (this.fromSource.equals("fail")) {
              this.submitInfo();
            } else{
              this.requestHintAndImage();
            }
          } else{
            ToastUtil.getInstance().show("请确认所有信息是否已经输入完整");
          }
        }else {
          ToastUtil.getInstance().show("图片校验失败，请重新选择图片");
        }
        break;
      default:
        break;
    }

  }

  /**
   * Clears imgText and hintText, then sends the hint request; its reply goes to
   * HintRequestCallback, which is built with this activity.
   */
  private void requestHintAndImage(){
    imgText="";
    hintText="";

    DoctorDataManager.getInstance().requestHint("launchRequestForHintAndIMG", "4" ,new HintRequestCallback(this));
  }

  /**
   * The dialog is created only once; later calls show the existing one, so useImage and useHint
   * from the first call stay in effect.
   */
  final void showCheckPhoneDialog(String useImage, String useHint){
    if(phoneDialog==null){
      phoneDialog = new CheckPhoneNumberDialog(this, useImage, useHint);
      phoneDialog.setListener(new ClaimPhoneCheckCallback(this));
    }
    phoneDialog.show();
  }

  /**
   * Passes a network state to the phone dialog; does nothing before the dialog exists.
   */
  protected void setProgressShown(boolean show){
    if(phoneDialog!=null){
      phoneDialog.onNetworkResult(show);
    }
  }

  /**
   * A repeat within one second only dismisses the loading view and sends nothing. Otherwise it
   * shows loading and submits the values now in the rows, not the fields set in onCreate.
   */
  final void submitInfo(){
    if (isFastDoubleSubmit()) {
      Logger.debug("dht", "isFastDoubleSubmite");
      dismissLoadingOnDestroy();
    } else {
      Logger.debug("dht", "Not   FastDoubleSubmite");
      showLoading(getResources().getString(R.string.progress_upload));
      // Claim mode sends the full record with the trimmed good-at text and an empty phone, which
      // lands in submitClaimInfo's personalInfo parameter.
      if (this.claimOrAuto) {
        String docId = this.docId;
        String doctorId = this.doctorId;
        String name = this.nameText.getText().toString();
        String headImage = headImageHelper.getRemoteUrls();
        String hospitalName = this.hospitalText.getText().toString();
        String zcname = this.zcNameText.getText().toString();
        String departName = this.departText.getText().toString();
        String phoneNum = "";
        String goodAt = this.goodAtText.getText().toString().trim();
        String workInfo = this.experienceText.getText().toString();
        String idImage = idImageHelper.getRemoteUrls();
        String certifImage = certifImageHelper.getRemoteUrls();
        // The title image is optional, so a missing URL is sent as an empty string.
        if (!Tools.isEmpty(titleImageHelper.getRemoteUrls())) {
          String titleImage = titleImageHelper.getRemoteUrls();
          submitClaimInfo(docId, doctorId, name, headImage, hospitalName, departName,
              zcname, goodAt,phoneNum, workInfo, idImage, certifImage, titleImage);
        } else {
          String titleImage = "";
          submitClaimInfo(docId, doctorId, name, headImage, hospitalName, departName,
              zcname, goodAt,phoneNum, workInfo, idImage, certifImage, titleImage);
        }
      } else {
        // The non-claim path sends the title row's text, which holds the work phone in this mode,
        // as workPhone; the certificate URL goes into the idBackImage slot.
        String docId = this.docId;
        String name = this.nameText.getText().toString();
        String headImage = headImageHelper.getRemoteUrls();
        String hospitalName = this.hospitalText.getText().toString();
        String zcname = this.zcNameText.getText().toString();
        String departName = this.departText.getText().toString();
        String idImage = idImageHelper.getRemoteUrls();
        String certifImage = certifImageHelper.getRemoteUrls();
        if (!Tools.isEmpty(titleImageHelper.getRemoteUrls())) {
          String titleImage = titleImageHelper.getRemoteUrls();
          submitDoctorInfo(docId, name, headImage, hospitalName,departName, zcname,
            idImage, certifImage, titleImage);
        } else {
          String titleImage = "";
          submitDoctorInfo(docId, name, headImage, hospitalName,departName, zcname,
              idImage, certifImage, titleImage);
        }
      }
    }

  }


  /**
   * Sends the non-claim registration tagged with TAG, so onStop can cancel it; SubmitCallback gets
   * the reply together with this activity.
   */
  private void submitDoctorInfo(String docId, String userName, String headImage,
                                 String hospitalName, String departmentName, String workPhone,
                                 String idFrontImage, String idBackImage, String titleImage) {
    DoctorApi.getInstance().claimDoctor(TAG, docId, userName,
      headImage, hospitalName, departmentName,
      workPhone, idFrontImage, idBackImage,
      titleImage, new SubmitCallback(this));

  }


  /**
   * Requires the four common rows, plus good-at and experience in claim mode, to be non-empty.
   * Text is compared without trimming, so a row of only spaces counts as filled, and in non-claim
   * mode an empty experience row still passes.
   */
  private Boolean isFormComplete(boolean isClaimed) {
    boolean isCompleted = true;

    if (isClaimed) {
      if (this.nameText.getText().toString().equals("")
          || this.zcNameText.getText().toString().equals("")
          || this.hospitalText.getText().toString().equals("")
          || this.departText.getText().toString().equals("")
          || this.goodAtText.getText().toString().equals("")
          || this.experienceText.getText().toString().equals("")) {
        isCompleted = false;
      }
    } else {
      if (this.nameText.getText().toString().equals("")
          || this.zcNameText.getText().toString().equals("")
          || this.hospitalText.getText().toString().equals("")
          || this.departText.getText().toString().equals("")) {
        isCompleted = false;
      }
    }

    return isCompleted;

  }




  /**
   * Sends the full claim tagged with TAG. Arguments are positional: the caller's empty phone goes
   * to personalInfo and its work text goes to info.
   */
  private void submitClaimInfo(String docId, String doctorId, String name, String headImage,
      String hospitalName, String departmentName, String title, String goodAt,String personalInfo, String info,
      String idFrontImage, String idBackImage, String titleImage
  ) {

    DoctorApi.getInstance().claimDoctorFull(TAG, docId, doctorId, name, headImage,
        hospitalName, departmentName, title, goodAt,personalInfo, info,
        idFrontImage, idBackImage, titleImage, new SubmitCallback(this));
  }

  /**
   * Every result goes to all four image helpers first; the text rows are then updated by result
   * code alone. The request code is not checked, so a result code of 4 from any child sets the
   * hospital text.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.debug(TAG, String.format("onActivityResult %s %s %s",
        requestCode, resultCode, data));

    headImageHelper.onActivityResult(requestCode, resultCode, data);
    idImageHelper.onActivityResult(requestCode, resultCode, data);
    certifImageHelper.onActivityResult(requestCode, resultCode, data);
    titleImageHelper.onActivityResult(requestCode, resultCode, data);

    // Result 24 carries the good-at choices. The two parts are joined with a comma only when both
    // are non-empty: "A" and "B" give "A,B", "A" and "" give "A", null and "B" give "B".
    // goodAtResponse is updated only when a custom part is present.
    if (resultCode == 24) {
      String temType = "";
      String goodAtDefinedTemp = data.getExtras().getString("good_at_defined");
      String goodAtCustomTemp = data.getExtras().getString("good_at_custom");

      if (goodAtDefinedTemp != null) {
        this.goodAtDefined = goodAtDefinedTemp;
        temType = this.goodAtDefined;
      }

      if (goodAtCustomTemp != null) {

        this.goodAtCustom = goodAtCustomTemp;

        if (temType.length() > 0 && this.goodAtCustom.length() > 0) {
          temType = temType + ",";
        }

        temType = temType + this.goodAtCustom;

        this.goodAtResponse.setGoodAtDisease(temType);
        this.goodAtResponse.setCustom(this.goodAtCustom);
      }

      // If neither part came back, the row is cleared to "".
      this.goodAtText.setText(temType);

    } else if (resultCode == 4) {
      if (data != null) {
        String str = data.getStringExtra("string");
        this.hospitalText.setText(str);
      }
    } else if (resultCode == 3) {
      if (data != null) {
        String str = data.getStringExtra("string");
        this.departText.setText(str);
      }
    }
    else if (resultCode == 537) {
      if (data != null) {
        String str = data.getStringExtra("string");
        ((TextView) this.findViewById(R.id.comfirm_baseinfo_zcname)).setText(str);
      }
    }
    else if (resultCode == 539) {
      if (data != null) {
        // The title image state is restored only when the editor sent one; the title text from
        // "title" is applied either way.
        if (data.hasExtra("titleImageState")) {
          titleImageHelper.restoreInstanceState(data.getBundleExtra("titleImageState"));
          this.titleImageHelper.refreshImageView();
        }

        String str = data.getStringExtra("title");
        ((TextView) this.findViewById(R.id.comfirm_baseinfo_zcname)).setText(str);
      }
    }
    else if (resultCode == 16) {
      if (data != null) {
        String str = data.getStringExtra("long_edit_text");
        ((TextView) this.findViewById(R.id.comfirm_baseinfo_goodname)).setText(str);
      }

    }
    else if (resultCode == 12) {
      if (data != null) {
        String str = data.getStringExtra("long_edit_text");
        ((TextView) this.findViewById(R.id.comfirm_baseinfo_comfirm_baseinfo_Experiencename)).setText(str);
      }
    }else if(resultCode == 17){
      // The text-only title editor returns its text under "string", whereas result 539 uses
      // "title".
      if (data != null) {
        Bundle bundle = data.getExtras();
        String str = bundle.getString("string");
        ((TextView) this.findViewById(R.id.comfirm_baseinfo_zcname)).setText(str);
      }
    }

  }

  /**
   * Reloads both good-at parts from goodAtResponse, replacing whatever onActivityResult stored.
   */
  final void restoreGoodAt(){
    this.goodAtCustom = this.goodAtResponse.getCustom();
    this.goodAtDefined = this.goodAtResponse.getGoodAtDisease();
  }

  /**
   * Requests the good-at detail tagged with TAG, so onStop cancels it; GoodAtDetailCallback gets
   * the reply together with this activity.
   */
  private void fetchDoctorDetail() {
    DoctorService.getInstance().fetchGoodAt(TAG, "", new GoodAtDetailCallback(this));
  }

  // A submit less than one second after the previous one counts as a repeat and is not recorded.
  public static boolean isFastDoubleSubmit() {
    long millis = System.currentTimeMillis();
    long timeD = millis - lastSubmitTime;

    Logger.debug("dht", "确认页面提交时间间隔为：" + timeD);
    // With lastSubmitTime at 10000, a call at 10400 gives 400 and counts as a repeat; a call at
    // 11200 gives 1200, passes and stores 11200. A zero or negative gap, such as after a clock
    // change, does not count as a repeat.
    if (0 < timeD && timeD < 1000) {
      return true;
    }
    lastSubmitTime = millis;
    return false;
  }

}
