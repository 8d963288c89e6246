/*
 * Text view with its background removed that picks its alignment by line count: wrapped text is
 * aligned to the start, single-line text to the end.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TextViewAutoAlign extends TextView {
    public TextViewAutoAlign(Context context) {
        this(context, null);
    }

    public TextViewAutoAlign(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewAutoAlign(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableBackground();
    }

    private void disableBackground() {
        setBackgroundDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is only known once super.onMeasure has laid out the text for this width,
        // so the gravity is chosen afterwards.
        if (getLineCount() > 1) {
            setGravity(Gravity.START);
        } else {
            setGravity(Gravity.END);
        }
    }
}
