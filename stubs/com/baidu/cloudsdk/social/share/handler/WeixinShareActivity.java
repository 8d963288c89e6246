/* Stand-in for the share SDK's WeixinShareActivity: the screen WeChat returns to after a share (not the real library). */
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Takes the intent WeChat returns with and closes. */
public class WeixinShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
        finish();
    }

    /** True when the intent carries a share result; the stand-in starts no share, so there is none to report. */
    protected boolean handleIntent() {
        Intent intent = getIntent();
        return intent != null && intent.getExtras() != null;
    }
}
