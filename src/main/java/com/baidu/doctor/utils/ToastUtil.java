/*
 * Singleton that shows short, centered toasts with a custom layout. The single Toast is built once
 * from the application context. show posts a ShowToastTask to the main looper, so it may be called
 * from any thread, and the task sets the text and shows that same toast. showRes resolves a string
 * resource first and then calls show.
 */
package com.baidu.doctor.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;

public class ToastUtil {

    private static ToastUtil instance = null;
    /**
     * Bound to the main looper, so posted tasks touch the toast on the UI thread whatever thread
     * called show.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Package-visible so ShowToastTask can show it; the same toast is reused for every message.
     */
    Toast toast = null;

    private ToastUtil() {
        toast = new Toast(DoctorApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        LayoutInflater inflate = LayoutInflater.from(DoctorApplication.getInstance());
        View toastView = inflate.inflate(R.layout.view_toast, null);
        toast.setView(toastView);
    }

    final void setMessage(String message) {
        View toastView = toast.getView();
        // The inflated layout must contain a TextView with id toast_tv.
        TextView messageTxt = (TextView) toastView.findViewById(R.id.toast_tv);
        messageTxt.setText(message);
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }

        return instance;
    }

    public void show(String msg) {
        handler.post(new ShowToastTask(this, msg));
    }

    public void showRes(int resId) {
        // getText returns styled text, and toString drops any styling before the text is shown.
        show(DoctorApplication.getInstance().getResources().getText(resId).toString());
    }
}
