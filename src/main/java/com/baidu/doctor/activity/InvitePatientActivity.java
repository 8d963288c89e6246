/*
 * Shows a doctor's invite page: it reads the doctor's profile and an optional tip banner from the
 * launching Intent's extras, draws a QR code of the invite URL, and prepares share data that
 * carries the SHARE_WAY variant of that URL. onCreate calls initViews before it encodes the QR
 * code, because buildInviteUrl reads doctorId, which initViews takes from the extras. Every tap
 * goes through onClick, which returns early when Tools.isFastDoubleClick() is true. It then opens
 * the tip webview, hides the tip, opens the share popup, opens the QR activity page webview, goes
 * back, or saves a snapshot of the QR area to a JPEG for SavePicPopup. The three report methods
 * turn a share channel number into a statistics event name. The QR bitmap is kept in a field for
 * the activity's lifetime and released in onDestroy.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.SavePicPopup;
import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.QrCodeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.views.DoctorHeadView;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class InvitePatientActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_invite_patient);
        initActionBar();
        initViews();

        // This runs after initViews, so doctorId is already filled in. Before that, the field
        // still holds its initial "", and the URL would carry an empty doctorId.
        try {
            String text = buildInviteUrl(ShareWay.QR_CODE);
            if (!text.equals("")) {
                // The code is drawn at 240 dp converted to pixels for this device. The bitmap is
                // kept in qrCodeBitmap so onDestroy can recycle it.
                qrCodeBitmap = QrCodeUtil.createQrCode(text, Tools.dpToPx(getApplicationContext(), 240));
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            } else {
                ToastUtil.getInstance().show("Text can not be empty");
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TitleBar文字和图标
     */
    private void initActionBar() {
        setTitleText(getResources().getString(R.string.invitate_patient_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonIcon(R.drawable.more);

        // The right title-bar button reaches onClick as btn_right, which captures the snapshot and
        // opens SavePicPopup.
        ImageButton rightButton = getRightButton();
        rightButton.setOnClickListener(this);
        // get the MarginLayoutParams
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rightButton
                .getLayoutParams();
        // set the margins
        mlp.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(mlp);

        rightButton.setPadding(0, 0, 0, 0);

        getLeftButton().setOnClickListener(this);
    }

    private void initViews() {
        topTipLayout = (RelativeLayout) findViewById(R.id.top_tip_layout);
        TextView topTipText = (TextView) findViewById(R.id.top_tip_text);
        ImageView cancelTip = (ImageView) findViewById(R.id.hide_top_tip);
        topTipLayout.setOnClickListener(this);
        cancelTip.setOnClickListener(this);

        // getExtras() returns null when the Intent has no extras, and every read below would then
        // throw. The launcher must always pass a Bundle.
        extras = getIntent().getExtras();

        String topTip = extras.getString("YlhtagDesc", "");
        tipTitle = extras.getString("YlhtagTitle", "");
        tipUrl = extras.getString("YlhtagUrl", "");
        // The banner shows only when the description is non-empty and
        // AppPreferences.isTopTipShown() is true. Tapping hide_top_tip clears that flag, which
        // keeps the banner hidden here afterwards.
        if (TextUtils.isEmpty(topTip)) {
            topTipLayout.setVisibility(View.GONE);
        } else {
            if (AppPreferences.getInstance().isTopTipShown()) {
                topTipLayout.setVisibility(View.VISIBLE);
                topTipText.setText(topTip.trim());
            } else {
                topTipLayout.setVisibility(View.GONE);
            }
        }

        qrCodeImage = (ImageView) findViewById(R.id.qrcode_iv);
        DoctorHeadView doctorHeadView = (DoctorHeadView) findViewById(R.id.doctor_head_info);
        // The photo URL comes from the "pic" extra and is loaded asynchronously into the head
        // view's image, using circular display options.
        ImageLoader.getInstance().displayImage(extras.getString("pic"),
                doctorHeadView.getDoctorHead(), AppImageOption.circleOptions());

        doctorHeadView.setDoctorName(extras.getString("name", ""));
        doctorHeadView.setDoctorTitle(extras.getString("title", ""));
        doctorHeadView.setDoctorHospital(extras.getString("hname", ""));
        doctorHeadView.setDoctorDepart(extras.getString("dname", ""));
        doctorHeadView.setRightArrowVisibility(View.GONE);

        // Both initShareData (just below) and onCreate's QR encoding read doctorId, so it must be
        // set before either of them runs.
        doctorId = extras.getString("doctorId", "");

        // initialize share data
        initShareData();

        Button shareBtn = (Button) findViewById(R.id.share_qrcode);
        Button takeBtn = (Button) findViewById(R.id.take_qrcode);

        shareBtn.setOnClickListener(this);
        takeBtn.setOnClickListener(this);
    }

    /**
     * The variants differ only in zt_ext: QR_CODE and default give 2, SHARE_WAY gives 3. doctorId
     * is appended unencoded. For example, id "123" with SHARE_WAY gives the wise host +
     * "/wise/doctor/invite?doctorId=123&zt=ylh&zt_ext=3#/doctor/detail/".
     */
    private String buildInviteUrl(ShareWay showWay) {
        // Switching on a null enum throws NullPointerException, so callers must pass QR_CODE or
        // SHARE_WAY.
        String inviteUrl;

        switch (showWay) {
            case QR_CODE:
                inviteUrl = AppConstants.sessionToken + "/wise/doctor/invite?doctorId=" + doctorId
                        + "&zt=ylh&zt_ext=2#/doctor/detail/";
                break;
            case SHARE_WAY:
                inviteUrl = AppConstants.sessionToken + "/wise/doctor/invite?doctorId=" + doctorId
                        + "&zt=ylh&zt_ext=3#/doctor/detail/";
                break;
            default:
                inviteUrl = AppConstants.sessionToken + "/wise/doctor/invite?doctorId=" + doctorId
                        + "&zt=ylh&zt_ext=2#/doctor/detail/";
                break;
        }

        return inviteUrl;
    }

    private void initShareData() {
        // The share model is built once, during initViews. Its link carries zt_ext=3, while the QR
        // code encodes zt_ext=2.
        shareData = new ShareDataModel();
        shareData.setDoctorName(extras.getString("name", ""));
        shareData.setLinkUrl(buildInviteUrl(ShareWay.SHARE_WAY));
        shareData.setdName(extras.getString("dname", ""));
        shareData.setShareType("YLH");

    }

    @Override
    public void onClick(View v) {
        // A tap that arrives too soon after the previous one is dropped for every button,
        // including back.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.top_tip_layout:
                openRewardWebview();
                break;
            case R.id.hide_top_tip:
                // Hides the banner now and clears the preference flag that initViews checks, so
                // the banner stays hidden on later visits.
                topTipLayout.setVisibility(View.GONE);
                AppPreferences.getInstance().setTopTipShown(false);
                break;
            case R.id.share_qrcode:
                shareQrCode();
                break;
            case R.id.take_qrcode:
                takeQrCode();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // The snapshot is captured and written synchronously on the tap. The popup
                // receives the file path, which is "" if capture or writing failed.
                new SavePicPopup(InvitePatientActivity.this, saveLayoutAsImage()).showPopup();
                break;
            default:
                break;
        }
    }

    // 截取二维码区域并压缩保存为图片, 返回图片路径
    private String saveLayoutAsImage() {
        // The start and end times feed only the debug log of how long capture plus compression
        // took.
        Long startTime = System.currentTimeMillis();

        LinearLayout l = (LinearLayout) findViewById(R.id.qrcode_all);

        // The drawing cache must be on for getDrawingCache() to render the layout. The copy made
        // by createBitmap is what gets compressed, not the cache itself.
        l.setDrawingCacheEnabled(true);
        // A strong local holds this bitmap until compression, so it cannot be collected first.
        Bitmap snapshot = Bitmap.createBitmap(l.getDrawingCache());
        qrCodeBitmapRef = new WeakReference<Bitmap>(snapshot);
        // 避免重复调用时getDrawingCache()可能获取之前已经保存过的bitmap
        l.setDrawingCacheEnabled(false);

        // 压缩截图
        String compressPath = compressBitmapToFile(snapshot, 70);
        Long endTime = System.currentTimeMillis();
        Logger.debug("dht", "endTime-startTime==" + (endTime - startTime));
        return compressPath;
    }

    private String compressBitmapToFile(Bitmap bitmap, int qualityPercent) {
        // "" is what the caller receives for a null bitmap or an IOException. SavePicPopup gets
        // that value unchanged.
        String compressedFilePath = "";
        if (null == bitmap) {
            return compressedFilePath;
        }

        try {
            // Each pass creates a new temporary file and writes the whole bitmap to it at the
            // current quality. The last file written is the one returned.
            boolean repeat = true;
            int quality = qualityPercent;
            while (repeat) {
                FileOutputStream stream;
                File capturedFile = createImageFile();
                stream = new FileOutputStream(capturedFile);
                compressedFilePath = capturedFile.getAbsolutePath();
                Logger.debug("dht", String.format("Compress Bitmap %s%% ==> %s", quality,
                        compressedFilePath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                stream.close();

                Long fileLength = capturedFile.length();
                // repeat is always true at this point, so this sets it to false. Only the
                // too-large branch below can start another pass.
                repeat = !repeat;
                Logger.debug("dht", String.format("Compressed length: %s", fileLength));

                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Starting from 70, the passes use
                // quality 70, 50, 30 and 10. After 10 the quality drops to -10 and the loop stops,
                // returning the 10% file even if it is still over the limit.
                if (fileLength > 2 * 1024 * 1024) {
                    Logger.debug("dht", "too large, recompress ...");
                    quality -= 20;
                    if (quality > 0) {
                        repeat = true;
                    } else {
                        Logger.warn("dht", "Compressed failed!");
                    }
                } else {
                    Logger.debug("dht", "Compressed OK!");
                }
            }
            Logger.debug("dht", String.format("Return Compressed: %s", compressedFilePath));
        } catch (IOException e) {
            Logger.warnThrowable("dht", e);
            compressedFilePath = "";
            // The bitmap is recycled on the failure path and on the success path, so callers must
            // not draw it after this method returns.
            recycleBitmap(bitmap);
            return compressedFilePath;
        }
        recycleBitmap(bitmap);
        return compressedFilePath;
    }

    private File createImageFile() throws IOException {
        // Files are named "QRCODE_" plus an eight-digit yyyyMMdd date plus "_". createTempFile
        // then appends a unique number and ".jpg", so a repeated save never overwrites an earlier
        // file.
        String timeStamp = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        String imageFileName = "QRCODE_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable. createTempFile
        // then falls back to the system default temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
                );
        return image;
    }

    private void shareQrCode() {
        // Counts the share tap before the popup opens.
        StatService.onEvent(getApplicationContext(), "share_qrcode_pic", "default", 1);
        // The popup is given shareData from initShareData, whose link uses the zt_ext=3 URL. A new
        // popup is created and toggled on every tap.
        SharePopupWindow shareDialog = new SharePopupWindow(this, shareData);
        shareDialog.toggle();
    }

    private void takeQrCode() {
        StatService.onEvent(InvitePatientActivity.this, "take_qrcode", "pass", 1);
        // Without a network this shows a toast and starts nothing.
        if (Tools.isNetworkAvailable()) {
            // The activity page URL uses the same AppConstants.sessionToken prefix as the invite
            // URLs, but a different path.
            String inviteUrl = AppConstants.sessionToken + "/wise/ylh/home#/active/index";
            Intent intent = new Intent(InvitePatientActivity.this, BaseWebviewActivity.class);
            Bundle b = new Bundle();
            b.putString("webview_from", "take_qrcode");
            b.putString("webview_title", getResources().getString(R.string.take_qrcode_webview_title));
            b.putString("webview_link", inviteUrl);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }

    private void openRewardWebview() {
        // tipTitle and tipUrl default to "" when the extras lack them. The banner's visibility
        // depends only on the description, so a visible banner can still open an empty link.
        if (Tools.isNetworkAvailable()) {
            Intent intent = new Intent(InvitePatientActivity.this, BaseWebviewActivity.class);
            Bundle b = new Bundle();
            b.putString("webview_from", "apt_reward");
            b.putString("webview_title", tipTitle);
            b.putString("webview_link", tipUrl);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }

    // 分享取消
    public void reportShareCancel(int shareWay) {
        Logger.debug("dht", "【InvitePatientActivity statisticsShareCancel】");
        switch (shareWay) {
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_quit", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_quit", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_quit", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_quit", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_quit", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "ylh_share_sms_quit", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_quit", "pass", 1);
                break;
        }
    }

    // 分享失败
    public void reportShareError(int shareWay) {
        Logger.debug("dht", "【InvitePatientActivity statisticsShareError】");
        switch (shareWay) {
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_fail", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_fail", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_fail", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_fail", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_fail", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "ylh_share_sms_fail", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_fail", "pass", 1);
                break;
        }
    }

    // 分享成功
    public void reportShareComplete(int shareWay) {
        Logger.debug("dht", "【InvitePatientActivity statisticsShareComplete】");
        switch (shareWay) {
            case 0:
                StatService.onEvent(this, "ylh_share_weixinfriend_success", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "ylh_share_weixinzone_success", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "ylh_share_qqfriend_success", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "ylh_share_qqzone_success", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "ylh_share_weibo_success", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "ylh_share_sms_success", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "ylh_share_other_success", "pass", 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The QR bitmap is released before super.onDestroy. The snapshot bitmap needs no release
        // here because compressBitmapToFile already recycled it.
        recycleBitmap(qrCodeBitmap);
        super.onDestroy();
    }

    private RelativeLayout topTipLayout;
    private ImageView qrCodeImage;
    private Bitmap qrCodeBitmap;
    private WeakReference<Bitmap> qrCodeBitmapRef;
    /**
     * The extras are cached by initViews and read again by initShareData, so they must be assigned
     * before initShareData runs.
     */
    private Bundle extras;
    /**
     * The initial "" is what ends up in the invite URL if the "doctorId" extra is missing.
     */
    private String doctorId = "";
    private String tipTitle = "";
    private String tipUrl = "";
    private ShareDataModel shareData;
}
