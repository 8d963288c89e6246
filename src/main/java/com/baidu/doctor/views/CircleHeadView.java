/*
 * Draws a filled circle behind a TextView's normal content, so short text sits on a round colored
 * disc. One Paint, white until changed, holds the circle color. draw paints the circle first and
 * then lets TextView draw the text on top. The view always measures itself as a 50 dp square.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.doctor.utils.ScreenUtils;

/********************************************************
 *@Description 带背景颜色的圆形头像,由TextView实现
 ********************************************************/
public class CircleHeadView extends TextView {

    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleHeadView(Context context) {
        super(context);
        paint.setColor(0xffffffff);// 默认白色
        paint.setAntiAlias(true);
    }

    public CircleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
    }

    public CircleHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides are fixed at 50 dp whatever the parent's specs ask. The super call above
        // still runs before its size is overwritten.
        int width = ScreenUtils.dpToPx(50.0F);
        int height = ScreenUtils.dpToPx(50.0F);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setBackgroundColor(int color) {
        // No background drawable is set here. Only the circle's paint color changes, and it shows
        // on the next draw.
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        int x = getWidth();
        int y = getHeight();
        // The radius is half the larger side, so on a non-square view the circle spills past the
        // shorter side. For the fixed 50 dp square it fits exactly.
        int radius = Math.max(x, y) / 2;
        canvas.drawCircle(x / 2, y / 2, radius, paint);
        super.draw(canvas);
    }

}
