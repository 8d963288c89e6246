package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.baidu.doctor.R;

/**
 * Check-in help overlay: the sample practising certificate over a translucent black shade, as
 * CommonShadeActivity shows it; "I know" or a tap on the shade closes it.
 */
public class ShadeDialog extends Dialog implements View.OnClickListener {

    public ShadeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.shade_checkin_zhiyezheng);
        View shade = findViewById(R.id.certificate_shade_rl);
        shade.getBackground().setAlpha(200);
        shade.setOnClickListener(this);
        findViewById(R.id.certificate_btn).setOnClickListener(this);
    }

    public void showShade() {
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
