/*
 * Shows a page whose title and web address come from the launching intent's extras, and loads that
 * address into a web view. Both the left title button and the back key open LoadingActivity
 * instead of just closing this screen.
 */
package com.baidu.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.doctor.activity.BaseTitleActivity;
import com.baidu.doctor.activity.LoadingActivity;

public class OperationDetailActivity extends BaseTitleActivity implements
        View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operation_detail);
        initViews();
        getLeftButton().setOnClickListener(this);
    }
    
    private void initViews() {
        setLeftButtonIcon(R.drawable.toparrow_white);
        setNetworkStatusMode(2);
        // getExtras() is used without a check, so the launching intent must carry extras; a
        // missing "title" or "link" key only gives null.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        String link = bundle.getString("link");
        setTitleText(title);
        WebView webview;
        // A null or empty link skips the web view, which then keeps whatever visibility the layout
        // gives it.
        if(!TextUtils.isEmpty(link)) {
            webview =(WebView) findViewById(R.id.operationDetail);
            // A plain WebViewClient keeps links followed inside the page loading in this view
            // instead of passing them to another app.
            webview.setWebViewClient(new WebViewClient());
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl(link);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_left:
            Intent i = new Intent(OperationDetailActivity.this,
                    LoadingActivity.class);
            startActivity(i);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; a held key sends repeats with a count above 0, and
        // those fall through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent i = new Intent(this, LoadingActivity.class);
            startActivity(i);
            // Returning true consumes the key, so the default back action of finishing this
            // activity does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
