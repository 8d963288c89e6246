/*
 * Test screen whose single button hands a hand-built reminder JSON straight to
 * PushMessageReceiver.handleReminder, so reminder handling runs without any real push arriving.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.push.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class TestPushActivity extends BaseTitleActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String logTag = TestPushActivity.class.getSimpleName();

    private Button pushButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_push);
        setTitle("测试push");

        pushButton = (Button)findViewById(R.id.push_btn);
        pushButton.setOnClickListener(this);
        setLeftButtonIcon(R.drawable.toparrow_white);
        // The title bar's left button gets its own close listener.
        getLeftButton().setOnClickListener(new TestPushCloseClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.push_btn:
            // The receiver is created directly, not reached by a broadcast. The payload is
            // evaluation=1, type=3202, refresh=0, and a JSONException from put is only printed.
            PushMessageReceiver receiver = new PushMessageReceiver();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("evaluation", 1);
                jsonObject.put("type", 3202);
                jsonObject.put("refresh", 0);
                receiver.handleReminder(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
