/*
 * Shows the sample layout without a title bar; onCloseActivity, with a View parameter for use as
 * an XML click handler, just finishes the screen.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.doctor.R;

/**
 * 该界面用于用户可以看到范例
 * 
 */
public class ShowSampleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sample);
    }

    /** 关闭界面 */
    public void onCloseActivity(View view) {
        finish();
    }
}
