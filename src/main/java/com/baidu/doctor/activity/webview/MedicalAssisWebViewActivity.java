/*
 * Web view activity that, for a medicine_shortcut data path, presets its title and a fixed start
 * link before the base onCreate runs. It also replaces the right button with one that reloads the
 * page.
 */
package com.baidu.doctor.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.doctor.R;

public class MedicalAssisWebViewActivity extends BaseWebviewActivity {

    private Uri dataUri2;
    /**
     * Private to this class and separate from the base class's path field, which the base sets on
     * its own.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that title and link are set first. The base keeps them
        // only when the intent has no extras bundle, since extras overwrite both.
        Intent intent = getIntent();
        if (intent != null) {
            dataUri2 = intent.getData();
            if (dataUri2 != null) {
                path = dataUri2.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.equals("medicine_shortcut")) {
                        title = getString(R.string.my_doctor_medical_assistant);
                        link = "http://portal.example/medweb/drug/index?";//我的医助首页地址
                    }

                }

            }
        }

        super.onCreate(savedInstanceState);
    }

    public static void startMedicalAssis(Activity activity, String fromSource,
                                         String title, String link) {
        startWebviewWithClass(activity, MedicalAssisWebViewActivity.class, fromSource, title, link);
    }

    @Override
    protected void setupRightButton() {
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonIcon(R.drawable.icon_refresh);
        ImageButton btnRight = getRightButton();
        if (null != btnRight) {
            btnRight.setOnClickListener(this);
        }
    }

    // 事件处理
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                goBackOrFinish();
                break;
            case R.id.btn_right:
                webView.reload();
                break;
            default:
                break;
        }
    }
}
