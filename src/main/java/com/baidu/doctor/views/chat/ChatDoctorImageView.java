/*
 * One chat row showing an image message. The constructor inflates a layout and caches its child
 * views. setItem loads the thumbnail, preferring a cached local file over the remote URL, loads
 * the avatar, and shows the time label for the first row or when the previous message is far
 * enough away. It also hides the progress and resend indicators and attaches listeners to the
 * image and the resend icon.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.hi.sdk.utils.ChatListAdapter;
import com.baidu.doctor.hi.sdk.utils.HiImageHelper;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

import java.io.File;

public class ChatDoctorImageView extends LinearLayout {

    /**
     * The constructor's context, stored by initViews; the layout itself is inflated through
     * getContext().
     */
    Context context;

    private TextView timeView;
    private ImageView imageView;
    private ImageView userIcon;
    private ProgressBar progressBar;
    private ImageView resendView;

    public ChatDoctorImageView(Context context) {
        super(context);
        initViews(context);
    }

    public ChatDoctorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatDoctorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Clears any existing children, so only the inflated row remains.
        removeAllViews();
        View root = View.inflate(getContext(), R.layout.chatting_item_msg_image_right, null);
        // The layout is inflated with no parent, so addView supplies the width and height.
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) root.findViewById(R.id.im_time_tv);
        imageView = (ImageView) root.findViewById(R.id.im_image_iv);
        userIcon = (ImageView) root.findViewById(R.id.im_user_icon);
        progressBar = (ProgressBar) root.findViewById(R.id.im_progress_bar);
        resendView = (ImageView) root.findViewById(R.id.im_msg_resent);
    }

    public void setItem(ChatListModel.ChatData chatData, String userIconUrl, int position, long prevMsgTime,
                        final ChatListAdapter.ItemClickListener listener) {
        // A null item leaves the row showing whatever was bound to it before.
        if (chatData == null) {
            return;
        }

        // 时间
        timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(chatData.addTime)));
        // 图片
        String path = HiImageHelper.getInstance().getCachePath(2, chatData.imageInfo.smallImageUrl);
        // getCachePath(2, url) gives the expected local file for the thumbnail; only when that
        // file is missing is smallImageUrl loaded from the network, and imageInfo must be present.
        if (new File(path).exists()) {
            ImageLoaderHelper.displayImage2(path, imageView);
        } else {
            ImageLoaderHelper.displayImage2(chatData.imageInfo.smallImageUrl, imageView);
        }
        // A fresh listener is created on each bind, so a tap uses this row's current ChatData.
        imageView.setOnClickListener(new DoctorImageClickListener(this, chatData));
        // 用户头像
        ImageLoaderHelper.displayImageWithOptions(userIconUrl, userIcon, AppImageOption.circleOptions());

        // Row 0 always shows its time; later rows show the time only when
        // isOverTenMinutesApart holds against prevMsgTime.
        if (position >= 1) {
            // For example, if isOverTenMinutesApart is false for this message and the previous
            // one, the label is hidden and the two rows share the earlier timestamp.
            boolean showTime = TimeUtil.getInstance().isOverTenMinutesApart(Long.valueOf(chatData.addTime), prevMsgTime);
            if (showTime) {
                timeView.setVisibility(VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // 图片的发送失败
        progressBar.setVisibility(View.GONE);
        // The failure indicators are hidden on every bind, so the resend icon cannot be tapped
        // unless other code shows it.
        resendView.setVisibility(View.GONE);
        resendView.setOnClickListener(new DoctorImagePlaceholderListener(this, listener));
    }
}
