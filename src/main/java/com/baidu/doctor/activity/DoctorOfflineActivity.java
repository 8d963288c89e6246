/*
 * Shows an offline notice with the reasons and a service phone number, taken from the remote
 * config when both are present and from built-in text otherwise. The back key is consumed, so back
 * does not leave this screen. onCreate also runs an app update check unless the stored update flag
 * is set, and passes permission results to that update prompt.
 */
package com.baidu.doctor.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.update.UpdatePrompt;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

public class DoctorOfflineActivity extends BaseTitleActivity {

    private static final String TAG = DoctorOfflineActivity.class.getSimpleName();
    private TextView reasonText;
    private TextView serviceTelText;
    private static boolean isActive = false;
    private UpdatePrompt updateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_offline);
        isActive = true;
        updateHelper = new UpdatePrompt(this);
        initTitle();
        if (isActive) {
            // The update check runs only while the "app_has_update_tag" preference is false.
            boolean isLoaded = AppPreferences.getInstance().getBoolean("app_has_update_tag", false);
            if (!isLoaded) {
                updateHelper.checkForUpdate(true);
            }
        }
        initViews();
    }

    private void initViews() {
        reasonText = (TextView) findViewById(R.id.tv_offline_reason);
        serviceTelText = (TextView) findViewById(R.id.ll_offline_two);
        // Set only when the config supplies both the reason and the phone, so the screen never
        // shows a server reason next to the fallback number.
        boolean getResWithServer = false;
        OuterServerConfModel.ConfData confData = OuterConfigManager.getInstance().getConfig().confData;
        OuterServerConfModel.DoctorOffline doctorOffline;
        if (confData != null) {
            doctorOffline = confData.doctorOffline;
            if (doctorOffline != null && !TextUtils.isEmpty(doctorOffline.info) && !TextUtils.isEmpty(doctorOffline.feedbackTel)) {
                reasonText.setText(doctorOffline.info);
                serviceTelText.setText(doctorOffline.feedbackTel);
                getResWithServer = true;
            }
        }
        // Fallback reasons and service number, used when the config is missing or incomplete.
        if (!getResWithServer) {
            reasonText.setText("1.非公立医院医生;\n2.在医疗服务中存在欺诈行为;\n3.盗用其他医生信息;\n4.传播虚假医疗信息;\n5.传播淫秽色情、暴力、反动等违法信息;\n6.其他违反『示例平台用户协议』的行为。");
            serviceTelText.setText("400-000-0000");
        }
        // Underlines the phone number; anti-aliasing keeps the text smooth.
        serviceTelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceTelText.getPaint().setAntiAlias(true);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    private void initTitle() {
        setTitle(R.string.baidu_doctor_app);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true without finishing, so back does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Permission results go to the update prompt, which may have asked for them.
        updateHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
