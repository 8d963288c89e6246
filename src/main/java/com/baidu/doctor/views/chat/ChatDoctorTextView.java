/*
 * One chat row showing a text message. The constructor inflates a layout and caches its child
 * views. setItem sets the time, text and avatar, and shows the time label for the first row or
 * when the previous message is far enough away. It also hides the progress and resend indicators
 * and attaches a listener to the resend icon.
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
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

public class ChatDoctorTextView extends LinearLayout {

    private TextView timeView;
    private TextView contentView;
    private ImageView userIcon;
    private ProgressBar progressBar;
    private ImageView resendView;

    public ChatDoctorTextView(Context context) {
        super(context);
        initViews();
    }

    public ChatDoctorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatDoctorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears any existing children, so only the inflated row remains.
        removeAllViews();
        View root = View.inflate(getContext(), R.layout.chatting_item_msg_text_right, null);
        // The layout is inflated with no parent, so its root's layout params are dropped and
        // explicit ones are given here.
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) root.findViewById(R.id.im_time_tv);
        contentView = (TextView) root.findViewById(R.id.im_text_content);
        userIcon = (ImageView) root.findViewById(R.id.im_user_icon);

        progressBar = (ProgressBar) root.findViewById(R.id.im_progress_bar);
        resendView = (ImageView) root.findViewById(R.id.im_msg_resent);
    }

    public void setItem(ChatListModel.ChatData chatData, String userIconUrl, int position, long prevMsgTime, final ChatListAdapter.ItemClickListener listener) {
        // A null item leaves the previous contents of the row in place.
        if (chatData == null) {
            return;
        }

        // 时间
        timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(chatData.addTime)));
        // 文本
        contentView.setText(chatData.content);
        // 用户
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
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // 文本的发送失败
        progressBar.setVisibility(View.GONE);
        // The failure indicators are hidden on every bind, so the resend icon is only reachable if
        // other code shows it again.
        resendView.setVisibility(View.GONE);
        // A new listener is created on each bind, so it always holds the current callback.
        resendView.setOnClickListener(new DoctorTextPlaceholderListener(this, listener));
    }
}
