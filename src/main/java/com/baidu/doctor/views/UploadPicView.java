/*
 * Compound view for one picture slot that inflates upload_pic_layout into itself. Given a
 * PictureItem without a small image URL, it shows the add_pic placeholder and hides the delete
 * icon. Otherwise it loads that URL through Universal Image Loader with a PicLoadListener tied to
 * this view.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UploadPicView extends RelativeLayout {


    private ImageView smallImageView;
    ImageView deleteIcon;

    private PictureItem picItem;

    public UploadPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public UploadPicView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public UploadPicView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_ attributes are ignored and addView
        // gives it default params.
        View root = inflater.inflate(R.layout.upload_pic_layout, null);
        smallImageView = (ImageView) root.findViewById(R.id.upload_pic_smallImg);
        deleteIcon = (ImageView) root.findViewById(R.id.upload_pic_deleteIcon);

        addView(root);

    }

    public PictureItem getPicUrl() {
        return picItem;
    }


    public void setPicUrl(PictureItem picItem) {


        // A null item is ignored and leaves the previous item and image in place.
        if (picItem == null) {
            return;
        }

        this.picItem = picItem;

        if (TextUtils.isEmpty(picItem.getSmallImg())) {
            smallImageView.setImageResource(R.drawable.add_pic);
            deleteIcon.setVisibility(View.GONE);
        } else {

            // This branch does not touch the delete icon's visibility.
            ImageLoader.getInstance().displayImage(picItem.getSmallImg(), smallImageView, new PicLoadListener(this));
        }
    }

}
