/*
 * Shows a MakeMoneyModel's image as a full-width list row. It loads the image from the model's URL
 * through the image loader helper, using fixed placeholder drawables.
 */
package com.baidu.doctor.models.item;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.models.MakeMoneyModel;
import com.baidu.doctor.utils.ScreenUtils;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MakeMoneyImageItem extends ViewItem {

    private MakeMoneyModel model;
    /**
     * Built once per item, passing photo_failure as the first drawable and photo_none for the
     * other two arguments.
     */
    DisplayImageOptions mDisplayImageOptions = AppImageOption.optionsWithImages(R.drawable.photo_failure, R.drawable.photo_none, R.drawable.photo_none);

    public MakeMoneyImageItem(MakeMoneyModel model) {
        this.model = model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.makemoney_item;
    }

    @Override
    public Class<?> getHolder() {
        return ImageShowHolder.class;
    }

    @Override
    public Object getData() {
        return model;
    }

    @Override
    public void initView(final int position, View view, AbsListView parent) {
        int width =  ScreenUtils.getScreenWidth();
        // Height is the width divided by 3.75 and truncated, so a 1080 px wide screen gives a row
        // 288 px tall.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, (int) (width/3.75));
        // Layout params are replaced on every bind, so the row size follows the current screen
        // width.
        view.setLayoutParams(param);
        ImageShowHolder holder = (ImageShowHolder) view.getTag();
        ImageLoaderHelper.displayImageWithOptions(model.getImageUrl(), holder.iv_makemoney_pic, mDisplayImageOptions);

    }

    public static class ImageShowHolder {
        public ImageView iv_makemoney_pic;
    }
}
