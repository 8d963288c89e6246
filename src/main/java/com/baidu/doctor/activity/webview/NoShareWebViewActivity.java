package com.baidu.doctor.activity.webview;

import android.content.Context;
import android.view.View;

import com.baidu.doctordatasdk.log.Logger;

/**
 * @描述 webview不带分享功能
 */
public class NoShareWebViewActivity extends BaseWebviewActivity {

    /**
     * Opens this page through the shared launcher with title and url; the launcher takes no
     * animation, so that argument is not used.
     */
    public static void start(Context context, String title, String url, String animation) {
        startWebviewWithClass(context, NoShareWebViewActivity.class, "", title, url);
    }

    /**
     * Always hides the share button (the title bar's right button).
     */
    @Override
    protected void setupRightButton() {
        Logger.debug("dev", "NoShareWebViewActivity customShareButton");
        setRightButtonVisibility(View.GONE);
    }

}
