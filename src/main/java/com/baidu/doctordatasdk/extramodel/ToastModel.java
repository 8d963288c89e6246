package com.baidu.doctordatasdk.extramodel;

/**
 * A text the server asks the app to show as a toast.
 */
public class ToastModel {
    private String toast;

    public String getToast() {
        return toast;
    }
}
