package com.baidu.doctor.activity.webview;

import android.content.Context;
import android.view.View;

import com.baidu.doctordatasdk.log.Logger;

/**
 * @描述 webview不带分享功能
 */
public class NoShareWebViewActivity extends BaseWebviewActivity {

    /**
     * Opens this page through the shared launcher, passing title, url and animation unchanged.
     */
    public static void start(Context context, String title, String url, String animation) {
        startWebViewActivity(context, NoShareWebViewActivity.class, title, url, animation);
    }

    /**
     * Always hides the share button, then returns true.
     */
    @Override
    protected boolean customShareButton() {
        Logger.debug("dev", "NoShareWebViewActivity customShareButton");
        setShareButtonVisibility(View.GONE);
        return true;
    }

}
