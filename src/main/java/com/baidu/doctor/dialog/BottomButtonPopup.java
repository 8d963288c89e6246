/*
 * Shows a popup anchored to the bottom of the activity, holding a vertical column of styled
 * buttons with one button per map entry. addButtons builds each button through createStyledButton,
 * which gives it a ButtonClickListener carrying its position, so a tap reports that position to
 * the callback set with setListener. setupViews styles the container, and loadData makes a tap on
 * the content view dismiss the popup. The context must be an Activity, because show anchors the
 * popup to that activity's window decor view.
 */
package com.baidu.doctor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.doctor.views.CommonStyleButton;
import com.baidu.doctor.views.CommonStyleButton.BtnStyle;
import com.common.util.Tools;

import java.util.Map;

/**
 * 底部弹出的按钮列表窗口
 */
public class BottomButtonPopup extends BasePopUpWindow implements
        View.OnClickListener {
    public interface ButtonClickCallback {
        void onButtonClick(int index);
    }

    private Context context;
    private LinearLayout container;
    /**
     * Package-visible so ButtonClickListener can read it; while it is null, button taps do
     * nothing.
     */
    ButtonClickCallback listener = null;

    @SuppressLint("InflateParams")
    public BottomButtonPopup(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(this.context);
        super.setContentView(container);
    }

    public void addButtons(Map<String, BtnStyle> buttons) {
        if (buttons == null || buttons.size() <= 0) {
            return;
        }
        // Buttons are numbered in the map's key iteration order, so the on-screen order follows
        // the map implementation; for example, a three-entry LinkedHashMap gives indexes 0, 1 and
        // 2 from top to bottom.
        int index = 0;
        for (String btnText : buttons.keySet()) {
            container.addView(createButton(btnText, index++, buttons.size(), buttons.get(btnText)));
        }
    }

    private View createButton(String text, int index,
                              int maxIndex, BtnStyle style) {
        return createStyledButton(text, index, maxIndex, false, style);
    }

    @SuppressLint("InflateParams")
    private View createStyledButton(String buttonText, int index,
                                    int maxIndex, boolean forceTopMargin, BtnStyle style) {

        CommonStyleButton ctrl = new CommonStyleButton(context);
        Button btn = ctrl.createButton(style);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Every button after the first gets a 15 dp gap above it. Index -1 marks a top-aligned
        // button with a 20 dp gap below it, and ButtonClickListener ignores clicks on that button.
        if (index > 0)
            params.topMargin = Tools.dpToPx(context, 15);
        else if (index == -1) {
            params.bottomMargin = Tools.dpToPx(context, 20);
            btn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        btn.setLayoutParams(params);
        btn.setText(buttonText);
        btn.setOnClickListener(new ButtonClickListener(this, index));
        return btn;
    }

    @Override
    public void setupViews() {
        container.setPadding(Tools.dpToPx(context, 20),
                Tools.dpToPx(context, 20), Tools.dpToPx(context, 20),
                Tools.dpToPx(context, 20));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void loadData() {
        // contentView comes from BasePopUpWindow; tapping it closes the popup, while button taps
        // only notify the callback and do not dismiss.
        contentView.setOnClickListener(new PopupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Every view routed here closes the popup, because the switch has no cases.
        dismiss();
    }

    public void show() {
        // Casting the context means a non-activity context throws ClassCastException here.
        showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    public void setListener(ButtonClickCallback listener) {
        this.listener = listener;
    }
}
