/*
 * Single-button tip dialog showing a message, with a button whose text, background, size and text
 * color can be set. The OnTipClickListener set through setListener() sits in a package-private
 * field. That field is reachable from the TipOkListener click object, which is built with this
 * dialog. show() widens the dialog after it appears so it spans the display width minus 40 dp.
 */
package com.baidu.doctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ScreenUtils;
import com.common.util.Tools;

public class CommonTipDialog extends Dialog {

    private TextView tipText;
    private Button tipButton;
    private Context context;

    public interface OnTipClickListener {
        void onClick();
    }

    public CommonTipDialog(Context context) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.common_tip_dialog);
        // Kept for show(), which casts it to Activity to read the display, so the dialog must be
        // built with an Activity.
        this.context = context;
        initViews("", "");
    }

    private void initViews(String tip, String buttonText) {
        tipText = (TextView) findViewById(R.id.dialog_tip_text);
        tipButton = (Button) findViewById(R.id.dialog_tip_btn);

        tipText.setText(tip);
        tipButton.setText(buttonText);
        tipButton.setOnClickListener(new TipOkListener(this));
    }

    public void setTipText(String tipText) {
        this.tipText.setText(tipText);
    }

    public void setButtonText(String buttonText) {
        tipButton.setText(buttonText);
    }

    public void setButtonBackground(int resId) {
        tipButton.setBackgroundResource(resId);
    }

    public void setButtonPadding(int width, int height) {
        // The two values go with the button to ScreenUtils.setLayoutSize; nothing here applies
        // them as padding.
        ScreenUtils.setLayoutSize(tipButton, width, height);
    }
    public void setButtonTextColor(int color) {
        tipButton.setTextColor(color);
    }

    OnTipClickListener listener;

    public CommonTipDialog setListener(OnTipClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {

        // The width is set after super.show(), so the window already on screen is resized.
        super.show();

        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Display width minus 40 dp in pixels; if dpToPx returns 120 on a 1080 px display, the
        // dialog is 960 px wide.
        p.width = display.getWidth() - Tools.dpToPx(context, 40);
        getWindow().setAttributes(p); // 设置生效

    }
}
