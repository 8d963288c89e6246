/*
 * Shows a full-screen guide overlay chosen by the "activity_from" extra and reports back through
 * result codes. Codes 400, 130 and 131 show help pages that can be left only by tapping. Code 58
 * and codes 53 to 55 show a certificate sample. Code 51 returns RESULT_OK without showing
 * anything, and any other code closes at once. The overlay also closes whenever multi-window mode
 * is entered or left, and backPressEnabled decides whether the back key can dismiss it.
 */
package com.baidu.doctor.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;

public class CommonShadeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout shadeLayout;

    private Button shadeButton;

    /**
     * The default 0 falls into the switch's default case, which finishes at once.
     */
    private int activityFrom = 0;

    // Whether the back key may close this shade.
    private boolean backPressEnabled = true;

    @TargetApi(24)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in the cases below; Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getIntent() != null && getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getInt("activity_from", 0);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // finish() only schedules the close, so the switch below still runs and inflates a
            // layout for a window that is about to go away.
            if (isInMultiWindowMode()) {
                finish();
            }
        }
        switch (activityFrom) {
            case 400:
            setContentView(R.layout.shade_myactivity_help);
            backPressEnabled = false;
            // Resets the stored step to 0, so the walk-through always starts on its first page;
            // taps are handled in onClick.
            AppPreferences.getInstance().saveInt("p_my_help", 0);
            shadeLayout = (RelativeLayout) findViewById(R.id.patient_center_shade_rl);
            shadeLayout.setOnClickListener(this);
            break;

        case 130:
            setContentView(R.layout.shade_patient_center);
            backPressEnabled = false;
            shadeLayout = (RelativeLayout) findViewById(R.id.patient_center_shade_rl);
            shadeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    setResult(130);
                    finish();
                }
            });
            break;

        case 131:
            setContentView(R.layout.shade_work_time);
            backPressEnabled = false;
            shadeLayout = (RelativeLayout) findViewById(R.id.work_time_shade_rl);
            shadeLayout.setBackgroundResource(R.drawable.shade_work_time);
            shadeButton = (Button) findViewById(R.id.shade_worktime_btn);
            shadeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    setResult(131);
                    finish();
                }
            });
            break;

        case 58:
            setContentView(R.layout.shade_checkin_zhiyezheng);
            // An empty tip keeps the layout's own text.
            if (!TextUtils.isEmpty(AppConstants.sampleTip1)) {
                ((TextView) findViewById(R.id.hcertificate_top_info)).setText(AppConstants.sampleTip1);
            }
            ImageLoaderHelper.displayImageWithOptions(
                    AppConstants.sampleImage1, (ImageView) findViewById(R.id.certificate_view1),
                    AppImageOption.optionsWithImages(
                            R.drawable.zhiyezheng1, R.drawable.zhiyezheng1, R.drawable.zhiyezheng1));
            // Unlike the other shades, this one lets the back key close it. Neither that nor the
            // button sets a result, so the caller gets RESULT_CANCELED.
            backPressEnabled = true;

            // make the background translucent
            findViewById(R.id.certificate_shade_rl).getBackground().setAlpha(200);

            findViewById(R.id.certificate_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            break;

        // The check-in steps show the sample of a qualification picture (53 to 55, as their third
        // step configured them) before it is picked; nothing is shown before the head picture
        // (51). Going on answers RESULT_OK, on which the step opens the picker.
        case 53:
        case 54:
        case 55:
            setContentView(R.layout.shade_checkin_zhiyezheng);
            // activityFrom - 53 picks the matching tip and image: 53 gives index 0, 54 gives 1 and
            // 55 gives 2. The case labels keep the index within 0 to 2.
            String tip = new String[] {AppConstants.sampleTip1, AppConstants.sampleTip2,
                    AppConstants.sampleTip3}[activityFrom - 53];
            if (!TextUtils.isEmpty(tip)) {
                ((TextView) findViewById(R.id.hcertificate_top_info)).setText(tip);
            }
            ImageLoaderHelper.displayImageWithOptions(new String[] {AppConstants.sampleImage1,
                    AppConstants.sampleImage2, AppConstants.sampleImage3}[activityFrom - 53],
                    (ImageView) findViewById(R.id.certificate_view1), AppImageOption.optionsWithImages(
                            R.drawable.zhiyezheng1, R.drawable.zhiyezheng1, R.drawable.zhiyezheng1));
            findViewById(R.id.certificate_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            });
            break;

        case 51:
            // No layout is set here; the caller only sees RESULT_OK.
            setResult(RESULT_OK, new Intent());
            finish();
            break;

        default:
            finish();
            break;
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Runs on every change, whether entering or leaving, so the overlay never stays up across
        // a switch.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When this is false, the back key is swallowed and the overlay stays open.
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.patient_center_shade_rl:
            // Two-step walk: a stored 0 shows the second image and saves 1; a stored 1 saves 2,
            // returns result 22 and finishes. Any other stored value does nothing.
            int help = AppPreferences.getInstance().loadInt("p_my_help", 0);
            switch (help)
            {
            case 0:
                AppPreferences.getInstance().saveInt("p_my_help", 1);
                shadeLayout.setBackgroundResource(R.drawable.myactivity_help2);
                break;
            case 1:
                AppPreferences.getInstance().saveInt("p_my_help", 2);
                setResult(22);
                finish();
                break;
            }
            break;
        }
    }
}
