/*
 * The drawable and mask are drawn in onDraw rather than through ImageView's own drawing. The
 * drawable is stretched to the full view into an offscreen layer, and the subclass's mask bitmap
 * is drawn over it with a DST_IN paint. That keeps only the drawable pixels where the mask is
 * opaque, and the layer is then composited back onto the canvas.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/*
 * ImageView clipped with a mask.  The paint used by the view will
 * be set with a PorterDuff xfermode, in order to clip the view
 * with the drawn mask.
 *
 * @see CircularImage
 */
public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN keeps the existing layer pixels scaled by the mask's alpha, so transparent mask areas
     * erase the image.
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint maskPaint;
    private Bitmap cachedBitmap;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable maskDrawable = getDrawable();

        if (maskDrawable != null) {
        	int count = canvas.getSaveCount();
        	try {
        		if (maskPaint == null) {
        			maskPaint = new Paint();
        			maskPaint.setFilterBitmap(false);
        			maskPaint.setXfermode(maskXfermode);
        		}

        		// The separate layer confines the DST_IN blend to this view's pixels instead of
        		// erasing whatever the parent already drew beneath it.
        		count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        		maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        		maskDrawable.draw(canvas);

        		// The mask is built once and reused, and is rebuilt only if the cached bitmap has
        		// been recycled.
        		if (cachedBitmap == null || cachedBitmap.isRecycled()) {
        			cachedBitmap = createMask();
        		}

        		canvas.drawBitmap(cachedBitmap, 0, 0, maskPaint);
        		canvas.restoreToCount(count);
        	}catch (Exception e){
        		// The layer is restored on failure too, so the canvas save stack stays balanced
        		// for the rest of the draw pass.
        		canvas.restoreToCount(count);
        		Log.e("MaskedImage",
        			    "Attempting to draw with recycled bitmap. View ID = " + getId(), e);
        	}
        }
    }

    public abstract Bitmap createMask();

}
