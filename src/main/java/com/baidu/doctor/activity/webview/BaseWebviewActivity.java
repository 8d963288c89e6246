/*
 * Hosts a WebView whose start url, title and source tag come from intent extras or, for a shortcut
 * launch, from the intent data path. onCreate reads these, builds the title bar, then configures
 * and loads the WebView. BaseWebviewClient passes every navigation to handleUrl, which turns
 * meta-share and bddoctor links into native share, result or message actions. currentUrl, set by
 * the client as each page starts, and fromSource decide whether back presses call a page script
 * instead of navigating. Subclasses customize through setupRightButton, shouldShowProgress,
 * shouldShowFinishButton and onClick.
 */
package com.baidu.doctor.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseTitleActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.message.MsgModel;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.schema.MessageSchemaHandler;
import com.baidu.doctor.utils.schema.SchemaRouter;
import com.baidu.doctor.utils.schema.ShareSchemaHandler;
import com.baidu.doctor.views.filechooser.FileChooserChromeClient;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.TaskScheduler;
import com.common.util.Tools;

import java.net.URLDecoder;

/**
 * 包含web view的Activity基类
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class BaseWebviewActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * 记录web view 的url
     */
    protected String currentUrl = "";

    /**
     * web view组件
     */
    protected WebView webView;

    /**
     * 进度条组件
     */
    protected ProgressBar progressBar;

    /**
     * 起始activity的别称
     */
    protected String fromSource;

    /**
     * web view要展现的标题
     */
    protected String title;

    /**
     * web view要加载的url
     */
    protected String link;

    /**
     * web view要展现的分享信息
     */
    protected ShareDataModel shareData;

    // Kept so that onActivityResult can pass every activity result on to it after the
    // page-specific handling.
    private FileChooserChromeClient chromeClient;

    // 通过这个方法启动web view
    public static void startWebviewForResult(Activity activity, String strFrom,
                                             String title, String link, int requestCode) {
        // These extras keys must match the ones onCreate reads back; startWebviewWithClass uses
        // the same keys, so subclasses are set up the same way.
        Intent intent = new Intent(activity, BaseWebviewActivity.class);
        intent.putExtra("webview_from", strFrom);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_link", link);
        activity.startActivityForResult(intent, requestCode);
    }

    // 通过这个方法启动web view
    public static void startWebviewWithClass(Context context, Class clazz, String strFrom,
                                             String title, String link) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("webview_from", strFrom);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_link", link);
        context.startActivity(intent);
    }

    public static void startWebview(Context context, String strFrom,
                                    String title, String link) {
        // Launches the base class itself without expecting a result.
        startWebviewWithClass(context,BaseWebviewActivity.class, strFrom, title, link);
    }

    // Intent data is read only when the intent carries no extras bundle; with extras it stays
    // null.
    private Uri dataUri;
    // Data path of a shortcut launch, compared by onKeyDown; it stays null for launches that carry
    // extras.
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_layout);

        Intent intent =getIntent();
        Bundle bundle = intent.getExtras();
        // With neither extras nor data there is nothing to load, so the activity closes and
        // returns before any view setup.
        if(bundle == null){
            dataUri = intent.getData();
            if (dataUri == null) {
                finish();
                return;
            }
        }

        // 初始化数据
        if( bundle != null){
            // Missing keys fall back to empty strings, so fromSource, title and link are non-null
            // on this path.
            fromSource = bundle.getString("webview_from", "");
            title = bundle.getString("webview_title", "");
            link = bundle.getString("webview_link", "");

        }

            // On a data-only launch, a literature_shortcut path supplies a fixed link and a
            // localized title. Other paths keep link and title as they were, which is null unless
            // a subclass set them before calling super.
            if(dataUri!=null){
                path = dataUri.getPath();
                if(! TextUtils.isEmpty(path) && path.equals("literature_shortcut")){
                    link = "http://portal.example/?hmsr=" + "医生工作台" + "&hmpl=" + "我的" + "&hmcu=&hmkw=&hmci=";
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    title = getString(R.string.my_doctor_medical_literature);
                }
            }

        if ("from_my_to_yly".equals(fromSource)){
            setPageName("yly");
        }

        // 初始化标题栏
        setupTitleBar();

        // 初始化Web View组件
        initWebView();

        setNetworkStatusMode(2);

        // 根据派生类定制，是否显示进度条
        if (!shouldShowProgress()) {
            // progressBar is assigned inside initWebView, so this check must stay after that call.
            progressBar.setVisibility(View.GONE);
        }

        if (shouldShowFinishButton()) {
            showFinishButton();
        }
    }

    /* 设置默认标题栏样式
    * 派生类可根据需要按需设置标题栏
    */
    protected void setupTitleBar() {
        // 设置标题栏按钮基本事件处理
        this.getLeftButton().setOnClickListener(this);

        // Left-button clicks, registered just above, reach onClick, where subclasses can replace
        // the back behaviour.
        setLeftButtonIcon(R.drawable.toparrow_white);

        // 设置标题
        String loadingTitle = title;
        updateTitleBarColor(title);

        // This is the overridden setTitleText, so a long title is cut and a null or empty title
        // leaves the bar unchanged.
        setTitleText(loadingTitle);


        // 取右菜单大按钮
        ImageButton btnRight = getRightButton();
        // The right button's layout params are cast to MarginLayoutParams. It gets a 20 dp right
        // margin and zero padding before subclasses customize it.
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) btnRight.getLayoutParams();
        ml.setMargins(0, 0, Tools.dpToPx(this, 20), 0);
        btnRight.setLayoutParams(ml);
        btnRight.setPadding(0, 0, 0, 0);

        // 派生类在此定制右菜单按钮
        setupRightButton();
    }

    /*
    派生类可在此定制右菜单按钮
     */
    protected void setupRightButton() { }

    // 初始化WebView组件
    private void initWebView() {
        webView = (WebView) this.findViewById(R.id.web_view);
        progressBar = (ProgressBar) this.findViewById(R.id.id_pb_webview);

        WebSettings settings = webView.getSettings();

        UserAgentHelper.setUserAgent(settings);

        // Every setting below is skipped if the WebView returns no settings object. JavaScript
        // must be on for the javascript: calls made by this class and its client.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setDomStorageEnabled(true);

            // Lollipop及以上，https页面仅以兼容模式加载http资源（不加载http脚本）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // KitKat及以上，网页中的图片自动载入
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setLoadsImagesAutomatically(true);
            } else {
                settings.setLoadsImagesAutomatically(false);
            }

            // 提高渲染优先级
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // 当网络可用的时候,
            // 此方式下会对所有的web资源根据cache-control的设置确定是否用net下载还是直接取cache
            //
            // 当网络不可用的时候,
            // 此方式下会加载所有的（包括无论是否过期的）本地cache
            if (DeviceInfo.getInstance().isNetworkAvailable(
                    getApplicationContext())) {
                // Network availability is checked only once, here, so the cache mode does not
                // follow later connectivity changes while the page is open.
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }

        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 移除系统注入的JS接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Guarded by API level because removeJavascriptInterface exists only from Honeycomb
            // on.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // load页面
        webView.loadUrl(link);
        // 设置WebViewClient，当网页上的链接被点击时，交给它来处理
        webView.setWebViewClient(new BaseWebviewClient(this));
        // The same progress bar that onCreate may hide is handed to the chrome client.
        chromeClient = new FileChooserChromeClient(BaseWebviewActivity.this, progressBar);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void setTitleText(String message) {
        // Null or empty messages are ignored. Anything longer than 11 characters keeps the first
        // 11 plus "...": a 15-character title shows 11 characters then "...", while one of exactly
        // 11 is shown whole.
        if(!TextUtils.isEmpty(message))
            super.setTitleText(message.length() > 11 ? message.substring(0, 11) + "..." : message);
    }

    // 遇到坑爹型号和ROM，根据不同机型做特殊处理
    protected boolean isSpecialDevice() {
        // BaseWebviewClient uses this to schedule a delayed redraw after each page finishes, only
        // on this one model at SDK 19.
        String model = DeviceInfo.getInstance().getModel();
        int sdkVersion = DeviceInfo.getInstance().getSdkVersion();
        // 三星Galaxy s4 android4.4系统特殊处理
        return "GT-I9500".equals(model) && 19 == sdkVersion;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2500 with RESULT_OK is reported to the page through its goCersucess script;
        // other codes or results skip this.
        switch (requestCode) {
            case 2500:
                if (resultCode == Activity.RESULT_OK) {
                    webView.loadUrl("javascript:goCersucess()");
                }
                break;
        }
        // Runs for every request code, after the case above, so the chrome client sees all
        // results.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    // Called by BaseWebviewClient for each navigation; true means the link became a native action,
    // and the client overrides loading either way.
    boolean handleUrl(String url) {
        // 页面中链接有拦截处理的，返回true，否则返回false
        boolean handled = false;
        // A null or empty url counts as not handled, leaving the decision to the client.
        if (TextUtils.isEmpty(url)) {
            return handled;
        }

        // ============添加通用schema============
        String decodeUrl = "";
        // If decoding throws, decodeUrl stays empty, no prefix matches and false is returned. The
        // prefix checks use the decoded text, while the handlers receive the raw url.
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("TAG", "decodeUrl = " + decodeUrl);

        // meta-share分享
        if (decodeUrl.startsWith("meta-share://")) {
            ShareSchemaHandler handler = (ShareSchemaHandler) SchemaRouter.getInstance().findHandler(url);
            shareData = (ShareDataModel) handler.handle(url);
            DoctorApplication.getInstance().getMainHandler().post(new ShareMetaTask(this));
            handled = true;
        } else if (decodeUrl.startsWith("bddoctor://")) {
            // bddoctor://share
            if ("share".equals(parseHost(decodeUrl))) {
                // A bddoctor link with host share reuses the last stored shareData. If no
                // meta-share link has arrived yet it is null, and ShareDialogTask then shows
                // nothing.
                share(shareData, "THEME");
                handled = true;
                return handled;
            }

            MessageSchemaHandler handler = (MessageSchemaHandler) SchemaRouter.getInstance().findHandler(url);
            MsgModel msgModel = (MsgModel) handler.handle(url);
            // A null model still counts as handled, so the url is neither loaded nor sent out as
            // an intent.
            if (null == msgModel)
                return true;

            // 拿到结果后根据type分发任务
            switch (msgModel.type) {
                // Type 2600 returns resultMsg to the caller in the "string" extra, turning null
                // into an empty string, and closes the activity.
                case 2600:
                    String result_msg = msgModel.resultMsg;

                    String msg = "";
                    if (result_msg == null) {
                        msg = "";
                    } else {
                        msg = result_msg;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("string", msg);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    handled = true;
                    break;
                case 2602:
                    // Type 2602 with isShow 1 asks for confirmation before leaving; any other
                    // isShow value leaves at once.
                    if (1 == msgModel.isShow) {
                        showUncommitDialog();
                    } else {
                        goBackOrFinish();
                    }
                    handled = true;
                    break;
                default:
                    // Type 2000 opens the share dialog with the stored share data; every other
                    // type goes to MsgDispatcher. Both count as handled.
                    if (msgModel.type == 2000) {
                        share(shareData, "THEME");
                    } else {
                        MsgDispatcher.getInstance().dispatch(this, msgModel);
                    }
                    handled = true;
                    break;
            }
        }

        return handled;
    }

    // Returns null when parsing throws or the url has no host, so the share check in handleUrl
    // simply fails.
    private String parseHost(String url) {
        String host = null;
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        } catch (Exception e) {

        }
        return host;
    }

    // The dialog is built from the main handler's queue, after the current call has returned.
    protected void share(ShareDataModel shareDataModel, String shareType) {
        // 显示分享界面
        DoctorApplication.getInstance().getMainHandler().post(new ShareDialogTask(this, shareDataModel, shareType));
    }

    // 事件处理
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // On the correction page, the left button lets the page handle leaving through
                // fnAppCallback; onBackPressed makes the same choice.
                if (isCorrectionPage()) {
                    // 纠错页面的处理
                    webView.loadUrl("javascript:fnAppCallback()");
                } else {
                    goBackOrFinish();
                }
                break;
        }
    }

    // Both conditions must hold: the launch source tag matches, and the lowercased currentUrl
    // contains the correction path. currentUrl is never null because the client stores "" in place
    // of null.
    private boolean isCorrectionPage(){
        // 检测是否从项目分析页面进入
        boolean isFromItem = "from_item_analyse_to_h5".equals(fromSource);
        // 检测是否纠错页面
        boolean isCorrectPage = currentUrl.toLowerCase().contains("/activity/dunurse/correction");

        return isFromItem && isCorrectPage;
    }

    private void showUncommitDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(BaseWebviewActivity.this);
        dialog.setTitle(getResources().getString(R.string.info_dialog_correct_result_uncommit));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setOkText(getResources().getString(R.string.ok));
        // Confirming leaves through goBackOrFinish; cancelling only dismisses the dialog.
        dialog.setListener(new ConfirmDialogListener(this, dialog));
        dialog.show();
    }

    // 处理返回键
    @Override
    public void onBackPressed() {
        if (isCorrectionPage()) {
            // 纠错页面的处理
            webView.loadUrl("javascript:fnAppCallback()");
        } else {
            goBackOrFinish();
        }
    }

    protected void goBackOrFinish() {
        // Steps back through WebView history first; the activity closes only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // An open soft keyboard is hidden before finishing.
            if (KeyboardUtils.isKeyboardActive()) {
                KeyboardUtils.showOrHideKeyboardDelayed(this.webView, false);
            }

            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // 延迟销毁WebView
        final long delayTime = ViewConfiguration.getZoomControlsTimeout();
        // The WebView is not destroyed here: WebViewDestroyTask does it later through
        // TaskScheduler, after the system zoom-controls timeout.
        TaskScheduler.postDelayed(new WebViewDestroyTask(this), delayTime);

        super.onDestroy();
    }

    /*
    * 派生类可以重写这个方法，不显示page load进度条
    */
    protected boolean shouldShowProgress() {
        return true;
    }

    // 派生类可以重写这个方法，不显示完成按钮
    protected boolean shouldShowFinishButton() {
        return true;
    }

    private void showFinishButton() {
        // mTitleBarView comes from the base title activity. If the title bar or the finish button
        // is missing, this only logs and the button stays hidden.
        if (mTitleBarView == null) {
            Logger.error("dev", "titleLayout can not be null.");
            return;
        }

        Button finishButton = (Button) mTitleBarView.findViewById(R.id.id_btn_finish);
        if (finishButton == null) {
            Logger.error("dev", "finish button not define in title layout.");
            return;
        }

        finishButton.setVisibility(View.VISIBLE);
        bindFinishButton(finishButton);
    }

    protected void bindFinishButton(Button finishButton) {
        // Subclasses can override this to give the finish button a different listener.
        finishButton.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a shortcut launch (literature_shortcut or medicine_shortcut path) with no WebView
        // history, back restarts to the splash screen and consumes the key. Otherwise normal key
        // handling runs, which reaches onBackPressed.
        if(keyCode == KeyEvent.KEYCODE_BACK && (! TextUtils.isEmpty(path) && path.equals("literature_shortcut") ||
                ! TextUtils.isEmpty(path) && path.equals("medicine_shortcut")) && !webView.canGoBack()){
            PassportManager.getInstance().restartToSplash(this,"shutcut");
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
