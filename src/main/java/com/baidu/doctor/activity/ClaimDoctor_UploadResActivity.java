/*
 * Third step of the claim flow: the user supplies a head photo plus ID, certificate and optional
 * title images, uploads the changed ones, and moves on to confirmation. onCreate reads doctor
 * details from the intent using one of two key sets chosen by claimOrAuto. It also wires four
 * ImageUploadRequest objects, with request codes 20 to 23, to their views. Submitting queues
 * upload tasks for changed images, and goes straight to goToNextStep when startTasks returns
 * false. Picker results, and image state handed back from the confirm screen under request code
 * 24, all return through onActivityResult into the four requests.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.doctor.photo.ImageUploadRequest;
import com.baidu.doctor.photo.TaskQueue;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.views.CircularImage;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.CommonUtils;
import com.common.util.Tools;

/**
 * Keeps the doctor fields only to forward them. The four ImageUploadRequest objects hold all image
 * state across picking, uploading and the round trip to the confirm screen.
 */
public class ClaimDoctor_UploadResActivity extends BaseTitleActivity implements View.OnClickListener {
    private Button uploadButton;

    /**
     * true selects the second key set in onCreate and in goToNextStep's bundle. false is the
     * manual path coming from the work-information screen.
     */
    private boolean claimOrAuto = false;

    private CircularImage headView;

    private ImageView idView;

    private ImageView certifView;

    private ImageView titleView;

    /**
     * Always read from "id" and forwarded as "id". In the manual branch doctorId is read from the
     * same key.
     */
    private String workId = "";
    private String doctorId = "";
    private String doctorName = "";
    private String hospitalPhone = "";
    private String hospitalName = "";
    private String departName = "";

