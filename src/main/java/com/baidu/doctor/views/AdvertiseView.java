package com.baidu.doctor.views;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdvertiseView extends RelativeLayout {


    private LinearLayout indicatorContainer; // 小圆点
    /**
     * Static, so these bitmaps are shared by every AdvertiseView. Setting them for one view
     * changes the dots of all of them.
     */
    private static Bitmap selectedBitmap; // 选中图片
    private static Bitmap normalBitmap; // 未选中图片
    private int fixedWidth, fixedHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are replaced by exactly fixedWidth or fixedHeight only when
        // that size is above 0; otherwise the parent's spec is kept.
        if (fixedWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
        }
        if (fixedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 设置第 i 个小圆点被选择
    public void setSelected(final int i) {
        // An index outside 0..childCount-1 leaves every dot showing normalBitmap.
        if (indicatorContainer != null) {
            for (int j = 0; j < indicatorContainer.getChildCount(); j++) {
                // Every child of the indicator container must be an ImageView, or this cast throws
                // ClassCastException.
                ImageView iv = (ImageView) indicatorContainer.getChildAt(j);
                if (j == i) {
                    iv.setImageBitmap(selectedBitmap);
                } else {
                    iv.setImageBitmap(normalBitmap);
                }
            }
        }
    }

    protected AdvertiseView() {
        super(null);
    }
}
