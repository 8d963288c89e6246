/*
 * Web view activity whose back key and left title button both leave by opening LoadingActivity and
 * then posting FinishActivityRunnable one second later, instead of stepping back through WebView
 * history.
 */
package com.baidu.doctor.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;

public class OperationWebViewActivity extends BaseWebviewActivity {

    public static void startOperation(Activity activity, String fromSource,
                                      String title, String link) {
        startWebviewWithClass(activity, OperationWebViewActivity.class, fromSource, title, link);
    }

    @Override
    public void onClick(View view) {
        // Only the left button is handled; any other view, including a right button, is ignored.
        switch (view.getId()) {
            case R.id.btn_left:
                backToLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToLoading();
    }

    private void backToLoading() {
        startActivity(new Intent(OperationWebViewActivity.this, LoadingActivity.class));
        // The finish task is posted on the main handler 1000 ms after LoadingActivity is
        // requested.
        DoctorApplication.getInstance().getMainHandler().postDelayed(new FinishActivityRunnable(this), 1000L);
    }

}