    private String headServerUrl = "";
    private String title = "";
    private String goodAt = "";
    private String info = "";
    /**
     * With a non-empty headServerUrl, 0 makes onCreate preload that URL into the head picker. Any
     * other value leaves the head picker empty.
     */
    private int isDefaultPic2 = 0;
    private ImageUploadRequest headImage;
    private ImageUploadRequest idImage;
    private ImageUploadRequest certifImage;
    private ImageUploadRequest titleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_uploadres);

        setTitleText("上传认证资料");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);

        getRightTextButton().setOnClickListener(this);
        setRightButtonText("示例");
        uploadButton = (Button)findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(this);

        headView = (CircularImage)findViewById(R.id.upload_id_blank);

        idView = (ImageView)findViewById(R.id.upload_id_image);
        certifView = (ImageView)findViewById(R.id.upload_certif_image);
        titleView = (ImageView)findViewById(R.id.upload_title_image);

        Bundle bundle = getIntent().getExtras();
        workId = bundle.getString("id");
        claimOrAuto = bundle.getBoolean("claimOrAuto");
        if (claimOrAuto) {
            // In this branch the id comes from key "dortorid", and profile fields and a head URL
            // are also read. hospitalPhone stays "".
            doctorId = bundle.getString("dortorid");
            headServerUrl = bundle.getString("headServerUrl");

            doctorName = bundle.getString("doctorName");
            title = bundle.getString("title");
            hospitalName = bundle.getString("hospitalName");
            departName = bundle.getString("departName");
            goodAt = bundle.getString("goodAt");
            info = bundle.getString("info");
            isDefaultPic2 = bundle.getInt("isDefaultPic");
        } else {
            // In this branch title, goodAt, info and headServerUrl stay "", so the head picker is
            // never preloaded.
            doctorId = bundle.getString("id");
            doctorName = bundle.getString("doctorName");
            hospitalPhone = bundle.getString("hospitalPhone");
            hospitalName = bundle.getString("hospitalName");
            departName = bundle.getString("departName");
        }

        // One failure message is shared by all four pickers.
        String errorMsg = getResources().getString(R.string.request_fail);

        // Only the head picker is built with AppConstants.enabledFlag and with cropping on. The
        // other three use disabledFlag.
        headImage = new ImageUploadRequest(20, headView, this,
            SelectPicPopupActivity.class, AppConstants.enabledFlag);
        headImage.setNeedCrop(true);
        headImage.setFilePath("head");
        headImage.setErrorMessage(errorMsg);
        if (!CommonUtils.isEmpty(headServerUrl) && isDefaultPic2 == 0) {
            // The same URL is repeated three times with "|" between: a URL u becomes "u|u|u".
            headImage.setRemoteUrls(headServerUrl + "|" + headServerUrl + "|" + headServerUrl);
            headImage.refreshImageView();
        }
        headView.setOnClickListener(headImage.getClickListener());

        // The ID, certificate and title pickers are opened by clicking their surrounding
        // RelativeLayout, not the image itself.
        idImage = new ImageUploadRequest(21, idView, this,
            SelectPicPopupActivity.class, AppConstants.disabledFlag);
        idImage.setFilePath("idbig");
        idImage.setErrorMessage(errorMsg);
        ((RelativeLayout)findViewById(R.id.upload_id)).setOnClickListener(idImage.getClickListener());

        certifImage = new ImageUploadRequest(22, certifView, this,
            SelectPicPopupActivity.class, AppConstants.disabledFlag);
        certifImage.setFilePath("certifbig");
        certifImage.setErrorMessage(errorMsg);

        ((RelativeLayout)findViewById(R.id.upload_certif)).setOnClickListener(certifImage.getClickListener());

        titleImage = new ImageUploadRequest(23, titleView, this,
            SelectPicPopupActivity.class, AppConstants.disabledFlag);
        titleImage.setFilePath("titlebig");
        titleImage.setErrorMessage(errorMsg);
        ((RelativeLayout)findViewById(R.id.upload_title)).setOnClickListener(titleImage.getClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every return, since images may have been picked while another screen was on
        // top.
        updateSubmitButton();
    }

    /**
     * Looks only at the head, ID and certificate pickers, so the title picker's upload state never
     * blocks submitting. Returns false while any of those three is empty.
     */
    private boolean updateSubmitButton() {
        // Only the enabled branch sets a text colour, and neither branch calls setEnabled.
        boolean submitable = true;

        if (!headImage.isEmpty() && !idImage.isEmpty() && !certifImage.isEmpty()) {
            uploadButton.setClickable(true);
            uploadButton.setBackgroundResource(R.drawable.button2_a_88);
            uploadButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            uploadButton.setClickable(false);
            uploadButton.setBackgroundResource(R.drawable.button2_b_88);
            submitable = false;
        }
        return submitable;
    }

    /**
     * Returns false, logs all four URLs and stays here if head, ID or certificate has no remote
     * URL. It does the same when a title image was picked locally but has no remote URL yet. With
     * no title image picked, the three required URLs are enough. On success, it packs every
     * picker's saved state plus the doctor fields and opens the confirm screen for result 24.
     */
    protected boolean goToNextStep() {
        boolean canGoToNext = true;
        if (CommonUtils.isEmpty(headImage.getRemoteUrls()) || CommonUtils.isEmpty(idImage.getRemoteUrls())
            || CommonUtils.isEmpty(certifImage.getRemoteUrls())
            || (!CommonUtils.isEmpty(titleImage.getLocalPathBig()) && CommonUtils.isEmpty(titleImage.getRemoteUrls()))) {
            Logger.debug("ClaimDoctor_UploadResActivity", "some image not uploaded !");
            Logger.debug("ClaimDoctor_UploadResActivity", String.format("Image Urls: %s, %s, %s, %s",
                headImage.getRemoteUrls(), idImage.getRemoteUrls(), certifImage.getRemoteUrls(), titleImage.getRemoteUrls()));
            canGoToNext = false;
        } else {
            Logger.debug("ClaimDoctor_UploadResActivity", "all image uploaded !");
            Intent intent = new Intent(this, ClaimDoctor_ComfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", workId);
            bundle.putBundle("headImageState", headImage.saveInstanceState());
            bundle.putBundle("idImageState", idImage.saveInstanceState());
            bundle.putBundle("certifImageState", certifImage.saveInstanceState());
            bundle.putBundle("titleImageState", titleImage.saveInstanceState());
            bundle.putBoolean("claimOrAuto", claimOrAuto);
            if (claimOrAuto) {
                // The id goes out under "doctorid", while the claimOrAuto branch in onCreate reads
                // it from "dortorid".
                bundle.putString("doctorid", doctorId);
                bundle.putString("doctorName", doctorName);
                bundle.putString("title", title);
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
            // 24 is the code onActivityResult checks before restoring the pickers from the
            // returned data.
            startActivityForResult(intent, 24);
        }

        return canGoToNext;
    }

    /**
     * The key is this class's simple name, which the verify screen's finish broadcast sets to
     * true.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null
            && savedInstanceState.getBoolean(ClaimDoctor_UploadResActivity.class.getSimpleName(), false)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within the double-click window is consumed. Any other back press falls
        // through to default and is handled normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (CommonUtils.isFastDoubleClick()) {
                    return true;
                }
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Dispatches on view id: the right text button opens the sample screen, the left button
        // closes this screen, and the upload button submits.
        switch (view.getId()) {
            case R.id.txt_right:
                StatService.onEvent(this, "claim_uploadres_case", "default", 1);
                openSampleActivity();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.upload_button:
                StatService.onEvent(this, "claim_uploadres_nextbtn", "default", 1);
                // Without network nothing is queued and no dialog is created.
                if (!Tools.isNetworkAvailable()) {
                    Toast.makeText(this, R.string.net_error, Toast.LENGTH_LONG).show();
                    break;
                }
                // false here means one of the three required pickers is still empty.
                Boolean submitable = updateSubmitButton();
                Logger.debug("ClaimDoctor_UploadResActivity", "upload_button Clicked: " + submitable);
                if (submitable) {
                    // 批量上传图片
                    TaskQueue taskQueue = new TaskQueue();
                    // Only changed pickers get a task, so images already uploaded are not sent
                    // again. For example, after returning from the confirm screen with nothing new
                    // picked, the queue stays empty.
                    if (headImage.isChanged()) {
                        taskQueue.enqueue(headImage.createTask());
                    }

                    if (idImage.isChanged()) {
                        taskQueue.enqueue(idImage.createTask());
                    }

                    if (certifImage.isChanged()) {
                        taskQueue.enqueue(certifImage.createTask());
                    }

                    if (titleImage.isChanged()) {
                        taskQueue.enqueue(titleImage.createTask());
                    }

                    taskQueue.setListener(new UploadImagesListener(this));

                    // Assigned to the inherited dialog field and made non-cancellable before being
                    // handed to startTasks.
                    progressDialog = new CustomProgressDialog(this, getResources().getString(R.string.progress_upload));
                    progressDialog.setCancelable(false);

                    // When startTasks returns false, for example with the empty queue above, this
                    // skips straight to goToNextStep.
                    if (!taskQueue.startTasks(progressDialog)) {
                        goToNextStep();
                        Logger.info("dht", "tryGoToNext() !taskQueue.startAll(pd)");
                    }
                } else {
                    Toast.makeText(this, "必填图片不能为空！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void openSampleActivity() {
        startActivity(new Intent(this, ShowSampleAllActivity.class));
    }

    @Override
    protected void onActivityResult(int clientRequestCode, int resultCode, Intent data) {

        Logger.debug("ClaimDoctor_UploadResActivity",
            String.format("onActivityResult %s %s %s", clientRequestCode, resultCode, data));

        // Every result is passed to all four pickers whatever its request code.
        super.onActivityResult(clientRequestCode, resultCode, data);
        headImage.onActivityResult(clientRequestCode, resultCode, data);
        idImage.onActivityResult(clientRequestCode, resultCode, data);
        certifImage.onActivityResult(clientRequestCode, resultCode, data);
        titleImage.onActivityResult(clientRequestCode, resultCode, data);

        // Only the confirm screen's result carries the four saved states. Restoring them and
        // redrawing makes the pickers match what was confirmed.
        if (clientRequestCode == 24 && data != null) {
            headImage.restoreInstanceState(data.getBundleExtra("headImageState"));
            idImage.restoreInstanceState(data.getBundleExtra("idImageState"));
            certifImage.restoreInstanceState(data.getBundleExtra("certifImageState"));
            titleImage.restoreInstanceState(data.getBundleExtra("titleImageState"));

            headImage.refreshImageView();
            idImage.refreshImageView();
            certifImage.refreshImageView();
            titleImage.refreshImageView();
        }

        // Runs after every result so the button reflects any newly picked or restored image.
        updateSubmitButton();
    }
}
