/*
 * Shows one image full screen, named by the "PIC_NAME" extra, under a black title bar. A missing
 * or empty name closes the screen at once. The image and the left button each get their own
 * listener.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoaderHelper;

public class ImPicViewActivity extends BaseTitleActivity {

    private ImageView imageView;

    private String picName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_view_picture);
        initViews();
        initTitleBar();
    }

    private void initViews() {

        imageView = (ImageView) findViewById(R.id.im_image_view);
        picName = getIntent().getStringExtra("PIC_NAME");

        // isEmpty is true for both null and "", so either case leads to finish.
        if(!TextUtils.isEmpty(picName)){
            ImageLoaderHelper.displayImageDefault(picName, imageView);
            // 获取的数据成功，显示内容界面
        }else{
            // 获取的数据失败，关闭界面
            this.finish();
        }
        // finish does not return from initViews, so this listener and initTitleBar still run after
        // a failed lookup.
        imageView.setOnClickListener(new ImPicViewCloseListener(this));
    }

    private void initTitleBar(){

        setTitleText(this.getResources().getString(R.string.chat_pic_view_title));
        // Sets a black title bar to match the picture view.
        getTitleBarView().setBackgroundResource(R.color.black);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new ImPicViewBackClickListener(this));
    }
}
