/*
 * Shows a doctor's invitation card with a QR code, plus two buttons: one shares a link and one
 * opens an in-app web page. initViews copies the fragment arguments into fields, fills the header
 * view, builds the share model from those fields, and then renders the QR bitmap from qrContent.
 * onClick drops rapid repeat taps and routes each button to shareQrCode or takeQrCode.
 */
package com.baidu.doctor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.QrCodeUtil;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.DoctorHeadView;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;
import com.google.zxing.WriterException;

/**
 * “邀请患者”Fragment
 */
public class InvitePatientFragment extends BaseFragmentNew implements View.OnClickListener {

    private String doctorId = "";

    private String doctorName;

    /**
     * Text encoded into the QR image. When it stays empty, the code and logo are hidden and a
     * toast is shown instead.
     */
    private String qrContent = "";

    /**
     * Link given to the share popup. When it is empty, shareQrCode shows a toast and opens
     * nothing.
     */
    private String shareUrl = "";

    private String departName;

    private ImageView qrCodeView;

    private Bundle arguments;

    private ShareDataModel shareData;

    /**
     * Bitmap generated from qrContent in initViews. It stays null when qrContent is empty or
     * encoding fails.
     */
    private Bitmap qrBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.fragment_invite_patient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a soft keyboard that is still open when this screen resumes. qrCodeView is passed
        // as the view for the delayed hide call.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.showOrHideKeyboardDelayed(qrCodeView, false);
        }
    }

    @Override
    public void initViews() {
        arguments = getArguments();
        qrCodeView = (ImageView) findView(R.id.qrcode_iv);
        DoctorHeadView doctorHead = (DoctorHeadView) findView(R.id.doctor_head_info);
        String doctorTitle = "";
        String doctorHospital = "";

        // Without arguments every field keeps its default: the id and urls stay empty, the name
        // and department stay null, the title and hospital stay empty, and no avatar is loaded.
        if (arguments != null) {
            doctorId = arguments.getString("doctorId", "");
            doctorName = arguments.getString("name", "");
            qrContent = arguments.getString("main", "");
            shareUrl = arguments.getString("share", "");
            departName = arguments.getString("dname", "");
            doctorTitle = arguments.getString("title", "");
            doctorHospital = arguments.getString("hname", "");
            ImageLoaderHelper.displayImageWithOptions(arguments.getString("pic"), doctorHead.getDoctorHead(),
                    AppImageOption.circleOptions());
        }

        // The header is filled even when arguments were missing, so these setters can receive
        // empty strings or a null name and department.
        doctorHead.setDoctorTitle(doctorTitle);
        doctorHead.setDoctorHospital(doctorHospital);
        doctorHead.setDoctorName(doctorName);
        doctorHead.setDoctorDepart(departName);
        doctorHead.setRightArrowVisibility(View.GONE);

        // This must run after the argument fields are read, because the model copies their values
        // at call time. Later changes to the fields do not reach shareData.
        initShareData();

        Button share = (Button) findView(R.id.share_qrcode);
        Button takeQrCodeBtn = (Button) findView(R.id.take_qrcode);

        share.setOnClickListener(this);
        takeQrCodeBtn.setOnClickListener(this);

        try {
            if (!TextUtils.isEmpty(qrContent)) {
                // The QR side length is 240 dp, converted to pixels for the current screen by
                // Tools.dpToPx.
                qrBitmap = QrCodeUtil.createQrCode(qrContent, Tools.dpToPx(DoctorApplication.getInstance(), 240));
                qrCodeView.setVisibility(View.VISIBLE);
                findView(R.id.logo_iv).setVisibility(View.VISIBLE);
                qrCodeView.setImageBitmap(qrBitmap);
            } else {
                // INVISIBLE rather than GONE keeps the space these views occupy, so the rest of
                // the card does not shift.
                qrCodeView.setVisibility(View.INVISIBLE);
                findView(R.id.logo_iv).setVisibility(View.INVISIBLE);
                ToastUtil.getInstance().showRes(R.string.qr_code_check);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void initShareData() {
        shareData = new ShareDataModel();
        shareData.setDoctorName(doctorName);
        shareData.setLinkUrl(shareUrl);
        shareData.setdName(departName);
        shareData.setShareType("YLH");
    }

    private void shareQrCode() {
        // A share is refused with a toast when no share link came in the arguments.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtil.getInstance().showRes(R.string.share_qr_code_check);
            return;
        }
        StatService.onEvent(getHostActivity(), "share_qrcode_pic", "default", 1);
        SharePopupWindow shareWindow = new SharePopupWindow(getHostActivity(), shareData);
        shareWindow.toggle();
    }

    @Override
    public void onClick(View v) {
        if (Tools.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.share_qrcode:
                shareQrCode();
                break;

            case R.id.take_qrcode:
                takeQrCode();
                break;

            default:
                break;
        }
    }

    private void takeQrCode() {
        // The event is recorded before the network check, so it also counts taps made while
        // offline.
        StatService.onEvent(getHostActivity(), "take_qrcode", "pass", 1);
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
            return;
        }
        // The target URL is AppConstants.sessionToken with a fixed path and hash route appended.
        String url = AppConstants.sessionToken + "/wise/ylh/home#/active/index";
        String title = getResources().getString(R.string.take_qrcode_webview_title);
        BaseWebviewActivity.startWebview(getHostActivity(), "take_qrcode", title, url);
    }
}
