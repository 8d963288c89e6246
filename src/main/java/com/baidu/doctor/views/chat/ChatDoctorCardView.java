/*
 * One chat row showing a care card. The constructor inflates a layout and caches its child views,
 * and setItem fills them from a ChatData, an avatar URL, the row position and the previous message
 * time. The time label is shown for the first row, or for a later row only when it is far enough
 * in time from the previous message. The progress and resend indicators are hidden, and new
 * listeners are attached to the card body and the resend icon on each bind.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.hi.sdk.utils.ChatListAdapter;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

public class ChatDoctorCardView extends LinearLayout {

    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    private ImageView imageView;
    private ImageView userIcon;
    private ProgressBar progressBar;
    private ImageView resendView;
    private RelativeLayout contentContainer;

    public ChatDoctorCardView(Context context) {
        super(context);
        initViews();
    }

    public ChatDoctorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatDoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears any existing children, so only the inflated row remains.
        removeAllViews();
        // The layout is inflated without a parent, so its root loses its own layout params;
        // addView therefore supplies match-parent width and wrap-content height.
        View root = View.inflate(getContext(), R.layout.chatting_item_msg_care_right, null);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) root.findViewById(R.id.im_time_tv);
        titleView = (TextView) root.findViewById(R.id.im_text_title);
        contentView = (TextView) root.findViewById(R.id.im_text_content);
        imageView = (ImageView) root.findViewById(R.id.im_image_iv);
        userIcon = (ImageView) root.findViewById(R.id.im_user_icon);
        contentContainer = (RelativeLayout) root.findViewById(R.id.im_content_container);
        progressBar = (ProgressBar) root.findViewById(R.id.im_progress_bar);
        resendView = (ImageView) root.findViewById(R.id.im_msg_resent);

    }

    public void setItem(ChatListModel.ChatData chatData, String userIconUrl, int position, long prevMsgTime,
                        ChatListAdapter.ItemClickListener listener) {
        // A null item returns early and leaves the row's previous contents in place.
        if (chatData == null) {
            return;
        }
        // 时间
        timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(chatData.addTime)));
        // 医生头像
        ImageLoaderHelper.displayImageWithOptions(userIconUrl, userIcon, AppImageOption.circleOptions());
        // 关怀卡片
        titleView.setText(chatData.patientEdu.title);
        // Both the title and the content read patientEdu, so a card message without it throws
        // here.
        contentView.setText(chatData.patientEdu.content);
        // The card image is always the same local drawable, not something loaded from the message.
        imageView.setImageResource(R.drawable.im_chat_item_care);

        // Row 0 always shows its time; later rows show the time only when
        // isOverTenMinutesApart holds against prevMsgTime.
        if (position >= 1) {
            // For example, if isOverTenMinutesApart is false for the current and previous times,
            // the label is hidden so consecutive messages share one timestamp.
            boolean showTime = TimeUtil.getInstance().isOverTenMinutesApart(Long.valueOf(chatData.addTime), prevMsgTime);
            if (showTime) {
                timeView.setVisibility(VISIBLE);
            } else {
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // 卡片的发送失败
        progressBar.setVisibility(View.GONE);
        // Both failure indicators are hidden on every bind, so the resend listener below only runs
        // if other code makes the icon visible.
        resendView.setVisibility(View.GONE);

        // Listeners are created fresh on each bind, so each one holds this row's current ChatData
        // and callback rather than stale ones.
        contentContainer.setOnClickListener(new DoctorCardClickListener(this, listener, chatData));
        resendView.setOnClickListener(new DoctorCardPlaceholderListener(this, listener));
    }
}
