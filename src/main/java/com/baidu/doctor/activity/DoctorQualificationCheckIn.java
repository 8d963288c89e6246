/*
 * Collects the doctor's qualification details for the final check-in step and submits them through
 * DoctorService: up to three number parts typed into restricted fields, plus pictures chosen
 * through three upload pickers. onCreate first reads '|'-separated texts from OuterConfigManager
 * into fields. initViews then builds the views and pickers and applies those texts, and only after
 * that does the launching intent set activityFrom and whether the zhiyezheng pictures (pic3Url,
 * pic4Url) are required. A picture tap opens CommonShadeActivity, whose result starts the matching
 * picker, and the picker's own result (request 20) is routed by selectedPicker. Submit checks the
 * network, then validateInput builds idCardNo and checks the other fields before sending.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorService;
import com.common.util.Tools;

public class DoctorQualificationCheckIn extends BaseTitleActivity implements View.OnClickListener {
   private final String TAG = DoctorQualificationCheckIn.class.getSimpleName();
   /**
    * Built by validateInput from the three inputs. The values below start empty, and licenseNo,
    * licenseName and, when needZhiyezheng is set, pic3Url and pic4Url must all be non-empty for
    * validateInput to pass.
    */
   String idCardNo = "";
   String licenseNo = "";
   String licenseName = "";
   String pic1Url = "";
   String pic2Url = "";
   String pic3Url = "";
   String pic4Url = "";
   private CommonConfirmDialog confirmDialog = null;
   private ImageView firstPicView;
   private ImageView secondPicView;
   private ImageView thirdPicView;
   private EditText firstInput;
   private EditText secondInput;
   private EditText thirdInput;
   private RelativeLayout firstLayout;
   private RelativeLayout secondLayout;
   private RelativeLayout thirdLayout;
   private Button submitButton;
   private ImageUploadRequest firstPicker;
   private ImageUploadRequest secondPicker;
   private ImageUploadRequest thirdPicker;
   private final int stepFirst = 0;
   private final int stepSecond = 1;
   private final int stepThird = 2;
   /**
    * Which picker (0, 1 or 2) the last picture tap chose. onActivityResult uses it to route
    * request 20, since all three pickers share that code.
    */
   private int selectedPicker = 0;
   /**
    * Set only through updateSubmitButton; when true, validateInput also needs pic3Url and pic4Url.
    */
   private boolean needZhiyezheng = false;
   /**
    * 51 is also the default when the intent lacks this extra, but without any extras the switch in
    * onCreate never runs and fromSecondStep stays false.
    */
   int activityFrom = 51;
   /** Set when the step was opened by the second check-in step (51). */
   boolean fromSecondStep = false;
   private String firstHint;
   private String secondHint;
   private String thirdHint;
   private String fourthHint;
   private String secondTitle = "";
   private String confirmMessage = "";
   private String thirdTitle = "";
   private String thirdSubtitle = "";
   private String zhiyezhengTip = "";
   private String zhiyezhengHint = "";
   private String extraText = "";

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.check_in_final);
      // Every text is reset so that a missing or short config leaves it empty, and
      // applyHintsToViews then keeps the layout's own texts.
      this.firstHint = "";
      this.secondHint = "";
      this.thirdHint = "";
      this.fourthHint = "";
      this.confirmMessage = "";
      this.thirdTitle = "";
      this.thirdSubtitle = "";
      this.zhiyezhengTip = "";
      this.zhiyezhengHint = "";
      this.extraText = "";
      // the configured hints are lists of texts separated by '|'
      String secondHint = OuterConfigManager.getInstance().getConfig().confData.tips.AuthSecond.hint;
      if(!TextUtils.isEmpty(secondHint)) {
         // With fewer than six parts nothing is taken. For example "T|a|b|c|d|M" gives secondTitle
         // T, the input hints a, b, c, the fourth hint d and confirmMessage M, and parts past the
         // sixth are ignored. The local secondHint shadows the field, hence the explicit this.
         String[] hints = secondHint.split("\\|");
         if(hints.length >= 6) {
            this.secondTitle = hints[0];
            this.firstHint = hints[1];
            this.secondHint = hints[2];
            this.thirdHint = hints[3];
            this.fourthHint = hints[4];
            this.confirmMessage = hints[5];
         }
      }

      String hint = OuterConfigManager.getInstance().getConfig().confData.tips.AuthThird.hint;
      if(!TextUtils.isEmpty(hint)) {
         String[] _hint = hint.split("\\|");
         // Needs at least 8 parts. The sample tips are written into static AppConstants fields,
         // so they stay in place after this activity is gone.
         if(_hint.length >= 8) {
            this.thirdTitle = _hint[0];
            this.thirdSubtitle = _hint[1];
            this.zhiyezhengTip = _hint[2];
            this.extraText = _hint[3];
            AppConstants.sampleTip1 = _hint[4];
            AppConstants.sampleTip2 = _hint[5];
            AppConstants.sampleTip3 = _hint[6];
            this.zhiyezhengHint = _hint[7];
         }
      }

      String hintImg = OuterConfigManager.getInstance().getConfig().confData.tips.AuthThird.imageUrl;
      if(!TextUtils.isEmpty(hintImg)) {
         // Needs three parts, stored as the three sample image addresses; with fewer, the static
         // values keep whatever they held before.
         String[] _hintImg = hintImg.split("\\|");
         if(_hintImg.length >= 3) {
            AppConstants.sampleImage1 = _hintImg[0];
            AppConstants.sampleImage2 = _hintImg[1];
            AppConstants.sampleImage3 = _hintImg[2];
         }
      }

      // Views must exist before the intent is read. This order also lets the intent's choice of
      // tv_authstart text replace the one applyHintsToViews set.
      this.initViews();
      if(this.getIntent() != null && this.getIntent().getExtras() != null) {
         Bundle bundle = this.getIntent().getExtras();
         this.activityFrom = bundle.getInt("activity_from", 51);
         // When true the tip text is shown, otherwise the hint text; an empty configured text
         // leaves the current one in place.
         boolean needZhiyezheng = bundle.getBoolean("need_zhiyezheng", false);
         if(needZhiyezheng) {
            if(!TextUtils.isEmpty(this.zhiyezhengTip)) {
               ((TextView)this.findViewById(R.id.tv_authstart)).setText(this.zhiyezhengTip);
            }
         } else if(!TextUtils.isEmpty(this.zhiyezhengHint)) {
            ((TextView)this.findViewById(R.id.tv_authstart)).setText(this.zhiyezhengHint);
         }

         // Every case sets the button and flag the same way. The cases differ only in the stats
         // event, only 51 marks fromSecondStep, and unknown values log no event.
         switch(this.activityFrom) {
         case 51:
            this.fromSecondStep = true;
            this.updateSubmitButton(true, needZhiyezheng);
            StatsManager.getInstance().onEventWithSession(this, "checkin_third_show_from_second");
            break;
         case 56:
            this.updateSubmitButton(true, needZhiyezheng);
            StatsManager.getInstance().onEventWithSession(this, "checkin_third_show_from_apt");
            break;
         case 57:
            this.updateSubmitButton(true, needZhiyezheng);
            StatsManager.getInstance().onEventWithSession(this, "checkin_third_show_from_patient");
            break;
         case 400:
            this.updateSubmitButton(true, needZhiyezheng);
            StatsManager.getInstance().onEventWithSession(this, "checkin_third_show_from_my");
            break;
         default:
            this.updateSubmitButton(true, needZhiyezheng);
         }

      }
   }

   private void initViews() {
      this.setTitle(R.string.title_par_step3);
      this.findViewById(R.id.btn_submit).setOnClickListener(this);
      this.firstInput = (EditText)this.findViewById(R.id.first_input);
      // Each number field accepts only the characters listed in input_id_number_limit.
      this.firstInput.setKeyListener(DigitsKeyListener.getInstance(this.getString(R.string.input_id_number_limit)));
      this.secondInput = (EditText)this.findViewById(R.id.second_input);
      this.secondInput.setKeyListener(DigitsKeyListener.getInstance(this.getString(R.string.input_id_number_limit)));
      this.thirdInput = (EditText)this.findViewById(R.id.third_input);
      this.thirdInput.setKeyListener(DigitsKeyListener.getInstance(this.getString(R.string.input_id_number_limit)));
      this.firstPicView = (ImageView)this.findViewById(R.id.first_pic_upload);
      this.secondPicView = (ImageView)this.findViewById(R.id.second_pic_view);
      this.thirdPicView = (ImageView)this.findViewById(R.id.third_pic_view);
      this.firstLayout = (RelativeLayout)this.findViewById(R.id.first_pic_upload_layout);
      this.firstLayout.setOnClickListener(this);
      this.secondLayout = (RelativeLayout)this.findViewById(R.id.second_pic_layout);
      this.secondLayout.setOnClickListener(this);
      this.thirdLayout = (RelativeLayout)this.findViewById(R.id.third_pic_layout);
      this.thirdLayout.setOnClickListener(this);
      // Each picker is bound to one ImageView, so the pickers are built after the views are found.
      this.initFirstPicker();
      this.initSecondPicker();
      this.initThirdPicker();
      this.applyHintsToViews();
   }

   private void applyHintsToViews() {
      if(!TextUtils.isEmpty(this.secondTitle)) {
         ((TextView)this.findViewById(R.id.tv_certif_top_title)).setText(this.secondTitle);
      }

      if(!TextUtils.isEmpty(this.firstHint)) {
         this.firstInput.setHint(this.firstHint);
      }

      if(!TextUtils.isEmpty(this.secondHint)) {
         this.secondInput.setHint(this.secondHint);
      }

      if(!TextUtils.isEmpty(this.thirdHint)) {
         this.thirdInput.setHint(this.thirdHint);
      }

      if(!TextUtils.isEmpty(this.fourthHint)) {
         ((TextView)this.findViewById(R.id.input_dense_id)).setHint(this.fourthHint);
      }

      if(!TextUtils.isEmpty(this.thirdTitle)) {
         ((TextView)this.findViewById(R.id.tv_title_zhiyezheng)).setText(this.thirdTitle);
      }

      if(!TextUtils.isEmpty(this.thirdSubtitle)) {
         ((TextView)this.findViewById(R.id.tv_sub_title_zhiyezheng)).setText(this.thirdSubtitle);
      }

      if(!TextUtils.isEmpty(this.zhiyezhengTip)) {
         ((TextView)this.findViewById(R.id.tv_authstart)).setText(this.zhiyezhengTip);
      }

      if(!TextUtils.isEmpty(this.extraText)) {
         ((TextView)this.findViewById(R.id.tv_check_in_info)).setText(this.extraText);
      }

   }

   private void initThirdPicker() {
      // Request code 20 matches the case onActivityResult routes by selectedPicker. This picker
      // uses file path "titlebig", while the other two use "certifbig".
      this.thirdPicker = new ImageUploadRequest(20, this.thirdPicView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
      this.thirdPicker.setProcessing(true);
      this.thirdPicker.setFilePath("titlebig");
      this.thirdPicker.setPlaceholder(R.drawable.add_pic);
      this.thirdPicker.setFailureImage(R.drawable.add_pic);
      // Each picker reports to its own listener class, which receives this activity.
      this.thirdPicker.setListener(new ThirdPicUploadListener(this));
      this.thirdPicker.refreshImageView();
   }

   private void initSecondPicker() {
      this.secondPicker = new ImageUploadRequest(20, this.secondPicView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
      this.secondPicker.setProcessing(true);
      this.secondPicker.setFilePath("certifbig");
      this.secondPicker.setPlaceholder(R.drawable.add_pic);
      this.secondPicker.setFailureImage(R.drawable.add_pic);
      this.secondPicker.setListener(new SecondPicUploadListener(this));
      this.secondPicker.refreshImageView();
   }

   private void initFirstPicker() {
      this.firstPicker = new ImageUploadRequest(20, this.firstPicView, this, SelectPicPopupActivity.class, AppConstants.disabledFlag);
      this.firstPicker.setProcessing(true);
      this.firstPicker.setFilePath("certifbig");
      this.firstPicker.setPlaceholder(R.drawable.add_pic);
      this.firstPicker.setFailureImage(R.drawable.add_pic);
      this.firstPicker.setListener(new FirstPicUploadListener(this));
      this.firstPicker.refreshImageView();
   }

   /**
    * Every call shown passes true for showFinal, so the button is always relabelled, made visible
    * (0 is View.VISIBLE) and given this listener. showZhiyezheng is copied into needZhiyezheng.
    */
   private void updateSubmitButton(boolean showFinal, boolean showZhiyezheng) {
      this.submitButton = (Button)this.findViewById(R.id.btn_submit);
      if(showFinal) {
         this.submitButton.setText(this.getResources().getString(R.string.btn_txt_submit));
         this.submitButton.setVisibility(0);
         this.submitButton.setOnClickListener(this);
      }

      if(showZhiyezheng) {
         this.needZhiyezheng = true;
      } else {
         this.needZhiyezheng = false;
      }

   }

   public void onClick(View v) {
      // Taps that follow the previous one too quickly are ignored. The bundle only carries
      // activity_from for the shade screens.
      if(!Tools.isFastDoubleClick()) {
         Bundle bundle = new Bundle();
         switch(v.getId()) {
         case R.id.btn_submit:
            // When offline, only the network toast shows and no field is checked.
            if(Tools.isNetworkAvailable()) {
               if(this.validateInput()) {
                  this.submitCheckIn();
               }
            } else {
               ToastUtil.getInstance().showRes(R.string.wrong_network);
            }
            break;
         case R.id.first_pic_upload_layout:
            // The picture is not picked yet: the shade screen opens with request 53, and its
            // result starts firstPicker. selectedPicker is recorded so the later request-20 result
            // reaches this picker.
            Intent thisIntent = new Intent(this, CommonShadeActivity.class);
            bundle.putInt("activity_from", 53);
            thisIntent.putExtras(bundle);
            this.startActivityForResult(thisIntent, 53);
            this.selectedPicker = 0;
            break;
         case R.id.second_pic_layout:
            // Same flow with request 54 for secondPicker.
            thisIntent = new Intent(this, CommonShadeActivity.class);
            bundle.putInt("activity_from", 54);
            thisIntent.putExtras(bundle);
            this.startActivityForResult(thisIntent, 54);
            this.selectedPicker = 1;
            break;
         case R.id.third_pic_layout:
            // Same flow with request 55 for thirdPicker.
            thisIntent = new Intent(this, CommonShadeActivity.class);
            bundle.putInt("activity_from", 55);
            thisIntent.putExtras(bundle);
            this.startActivityForResult(thisIntent, 55);
            this.selectedPicker = 2;
            break;
         case R.id.btn_right:
            this.showConfirmDialog();
         }

      }
   }

   private void submitCheckIn() {
      // The parts form the department's phone ("area-number[-extension]"), then the three
      // pictures as big and small addresses; this step picks no title.
      DoctorService.getInstance().submitAutoUserInfo(this.TAG, this.idCardNo, this.licenseNo, this.licenseName, this.pic1Url, this.pic2Url, this.pic3Url, this.pic4Url, "", new QualificationSubmitCallback(this));
   }

   /**
    * Returns true only when all checks pass, and each failure shows a toast for the first failing
    * check. idCardNo is rebuilt on each call: for example "010", "1234567" and "" give
    * "010-1234567", and a third part "89" gives "010-1234567-89".
    */
   private boolean validateInput() {
      boolean ret = false;
      String first = this.firstInput.getText().toString();
      String second = this.secondInput.getText().toString();
      String third = this.thirdInput.getText().toString();
      if(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
         this.idCardNo = first + "-" + second;
         if(!TextUtils.isEmpty(third)) {
            this.idCardNo = this.idCardNo + "-" + third;
         }

         // licenseNo and licenseName are not read from any view here, so they must already be
         // filled before submit.
         if(!TextUtils.isEmpty(this.licenseNo) && !TextUtils.isEmpty(this.licenseName)) {
            // The zhiyezheng pictures are required only when the launching intent asked for them.
            if(this.needZhiyezheng && (TextUtils.isEmpty(this.pic3Url) || TextUtils.isEmpty(this.pic4Url))) {
               this.showToast(this.getString(R.string.input_none_zhiyezheng));
            } else {
               ret = true;
            }
         } else {
            this.showToast(this.getString(R.string.input_none_author));
         }
      } else {
         this.showToast(this.getString(R.string.input_none_authinfo));
      }

      return ret;
   }

   private void showConfirmDialog() {
      // A new dialog is made on each call and replaces the reference that onDestroy dismisses. The
      // configured confirmMessage takes priority over the built-in text.
      this.confirmDialog = new CommonConfirmDialog(this);
      if(!TextUtils.isEmpty(this.confirmMessage)) {
         this.confirmDialog.setContent(this.confirmMessage);
      } else {
         this.confirmDialog.setContent(this.getString(R.string.confirm_exit_final));
      }

      this.confirmDialog.setListener(new ExitConfirmListener(this));
      // A dialog for a finishing activity could not attach its window, so it is skipped then.
      if(!this.isFinishing()) {
         this.confirmDialog.show();
      }

   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results without data, such as a cancelled screen, are dropped, so no picker is started.
      if(data != null) {
         switch(requestCode) {
         // The result of a picker's own selection. It is routed by selectedPicker because all
         // three pickers share request 20.
         case 20:
            switch(this.selectedPicker) {
            case 0:
               this.firstPicker.onActivityResult(requestCode, resultCode, data);
               break;
            case 1:
               this.secondPicker.onActivityResult(requestCode, resultCode, data);
               break;
            case 2:
               this.thirdPicker.onActivityResult(requestCode, resultCode, data);
            }
            break;
         // The shade screen has closed, so picking starts for the picker tied to this request
         // code.
         case 53:
            this.firstPicker.pickImage();
            break;
         case 54:
            this.secondPicker.pickImage();
            break;
         case 55:
            this.thirdPicker.pickImage();
         }
      }

   }

   protected void onDestroy() {
      // Dismissing here keeps an open dialog from outliving the activity's window. The loading
      // indicator is also cleared before the base teardown.
      if(this.confirmDialog != null) {
         this.confirmDialog.dismiss();
      }

      this.confirmDialog = null;
      this.dismissLoadingOnDestroy();
      super.onDestroy();
   }
}
