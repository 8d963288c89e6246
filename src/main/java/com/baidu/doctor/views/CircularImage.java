/*
 * Supplies the circular mask for MaskedImage. MaskedImage.onDraw calls createMask once and keeps
 * the result until it is recycled. Only the pixels inside the opaque oval survive the DST_IN
 * blend, so the image appears cut to the view's ellipse, or to a circle when the view is square.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/*
 * Draws a circular clipping mask over an image's current view.
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // The mask is sized to the view at the time of the first draw. A zero width or height
        // makes createBitmap throw, and MaskedImage.onDraw catches and logs that.
        int width = getWidth();
        int height = getHeight();

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Only the alpha matters under DST_IN, so any fully opaque colour would give the same
        // mask.
        paint.setColor(0xff000000);

        canvas.drawOval(new RectF(0, 0, width, height), paint);

        return mask;
    }

}
