/*
 * WebView subclass that adds no behavior and offers only the constructor taking an AttributeSet,
 * the one used when it is inflated from layout XML.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RichTextWebView extends WebView {

    public RichTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
