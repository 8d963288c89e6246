/*
 * Loads the page at a patient-center item's content URL into a WebView and offers one action
 * button whose label depends on the source code in the extras. initViews takes the item from the
 * "activity_object" extra for source codes 202, 204 and 404, or builds one from the "string" extra
 * for 211. openEducationSend forwards the item to PatientEducationSendActivity and closes this
 * screen when that one returns. returnCenterData hands the item back to the caller with result
 * code 214, and submitContent posts it through PatientGroupApi under a tag that onDestroy cancels.
 * The WebView follows the activity's pause and resume.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.UserAgentHelper;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientCenterCopyUrlShowActivity extends BaseTitleActivity {

    /**
     * Tag for requests sent by submitContent, so onDestroy can cancel them together.
     */
    private static final String TAG23 = PatientCenterCopyUrlShowActivity.class.getSimpleName();

    PatientCenterData centerData;
    private WebView webView;
    /**
     * Source code from the "activity_from" extra; it is -1 until read and becomes the result code
     * after the send screen returns.
     */
    int sourceFrom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_copy_url_show);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.data_copy_url_show_title));
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new CopyUrlCloseClickListener(this));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        Button createBtn = (Button) findViewById(R.id.data_create_btn);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras the activity closes, but the WebView has already been found, so
            // onPause and onResume can still forward to it.
            finish();
        } else {
            sourceFrom = bundle.getInt("activity_from", -1);
            switch (sourceFrom) {
                case 202:
                    centerData = (PatientCenterData) bundle
                            .getSerializable("activity_object");
                    createBtn.setText(getResources().getString(R.string.data_send_to_patient));
                    break;
                case 204:
                    centerData = (PatientCenterData) bundle
                            .getSerializable("activity_object");
                    createBtn.setText(getResources().getString(R.string.data_send_to));
                    break;
                case 211:
                    // Source 211 passes only the URL string, so the new item's title is never set
                    // here.
                    centerData = new PatientCenterData();
                    centerData.setContent(bundle.getString("string"));
                    createBtn.setText(getResources().getString(R.string.done));
                    break;
                case 404:
                    centerData = (PatientCenterData) bundle
                            .getSerializable("activity_object");
                    createBtn.setText(getResources().getString(R.string.data_send_to_patient));
                    break;
                default:
                    break;
            }
            WebSettings settings = webView.getSettings();
            UserAgentHelper.setUserAgent(settings);

            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);

            // removeJavascriptInterface exists from API 11 on; these calls take out objects that
            // the system WebView can inject under these names.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            setNetworkStatusMode(2);
            // The item's content is used as the address to load.
            webView.loadUrl(centerData.getContent());

            CopyUrlWebChromeClient chromeClient = new CopyUrlWebChromeClient(this);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new CopyUrlWebViewClient(this));
            createBtn.setOnClickListener(new CopyUrlButtonClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 217: {
                Intent intent = new Intent();
                // Any result from the send screen, even a cancel, closes this screen with the
                // source code as its result code, for example 202, and an empty intent.
                setResult(sourceFrom, intent);
                finish();
            }
                break;

            default:
                break;
        }
    }

    final void openEducationSend() {
        if (centerData != null) {
            // The item is wrapped in a one-element list before sending; 217 marks the source for
            // the send screen and is the request code handled in onActivityResult.
            List<PatientCenterData> list = new ArrayList<PatientCenterData>();
            list.add(centerData);
            Intent intent = new Intent(PatientCenterCopyUrlShowActivity.this,
                    PatientEducationSendActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("activity_object", (Serializable) list);
            bundle.putInt("activity_from", 217);
            intent.putExtras(bundle);
            startActivityForResult(intent, 217);
        }
    }

    final void returnCenterData() {
        if (centerData != null) {
            List<PatientCenterData> list = new ArrayList<PatientCenterData>();
            list.add(centerData);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("activity_object", (Serializable) list);
            intent.putExtras(bundle);
            // 214 is the result code returned to the caller, with the item as a one-element list
            // under "activity_object".
            setResult(214, intent);
            finish();
        }
    }

    final void submitContent() {
        // The response goes to PatientCenterAddCallback, which receives this activity.
        PatientGroupApi.cookieHeaders().addPatientCenterData(
                TAG23,
                -1,
                1,
                centerData.getTitle(),
                centerData.getContent(),
                "",
                new PatientCenterAddCallback(this));
    }

    @Override
    protected void onDestroy() {
        PatientGroupApi.cookieHeaders().cancelRequests(TAG23);
        super.onDestroy();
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
}
