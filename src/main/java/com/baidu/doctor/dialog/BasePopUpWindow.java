/*
 * Base for full-width popup windows whose subclasses supply setupViews() and loadData(). Setting
 * the content view makes the popup focusable, full width and wrap-content height,
 * outside-touchable, with a translucent background and the bottom animation style. It then dims
 * the host Activity's window to half alpha and calls setupViews() followed by loadData().
 * dismiss() restores that alpha to 1 before closing, but only while the popup is showing.
 */
package com.baidu.doctor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.doctor.R;

public abstract class BasePopUpWindow extends PopupWindow {

	private Context context;
    private Activity activity;
    protected View contentView;

    @SuppressLint("InflateParams")
    public BasePopUpWindow(Context context) {
        super(context);

        this.context = context;
    }

    public abstract void setupViews();
    public abstract void loadData();
    public BasePopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContentView(View v) {
        super.setContentView(v);

        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽和高
        this.contentView = v;

        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x90000000));// 设置背景颜色
        setAnimationStyle(R.style.AnimBottom);

        // The context stored by the constructor is cast to Activity here, so it must be one.
        activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Alpha 0.5 together with FLAG_DIM_BEHIND fades the host window while the popup is open;
        // dismiss() sets it back to 1.
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        // The hooks run after contentView is stored, so subclasses can look up their views in it;
        // setupViews() always precedes loadData().
        setupViews();
        loadData();
    }

    /**
     * 隐藏窗口
     */
    @Override
    public void dismiss() {
        // When the popup is not showing, nothing happens, so repeated dismiss() calls leave the
        // window attributes untouched.
        if (isShowing()) {
            WindowManager.LayoutParams params = ((Activity) context)
                    .getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
            super.dismiss();
        }
    }
}
