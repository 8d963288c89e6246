/*
 * Collects four certification images (head, ID, certificate and title), each handled by its own
 * ImageUploadRequest with request codes 20 to 23. The intent extras decide between claim mode and
 * the other mode, and that choice fixes which doctor fields are forwarded. The next button is
 * enabled only while the head, ID and certificate images are all present; the title image is
 * optional. Clicking it queues an upload task for each changed image behind a progress dialog. If
 * nothing needs uploading, submitIfAllUploaded opens the confirm screen with request code 24
 * straight away. Every activity result is handed to all four uploaders, and the states returned
 * from the confirm screen are restored into them.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.photo.TaskQueue;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

public class ClaimDoctorUploadResActivity extends BaseTitleActivity implements View.OnClickListener {

    public final static String TAG = ClaimDoctorUploadResActivity.class.getSimpleName();

    /**
     * 认证按钮
     */
    private Button uploadButton;

    private ImageView headImageView;
    private ImageView idImageView;
    private ImageView certifImageView;
    private ImageView titleImageView;

    private ImageUploadRequest headUploader;
    private ImageUploadRequest certifUploader;
    private ImageUploadRequest titleUploader;
    private ImageUploadRequest idUploader;

    /**
     * 是否是认领医生
     */
    private boolean isClaimMode = false;
    /**
     * These default to "" but are overwritten by Bundle.getString, which returns null for a
     * missing key.
     */
    private String userId = "";
    private String doctorId = "";
    private String doctorName = "";
    private String hospitalPhone = "";
    private String hospitalName = "";
    private String departName = "";
    // 认领医生相关数据
    private String headServerUrl = "";
    private String doctorTitle = "";
    private String goodAt = "";
    private String info = "";
    private int isDefaultPic = 0;
    /**
     * Head image local path recorded at submit time, compared by isHeadChanged after the confirm
     * screen returns.
     */
    private String lastHeadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_uploadres);
        setTitleText("上传认证资料");
        setLeftButtonIcon(R.drawable.toparrow_white);

        TextView upload_red_word = (TextView)findViewById(R.id.upload_red_word);
        String upload_red_word_content = ClaimDoctorUploadResActivity.this.getResources().getString(R.string.claim_title_describe);
        // Html.fromHtml is used so the resource string may carry markup such as colored text.
        upload_red_word.setText(Html.fromHtml(upload_red_word_content));

        getLeftButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
        setRightButtonText("示例");
        uploadButton = (Button)findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(this);

        // image views
        headImageView = (ImageView)findViewById(R.id.upload_id_blank);
        idImageView = (ImageView)findViewById(R.id.upload_id_image);
        certifImageView = (ImageView)findViewById(R.id.upload_certif_image);
        titleImageView = (ImageView)findViewById(R.id.upload_title_image);

        // get intent info
        Bundle bundle = getIntent().getExtras();
        // The "id" extra becomes userId in both modes; in the non-claim branch it also becomes
        // doctorId.
        userId = bundle.getString("id");
        isClaimMode = bundle.getBoolean("claimOrAuto");
        if (isClaimMode) {
            doctorId = bundle.getString("dortorid");
            headServerUrl = bundle.getString("headServerUrl");
            doctorName = bundle.getString("doctorName");
            doctorTitle = bundle.getString("title");
            hospitalName = bundle.getString("hospitalName");
            departName = bundle.getString("departName");
            goodAt = bundle.getString("goodAt");
            info = bundle.getString("info");
            // getInt yields 0 when the key is absent, which counts as "not a default picture" for
            // the check below.
            isDefaultPic = bundle.getInt("isDefaultPic");
        } else {
            doctorId = bundle.getString("id");
            doctorName = bundle.getString("doctorName");
            hospitalPhone = bundle.getString("hospitalPhone");
            hospitalName = bundle.getString("hospitalName");
            departName = bundle.getString("departName");
        }

        // init uploader
        String requstFailMsg = getResources().getString(R.string.request_fail);
        // Only the head uploader enables cropping and receives AppConstants.enabledFlag; the other
        // three are created with disabledFlag.
        headUploader = new ImageUploadRequest(20, headImageView, this,
                SelectPicPopupActivity.class, AppConstants.enabledFlag);
        headUploader.setNeedCrop(true);
        headUploader.setFilePath("head");
        headUploader.setErrorMessage(requstFailMsg);
        // The server head image is shown only in claim mode with a non-empty URL and isDefaultPic
        // 0. The same URL is passed three times, joined by "|".
        if (!Tools.isEmpty(headServerUrl) && isDefaultPic == 0) {
            headUploader.setRemoteUrls(headServerUrl + "|" + headServerUrl + "|" + headServerUrl);
            headUploader.refreshImageView();
        }
        headImageView.setOnClickListener(headUploader.getClickListener());

        idUploader = new ImageUploadRequest(21, idImageView, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        idUploader.setFilePath("idbig");
        idUploader.setErrorMessage(requstFailMsg);
        // For ID, certificate and title the click listener sits on the wrapping RelativeLayout,
        // whereas the head listener sits on the ImageView itself.
        RelativeLayout id_imageView_wrap = (RelativeLayout)findViewById(R.id.upload_id);
        id_imageView_wrap.setOnClickListener(idUploader.getClickListener());

        certifUploader = new ImageUploadRequest(22, certifImageView, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        certifUploader.setFilePath("certifbig");
        certifUploader.setErrorMessage(requstFailMsg);
        RelativeLayout certif_imageView_wrap = (RelativeLayout)findViewById(R.id.upload_certif);
        certif_imageView_wrap.setOnClickListener(certifUploader.getClickListener());

        titleUploader = new ImageUploadRequest(23, titleImageView, this,
                SelectPicPopupActivity.class, AppConstants.disabledFlag);
        titleUploader.setFilePath("titlebig");
        titleUploader.setErrorMessage(requstFailMsg);
        RelativeLayout title_imageView_wrap = (RelativeLayout)findViewById(R.id.upload_title);
        title_imageView_wrap.setOnClickListener(titleUploader.getClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNextButton();
    }

    /**
     * Recomputes the button state from the three required uploaders and returns it, so onClick can
     * reuse the check. The text color is set only in the enabled branch; a disabled button keeps
     * whichever color it last had.
     */
    private boolean updateNextButton() {
        boolean isEnable = false;
        if (headUploader.isEmpty() || idUploader.isEmpty() || certifUploader.isEmpty()) {
            // 按钮不可用
            isEnable = false;
            uploadButton.setClickable(false);
            uploadButton.setBackgroundResource(R.drawable.button2_b_88);
        } else {
            // 按钮可用
            isEnable = true;
            uploadButton.setClickable(true);
            uploadButton.setBackgroundResource(R.drawable.button2_a_88);
            uploadButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return isEnable;
    }

    protected boolean submitIfAllUploaded() {
        // Head, ID and certificate must each have remote URLs. The title passes either when no
        // local image was picked or when it also has a remote URL. For example, a title picked but
        // not yet uploaded has a local path and no remote URL, so the method returns false.
        if (!Tools.isEmpty(headUploader.getRemoteUrls())
                && !Tools.isEmpty(idUploader.getRemoteUrls())
                && !Tools.isEmpty(certifUploader.getRemoteUrls())
                && (Tools.isEmpty(titleUploader.getLocalPathBig()) || !Tools.isEmpty(titleUploader.getRemoteUrls()))) {
            Logger.debug(TAG, "all image uploaded !");
            // Remembering the head path lets onActivityResult redraw the head only when the user
            // picked a different image after returning.
            lastHeadUrl = headUploader.getLocalPathBig();

            Intent intent = new Intent(
                    ClaimDoctorUploadResActivity.this,
                    ClaimDoctorComfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", userId);
            // Each uploader's state travels to the confirm screen under its own key, and those
            // same keys are read back in onActivityResult.
            bundle.putBundle("headImageState", headUploader.saveInstanceState());
            bundle.putBundle("idImageState", idUploader.saveInstanceState());
            bundle.putBundle("certifImageState", certifUploader.saveInstanceState());
            bundle.putBundle("titleImageState", titleUploader.saveInstanceState());
            bundle.putBoolean("claimOrAuto", isClaimMode);

            if (isClaimMode) {
                bundle.putString("doctorid", doctorId);
                bundle.putString("doctorName", doctorName);
                bundle.putString("title", doctorTitle);
                bundle.putString("hospitalName", hospitalName);
                bundle.putString("departName", departName);
                bundle.putString("goodAt", goodAt);
                bundle.putString("info", info);
            } else {
                bundle.putString("doctorid", doctorId);
                bundle.putString("doctorName", doctorName);
                bundle.putString("hospitalPhone", hospitalPhone);
                bundle.putString("hospitalName", hospitalName);
                bundle.putString("departName", departName);
            }
            intent.putExtras(bundle);
            // Request code 24 is the one onActivityResult checks before restoring the uploader
            // states.
            startActivityForResult(intent,
                    24);
        } else {
            Logger.debug(TAG, "some image not uploaded !");
            Logger.debug(TAG, String.format("Image Urls: %s, %s, %s, %s", headUploader.getRemoteUrls(),
                    idUploader.getRemoteUrls(), certifUploader.getRemoteUrls(), titleUploader.getRemoteUrls()));
            return false;
        }
        // True means the confirm screen was started; false means some required image had no remote
        // URL.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press that follows too quickly after the previous one is consumed, so the
                // screen is not closed twice.
                if (Tools.isFastDoubleClick()) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // All clicks share one fast-double-click guard, so a rapid second tap on any control is
        // dropped.
        if (Tools.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.txt_right:
                StatService.onEvent(ClaimDoctorUploadResActivity.this, "claim_uploadres_case", "default", 1);
                openSample();
                break;
            case R.id.upload_button:
                StatService.onEvent(ClaimDoctorUploadResActivity.this, "claim_uploadres_nextbtn", "default", 1);
                // 进入下一步
                if (!Tools.isNetworkAvailable()) {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                } else {
                    // The required images are checked again at click time, and the toast below
                    // explains a refusal.
                    Boolean isButtonEnable = updateNextButton();
                    Logger.debug(TAG, "upload_button Clicked: " + isButtonEnable);
                    if (isButtonEnable) {
                        // Only uploaders whose image changed get a task, enqueued in the order
                        // head, ID, certificate, title.
                        final TaskQueue taskQueue = new TaskQueue();

                        if (headUploader.isChanged()) {
                            taskQueue.enqueue(headUploader.createTask());
                        }
                        if (idUploader.isChanged()) {
                            taskQueue.enqueue(idUploader.createTask());
                        }
                        if (certifUploader.isChanged()) {
                            taskQueue.enqueue(certifUploader.createTask());
                        }
                        if (titleUploader.isChanged()) {
                            taskQueue.enqueue(titleUploader.createTask());
                        }
                        taskQueue.setListener(new UploadCallback(ClaimDoctorUploadResActivity.this));

                        String progressTitle = getResources().getString(R.string.progress_upload);
                        // progressDialog is an inherited field. It is made non-cancelable so the
                        // user cannot dismiss it while the queue runs.
                        progressDialog = new CustomProgressDialog(ClaimDoctorUploadResActivity.this, progressTitle);
                        progressDialog.setCancelable(false);

                        // Completion of started tasks is reported to UploadCallback, so the direct
                        // submit here runs only when startTasks returns false.
                        if (!taskQueue.startTasks(progressDialog)) {
                            // 全部图片都已上传
                            submitIfAllUploaded();
                            Logger.info("dht", "tryGoToNext() !taskQueue.startAll(pd)");
                        }
                    } else {
                        ToastUtil.getInstance().show("必填图片不能为空！");
                    }
                }

                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    // 打开完整示例页面
    private void openSample() {
        Intent it = new Intent(this, ShowSampleAllActivity.class);
        startActivity(it);
        // The sample screen opens with zoom-in and zoom-out transitions instead of the default
        // animation.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, String.format("onActivityResult %s %s %s", requestCode, resultCode, data));

        // Each uploader was built with its own request code from 20 to 23, so passing every result
        // to all four leaves the matching to ImageUploadRequest.
        headUploader.onActivityResult(requestCode, resultCode, data);
        idUploader.onActivityResult(requestCode, resultCode, data);
        certifUploader.onActivityResult(requestCode, resultCode, data);
        titleUploader.onActivityResult(requestCode, resultCode, data);

        // A null data Intent (for example when the confirm screen returns without data) skips
        // restoring, and the current images stay as they are.
        if (requestCode == 24 && data != null) {
            headUploader.restoreInstanceState(data.getBundleExtra("headImageState"));
            idUploader.restoreInstanceState(data.getBundleExtra("idImageState"));
            certifUploader.restoreInstanceState(data.getBundleExtra("certifImageState"));
            titleUploader.restoreInstanceState(data.getBundleExtra("titleImageState"));
            // The head is redrawn only if its path differs from lastHeadUrl. The ID and
            // certificate are always redrawn, and the optional title only when it has an image.
            if (isHeadChanged()) {
                headUploader.refreshImageView();
            }
            idUploader.refreshImageView();
            certifUploader.refreshImageView();
            if (!titleUploader.isEmpty()) {
                titleUploader.refreshImageView();
            }
        }

        // The button is re-evaluated after every result, because both picking an image and
        // restoring state can change which required images exist.
        updateNextButton();
    }

    private Boolean isHeadChanged() {
        // A null head path counts as unchanged. If lastHeadUrl is "a.jpg" and the head path is now
        // "b.jpg", the result is true.
        if (headUploader.getLocalPathBig() != null) {
            return !headUploader.getLocalPathBig().equals(lastHeadUrl);
        }
        return false;
    }

}
