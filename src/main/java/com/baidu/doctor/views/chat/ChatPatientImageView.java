/*
 * Builds one left-side chat row for a picture sent by the patient. initView inflates the row
 * layout once per construction and keeps its time label, image and round head view, and setItem
 * fills them for each message. setItem prefers a locally cached copy of the small image over its
 * URL. It also attaches a PatientImageClickListener, which opens the large image using this view's
 * context field, and hides the timestamp when the previous message is close in time.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.text.LastCharHelper;
import com.baidu.doctor.hi.sdk.utils.HiImageHelper;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.CircleHeadView;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

import java.io.File;

/**
 * ClassName: ChatPatientImageView
 * Function: 患者端发送图片视图
 */
public class ChatPatientImageView extends LinearLayout {

    private ImageView imageView; // 发送图片
    private TextView timeView; // 时间
    private CircleHeadView headView; // 头像

    /**
     * Package-visible so that PatientImageClickListener can launch the image viewer with it; it is
     * set in initView.
     */
    Context context;

    public ChatPatientImageView(Context context) {
        super(context);
        initView(context);
    }

    public ChatPatientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatPatientImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        this.context = context;
        removeAllViews();
        // Inflating with a null parent drops the root's own layout_ params, so explicit
        // full-width, wrap-height params are given on addView; FILL_PARENT is deprecated, hence
        // the suppression.
        View rootView = View.inflate(getContext(), R.layout.chatting_item_msg_image_left, null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) rootView.findViewById(R.id.im_time_tv);
        imageView = (ImageView) rootView.findViewById(R.id.im_image_iv);
        headView = (CircleHeadView) rootView.findViewById(R.id.im_user_icon);
    }

    public void setItem(ChatListModel.ChatData data, String userName, int pos, long oldTime) {
        if (data != null) {
            timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(data.addTime)));
            String imgUrl;
            // Both branches hand displayImage2 a path string: the cache path when that file
            // already exists, otherwise the remote small image URL.
            String localUrl = HiImageHelper.getInstance().getCachePath(2, data.imageInfo.smallImageUrl);
            if(new File(localUrl).exists() == true){
                imgUrl = localUrl;
                ImageLoaderHelper.displayImage2(imgUrl, imageView);
            }else{
                imgUrl = data.imageInfo.smallImageUrl;
                ImageLoaderHelper.displayImage2(imgUrl, imageView);
            }
            imageView.setOnClickListener(new PatientImageClickListener(this, data));

            headView.setBackgroundColor(getContext().getResources().getColor(R.color.chat_item_patient_head_bg));
            headView.setText(LastCharHelper.lastChar(userName));

            // 根据时间，设置是否需要显示具体时间
            if (pos >= 1) {
                // Rows after the first compare this message's addTime with the oldTime passed by
                // the caller; a gap of, say, 3 minutes hides the label, while the first row (pos
                // 0) always shows it.
                if (TimeUtil.getInstance().isOverTenMinutesApart(Long.valueOf(data.addTime), oldTime)) {
                    // 显示时间
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    // 不显示时间
                    timeView.setVisibility(View.GONE);
                }
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
