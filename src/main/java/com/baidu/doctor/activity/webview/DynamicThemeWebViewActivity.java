/*
 * Web view activity with a share icon on the right of the title bar, wired to ThemeButtonListener;
 * the button is created hidden.
 */
package com.baidu.doctor.activity.webview;

import android.app.Activity;
import android.view.View;

import com.baidu.doctor.R;

public class DynamicThemeWebViewActivity extends BaseWebviewActivity{
    public static void startDynamicTheme(Activity activity, String fromSource,
                                         String title, String link) {
        // Uses the same extras as the base launcher; only the target class differs.
        startWebviewWithClass(activity, DynamicThemeWebViewActivity.class, fromSource, title, link);
    }


    @Override
    protected void setupRightButton() {
        setRightButtonIcon(R.drawable.doc_detail_icon_share);
        getRightButton().setOnClickListener(new ThemeButtonListener(this));
        setRightButtonVisibility(View.GONE);
    }
}
