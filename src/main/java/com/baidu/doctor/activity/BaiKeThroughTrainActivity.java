/*
 * Requests a status record from BAIKE_STATUS_URL on create and then draws one of several screens
 * from it, chosen by statusResponse.status in showStatusView: 0 email entry, 1 check your mail, 2
 * under review, 3 an embedded web page, 4 failure reason, and anything else an empty page. Each
 * screen replaces the content layout, then binds the views that layout holds and wires clicks to
 * the shared onClick. Submitting an email posts to BAIKE_SUBMIT_URL with BaiKeMailCallback.
 * statusResponse is shared state: recommit and the back key change its status locally and redraw,
 * with no new request.
 */
package com.baidu.doctor.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.UserAgentHelper;
import com.baidu.doctor.dialog.SharePopupWindow;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.BaiKeSendMailResponse;
import com.baidu.doctordatasdk.extramodel.BaiKeStatusResponse;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.mobstat.StatService;

import java.util.HashMap;

public class BaiKeThroughTrainActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String tag = BaiKeThroughTrainActivity.class.getSimpleName();

    /**
     * Null until a status response is stored; every method that reads it checks for null first,
     * except where a caller already did.
     */
    BaiKeStatusResponse statusResponse;

    private TextView checkMailText, serviceTelText, recommitText, failReasonText, failDateText;//failReasonText:未通过原因
    private Button reviewShareButton, sendEmailButton, sendShareButton;
    private EditText emailEdit;
    private ShareDataModel shareData;

    /**
     * Read by onKeyDown: while true, back on the email form finishes the activity; once false,
     * back returns to the status 3 web page.
     */
    boolean isFirstShow = true;

    // 用户在填写邮箱页面里填写的要发送email的地址
    private String pendingMail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike_through_train_empty);
        initTitleBar();
        // The empty layout set above stays on screen until the status callback leads to
        // showStatusView.
        loadData();
    }

    private void loadData(){
        HashMap<String, String> params = new HashMap<String, String>();
        RequestSender.Builder builder = new RequestSender.Builder();
        // Method code 1 with no parameters for the status fetch, while requestSendMail uses 2;
        // RequestSender gives these codes their meaning.
        builder.setMethod(1);
        builder.setParams(params);
        builder.setUrl(ApiRequest.BAIKE_STATUS_URL);
        RequestSender requestSender = new RequestSender(builder);
        requestSender.sendRequest(tag, BaiKeStatusResponse.class, new BaiKeStatusCallback(this));
    }

    /**
     * Does nothing until a response exists. Each case must replace the layout before binding
     * views, because findViewById only finds views in the current content layout.
     */
    final void showStatusView() {
        if (this.statusResponse == null) {
            return;
        }

        switch (statusResponse.status) {
        case 0:
            replaceContentView(R.layout.activity_baike_through_train_unautherized);
            showUnauthorized();
            break;
        case 1:
            replaceContentView(R.layout.activity_baike_through_train_checkemail);
            showCheckEmail();
            break;
        case 2:
            replaceContentView(R.layout.activity_baike_through_train_review);
            showReview();
            break;
        case 3:
            replaceContentView(R.layout.activity_baike_through_train_success);
            // A missing URL is replaced in statusResponse itself, so a later redraw of status 3
            // sees the default value.
            if (statusResponse.baikeUrl == null) {
                statusResponse.baikeUrl = "http://baidu.com";
            }
            loadBaikeWebPage(R.id.id_pb_webview, R.id.web_view, statusResponse.baikeUrl);
            break;
        case 4:
            replaceContentView(R.layout.activity_baike_through_train_fail);
            // The argument order is review date first, then the message used as the failure
            // reason.
            showFailReason(statusResponse.reviewDate, statusResponse.message);
            break;
        default:
            replaceContentView(R.layout.activity_baike_through_train_empty);
            break;
        }
    }

    private void initTitleBar() {
        setTitle(R.string.my_baike_text);

        setLeftButtonIcon(R.drawable.toparrow_white);
        BaiKeActionClickListener l = new BaiKeActionClickListener(this);
        getLeftButton().setOnClickListener(l);

    }



    private void showFailReason(String failDate,String failReason) {
        // The right title button persists across layout swaps, so every screen except the web page
        // hides it again.
        this.getRightTextButton().setVisibility(View.INVISIBLE);
        failReasonText = (TextView)this.findViewById(R.id.tv_baike_fail_reason);
        failDateText = (TextView)this.findViewById(R.id.tv_baike_fail_date);
        // With an empty reason only the reason text is cleared; the date text and the service
        // phone line are left as the layout set them.
        if (TextUtils.isEmpty(failReason)) {
            failReasonText.setText("");
        }else{
            if(!TextUtils.isEmpty(failDate)){
                String dataResult="审核日期:"+failDate;
                try{
                    SpannableString msp = new SpannableString(dataResult);
                    // The colour span starts just after the first colon: for a date D, "审核日期:D"
                    // has its colon at index 4, so only the range 5 to 6 (D itself) is coloured.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),
                            dataResult.indexOf(String.valueOf(':')) + 1, dataResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    failDateText.setText(msp);
                }catch(Exception e){
                    e.printStackTrace();
                }
                
            }else{
                failDateText.setText("");
            }
            showServiceTel();
            // "未通过原因" has five characters, so the colon sits at index 5 and the red span covers
            // everything from index 6, which is the reason text.
            String result = "未通过原因:" + failReason; // failReason + 添加字符串
            try {
                SpannableString msp = new SpannableString(result);
                msp.setSpan(new ForegroundColorSpan(Color.RED),
                        result.indexOf(String.valueOf(':')) + 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                failReasonText.setText(msp);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void showReview() {
        this.getRightTextButton().setVisibility(View.INVISIBLE);
        reviewShareButton = (Button)findViewById(R.id.btn_review_baike_share);
        reviewShareButton.setOnClickListener(this);
        // Share data is built as soon as this screen shows, because showShareDialog opens a dialog
        // only when shareData is non-null.
        prepareShareData();
        showServiceTel();
    }

    private void showCheckEmail() {
        this.getRightTextButton().setVisibility(View.INVISIBLE);
        recommitText = (TextView)findViewById(R.id.tv_baike_recommit);
        checkMailText = (TextView)findViewById(R.id.tv_baike_checkmail_mail);
        sendShareButton = (Button)findViewById(R.id.btn_send_baike_share);

        prepareShareData();

        showServiceTel();

        // Without a mail address in the response, the text keeps its layout value.
        if (statusResponse != null && !TextUtils.isEmpty(statusResponse.mail)) {
            String checkMailString = "请您查看邮箱" + statusResponse.mail;
            checkMailText.setText(checkMailString);
        }

        recommitText.setOnClickListener(this);

        sendShareButton.setOnClickListener(this);
    }

    private void showUnauthorized() {
        this.getRightTextButton().setVisibility(View.INVISIBLE);
        emailEdit = (EditText)findViewById(R.id.et_baike_email);
        sendEmailButton = (Button)findViewById(R.id.btn_send_baike_email);
        // The hint is set twice: a pending address typed earlier first, then the server's address
        // if present, which takes precedence.
        if (TextUtils.isEmpty(pendingMail) == false) {
            emailEdit.setHint(pendingMail);
        }

        if (statusResponse != null && !TextUtils.isEmpty(statusResponse.mail)) {
            emailEdit.setHint(statusResponse.mail);
        }

        sendEmailButton.setOnClickListener(this);
    }

    private void loadBaikeWebPage(int progressBarId, int webviewId, String url) {
        // Only the web-page screen shows the right button, labelled with R.string.change and
        // handled by BaiKeRetryClickListener.
        this.getRightTextButton().setVisibility(View.VISIBLE);
        this.setRightButtonTextRes(R.string.change);
        this.getRightTextButton().setOnClickListener(new BaiKeRetryClickListener(this));

        WebView mWebView = (WebView) findViewById(webviewId);
        ProgressBar mPBar = (ProgressBar) findViewById(progressBarId);

        WebSettings mSettings = mWebView.getSettings();

        UserAgentHelper.setUserAgent(mSettings);

        if (mSettings != null) {
            mSettings.setJavaScriptEnabled(true);
            mSettings.setUseWideViewPort(true);
            mSettings.setLoadWithOverviewMode(true);

            mSettings.setBuiltInZoomControls(false);
            mSettings.setSupportZoom(false);

            mSettings.setDomStorageEnabled(true);
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Images load automatically from API 19 up; below that, automatic image loading is
            // turned off.
            if (Build.VERSION.SDK_INT >= 19) {
                mSettings.setLoadsImagesAutomatically(true);
            }else{
                mSettings.setLoadsImagesAutomatically(false);
            }

            mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


            // When the network is up, the normal cache policy applies; offline, cached pages are
            // used even if stale, and the network only when nothing is cached.
            if(DeviceInfo.getInstance().isNetworkAvailable(getApplicationContext())){
                mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }else{
                mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

        }
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // These named objects can be injected by some system WebView builds; removing them keeps
        // pages that run JavaScript here from calling them.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        mWebView.setWebViewClient(new BaiKeWebViewClient(this));
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Three branches report a stat code before acting; the email branch reports inside
        // requestSendMail instead.
        switch (v.getId()) {
            case R.id.tv_baike_recommit:
                PbStatReporter.report("040701");
                recommit();
                break;
            case R.id.btn_send_baike_share:
                PbStatReporter.report("040702");
                showShareDialog();
                break;
            case R.id.btn_send_baike_email:
                sendMail();
                break;
            case R.id.btn_review_baike_share:
                PbStatReporter.report("040801");
                showShareDialog();
                break;
        }
    }

    private void prepareShareData() {
        // Returning early leaves any earlier shareData in place rather than clearing it.
        if(this.statusResponse==null || this.statusResponse.share==null){
            return;
        }

        shareData = new ShareDataModel();
        shareData.setDoctorName(statusResponse.share.sharetitle);
        shareData.setLinkUrl(statusResponse.share.shareurl);
        shareData.setdName(statusResponse.share.description);
        shareData.setShareType("BAIKE");
    }

    private void showShareDialog() {

        if(this.statusResponse==null || this.statusResponse.share==null){
            return;
        }

        // All three share fields on the response must be non-empty; otherwise the user gets a
        // toast and no dialog opens.
        if(TextUtils.isEmpty(statusResponse.share.shareurl)||TextUtils.isEmpty(statusResponse.share.sharetitle)||TextUtils.isEmpty(statusResponse.share.description)){
            ToastUtil.getInstance().showRes(R.string.share_qr_code_check);
            return;
        }

        StatService.onEvent(this,"share_qrcode_pic", "default", 1);
        if(shareData!=null){
            new SharePopupWindow(this, shareData).toggle();
        }
    }

    private void recommit() {
        if (statusResponse != null) {
            // Only the local status changes, to redraw the email form; the server is not asked
            // again.
            statusResponse.status = 0;
            showStatusView();
        }
    }

    private void sendMail() {
        String user_email = emailEdit.getText().toString();
        String hint_email = emailEdit.getHint().toString();
        // A toast appears only when the field is empty and the hint is either empty or still the
        // default prompt; an empty field whose hint shows the server's address passes.
        if ((TextUtils.isEmpty(user_email)) && (TextUtils.isEmpty(hint_email) || getResources().getString(R.string.input_email_address).equals(hint_email) )) {
            ToastUtil.getInstance().show(getResources().getString(R.string.input_email));
        } else {
            // With an empty field pendingMail ends up empty either way, so the request is sent
            // without an address.
            pendingMail = user_email;
            if (TextUtils.isEmpty(user_email) && (statusResponse != null) && (!TextUtils.isEmpty(hint_email)) && hint_email.equals(statusResponse.mail)) {
                pendingMail = "";
            }

            requestSendMail(pendingMail);
        }

    }

    private void requestSendMail(String emailString) {
        PbStatReporter.report("040602");
        HashMap<String, String> params = new HashMap<String, String>();
        // The "mail" parameter is added only for a non-empty address; a blank one sends empty
        // params.
        if (!TextUtils.isEmpty(emailString)) {
            params.put("mail", emailString);
        }

        RequestSender.Builder builder = new RequestSender.Builder();
        builder.setMethod(2);
        builder.setParams(params);
        builder.setUrl(ApiRequest.BAIKE_SUBMIT_URL);
        RequestSender requestSender = new RequestSender(builder);
        requestSender.sendRequest(tag, BaiKeSendMailResponse.class, new BaiKeMailCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the email form, when isFirstShow is false, back switches the local status to 3
            // and shows the web page instead of leaving; returning true consumes the key in both
            // branches.
            if (statusResponse != null && statusResponse.status == 0 && isFirstShow == false) {
                statusResponse.status = 3;
                showStatusView();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    private void showServiceTel(){
        serviceTelText = (TextView)this.findViewById(R.id.tv_baike_service_tel);
        // The whole outer-config chain is dereferenced here, so the config must be loaded before
        // any screen that shows the phone line.
        String strContent = "如需帮助请拨打: " + OuterConfigManager.getInstance().getConfig().confData.appInfo.hotLine;
        serviceTelText.setText(strContent);
    }
}
