/*
 * Button that centers its left compound drawable and its text together as one block. It recomputes
 * the left padding on every layout pass and left-aligns the content, so that padding decides where
 * the block starts.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.doctordatasdk.log.Logger;

/**
 * <p>
 * Description:自定义的Button,调整文字的居中
 * </p>
 */
public class IconButton extends Button {

    /**
     * Nothing in this class changes it, so the padding adjustment runs on every layout.
     */
    private boolean centerText = true;

    public IconButton(final Context context) {
        super(context);
    }

    public IconButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        if (centerText) {
            final String text = getText().toString();
            final float winWidth = getWidth();
            // Index 0 of getCompoundDrawables() is the left drawable, and the calculation expects
            // one to be set.
            final float imageWidth = getCompoundDrawables()[0].getIntrinsicWidth();
            final float imagePadding = getCompoundDrawablePadding();
            final float textWidth = getPaint().measureText(text);

            // Example: width 300, icon 40, gap 10 and text 150 give (300 - 200) / 2 = 50 px of
            // left padding. A block wider than the button gives a negative value.
            final float centerPadding = (winWidth - (imageWidth + imagePadding + textWidth)) / 2f;

            Logger.debug("IconButton", String
                    .format("centerText: (%s - (%s + %s + %s)) / 2 = %s", winWidth, imageWidth,
                            imagePadding, textWidth, centerPadding));

            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Padding is set before super.onLayout so the layout pass uses the new value; only the
            // left padding changes.
            setPadding((int) centerPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        super.onLayout(changed, left, top, right, bottom);
    }

}
