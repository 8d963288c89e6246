/*
 * Shows the app's version name, a fixed release-time text and a new-version badge, and lets the
 * user start an update check. The badge follows the static ClientUpdateManager.updateStarted flag.
 * It is set in onCreate and set again in onResume, so a change to the flag made while the screen
 * was hidden shows up on return.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.update.ClientUpdateManager;
import com.baidu.doctor.update.UpdatePrompt;
import com.common.util.Tools;

/**
 * 版本信息页面
 */
public class VersionInfoActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_version_info);
        setTitleText("版本信息");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new VersionBackClickListener(this));
        TextView textVersion = (TextView) findViewById(R.id.textVersionNumber);
        textVersion.setText(Tools.getVersionName());
        TextView textReleaseTime = (TextView) findViewById(R.id.textReleaseTime);
        textReleaseTime.setText("2015-06-12");
        if (ClientUpdateManager.updateStarted) {
            findViewById(R.id.imageNewVersion).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imageNewVersion).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ClientUpdateManager.updateStarted) {
            findViewById(R.id.imageNewVersion).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imageNewVersion).setVisibility(View.GONE);
        }
    }

    /**
     * Public with a View parameter, which is the shape an XML android:onClick handler needs.
     */
    public void checkVersion(View v) {
        new UpdatePrompt(VersionInfoActivity.this).checkForUpdate(false);
    }
}
