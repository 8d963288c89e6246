/*
 * Hosts the invite-peers web page and exposes this activity to its JavaScript as
 * DoctorAppYLYFunction. When the page calls startInviteDoctorShare, the activity builds an app
 * share link, stores it in the static shareData and posts message 1 to shareHandler. When the page
 * calls startFaceToFaceShare, the activity runs a FaceToFaceShareTask on the UI thread. The
 * statistics methods turn a share channel code into a StatService event for cancelled, failed or
 * completed shares. Pending handler messages are dropped in onDestroy.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.doctor.R;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class InviteDoctorActivity extends BaseTitleActivity {

    private WebView webView;
    private String shareUrl;
    // Static and replaced on every startInviteDoctorShare call, so it holds the data of the latest
    // invite only.
    static ShareDataModel shareData;

    private ShareHandler shareHandler = new ShareHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_webview_layout);

        setTitleText("邀请同行");
        setLeftButtonIcon(R.drawable.toparrow_white);// 设置title左侧返回位置图片
        getLeftButton().setOnClickListener(new BackClickListener(this));
        setRightButtonText("我的邀请");
        getRightTextButton().setOnClickListener(new ShareClickListener(this));

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置js可用
        webView.addJavascriptInterface(this, "DoctorAppYLYFunction"); //前一个参数为当前activity对象，后一个参数为js中可以使用的类对象名（变量名）
        // The page is always fetched from the network, never from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes bridge objects that some older WebView versions add on their own, so the page
        // cannot call into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Appended with "&", so the invite URL must already contain a query string.
        String url = ApiRequest.YLY_ZX_ACTIVITY_URL + "&yly_page_from=yly_index";
        Logger.debug("dht", "医拉医活动app带参数的地址是===" + url);
        webView.loadUrl(url);
    }

    // The id is not URL-encoded. For example, "ab12" gives the wise host +
    // "/wise/yly/activity?yly_page_from=yly_activity&yly_source=app&yly_ep=ab12". A value holding
    // "&" or "#" would change the query.
    private static String buildInviteUrl(String yly_ep) {
        String url = AppConstants.sessionToken + "/wise/yly/activity?yly_page_from=yly_activity&yly_source=app&yly_ep=" + yly_ep;
        Logger.debug("dht", "点击发送邀请url==" + url);
        return url;
    }

    @JavascriptInterface
    public void startInviteDoctorShare(String yly_ucid) {
        shareUrl = buildInviteUrl(yly_ucid != null ? yly_ucid : "");
        shareData = new ShareDataModel();
        shareData.setLinkUrl(shareUrl);
        shareData.setShareType("YLY");
        shareHandler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void startFaceToFaceShare(String ucId) {
        Runnable runnable = new FaceToFaceShareTask(this, ucId);
        runOnUiThread(runnable);
    }

    // Uses the same layout as buildInviteUrl but with yly_source=face2face. A null ucId is not
    // replaced, so the URL ends with the text "null".
    String buildFaceToFaceUrl(String ucId) {
        String faceshareUrl = AppConstants.sessionToken
                + "/wise/yly/activity?yly_page_from=yly_activity&yly_source=face2face&yly_ep=" + ucId;
        Logger.debug("dht", "面对面分享地址==" + faceshareUrl);
        return faceshareUrl;
    }

    // Each statistics method maps codes 0 to 5 to one channel event and sends any other code as
    // the "other" event. Every event uses the label "pass" and a count of 1. The three methods
    // differ only in the quit, fail or success suffix.
    public void statisticsShareCancel(int type) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareCancel】");
        //0微信好友 1微信朋友圈 2QQ好友 3QQ空间 4微博 5短信
        switch (type) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_quit", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_quit", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_quit", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "yly_share_qqzone_quit", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "yly_share_weibo_quit", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "yly_share_sms_quit", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "yly_share_other_quit", "pass", 1);
                break;
        }
    }

    // Same channel mapping as statisticsShareCancel, with event names ending in _fail.
    public void statisticsShareError(int type) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareError】");
        //0微信好友 1微信朋友圈 2QQ好友 3QQ空间 4微博 5短信
        switch (type) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_fail", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_fail", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_fail", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "yly_share_qqzone_fail", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "yly_share_weibo_fail", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "yly_share_sms_fail", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "yly_share_other_fail", "pass", 1);
                break;
        }
    }

    // Same channel mapping again, with event names ending in _success.
    public void statisticsShareComplete(int type) {
        Logger.debug("dht", "【InviteDoctorActivity statisticsShareComplete】");
        //0微信好友 1微信朋友圈 2QQ好友 3QQ空间 4微博 5短信
        switch (type) {
            case 0:
                StatService.onEvent(this, "yly_share_weixinfriend_success", "pass", 1);
                break;
            case 1:
                StatService.onEvent(this, "yly_share_weixinzone_success", "pass", 1);
                break;
            case 2:
                StatService.onEvent(this, "yly_share_qqfriend_success", "pass", 1);
                break;
            case 3:
                StatService.onEvent(this, "yly_share_qqzone_success", "pass", 1);
                break;
            case 4:
                StatService.onEvent(this, "yly_share_weibo_success", "pass", 1);
                break;
            case 5:
                StatService.onEvent(this, "yly_share_sms_success", "pass", 1);
                break;
            default:
                StatService.onEvent(this, "yly_share_other_success", "pass", 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null matches every token, so a share message still queued from JavaScript is not
        // handled after the screen is gone.
        shareHandler.removeCallbacksAndMessages(null);// 清除所有的分享消息
    }
}
