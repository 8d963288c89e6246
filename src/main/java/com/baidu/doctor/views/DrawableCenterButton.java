/*
 * Centers a left compound drawable and the text as one group across the button, instead of pinning
 * the icon to the left edge. Each onDraw measures the group and pushes it left with right padding.
 * It then shifts the canvas right by half of the leftover width.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/*****************************************************************
 *@Description 图标文字居中的按钮
 *****************************************************************/
public class DrawableCenterButton extends Button {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                Paint p = getPaint();
                float textWidth = p.measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // Example: width 300, text 100, icon 40 and drawable padding 10 give content 150.
                // That means right padding 150 and a shift of 75, so the group spans 75 to 225.
                // Top, right and bottom drawables play no part in the centering.
                float contentWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - contentWidth), 0);
                canvas.translate((getWidth() - contentWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
