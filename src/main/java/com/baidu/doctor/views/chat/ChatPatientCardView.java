/*
 * One chat row showing a card message beside a text avatar. The constructor inflates a layout and
 * caches its child views. setItem sets the time, the card title and content from patientEdu, and a
 * coloured head circle whose text comes from the name. It shows the time label for the first row
 * or when the previous message is far enough away, and attaches a listener to the card body.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.hi.sdk.utils.ChatListAdapter;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.text.LastCharHelper;
import com.baidu.doctor.views.CircleHeadView;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

public class ChatPatientCardView extends LinearLayout {

    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    private ImageView imageView;
    private CircleHeadView headView;
    private RelativeLayout contentContainer;

    public ChatPatientCardView(Context context) {
        super(context);
        initViews();
    }

    public ChatPatientCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatPatientCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears any existing children, so only the inflated row remains.
        removeAllViews();
        View root = View.inflate(getContext(), R.layout.chatting_item_msg_care_left, null);
        // The layout is inflated with no parent, so explicit match-parent width and wrap-content
        // height are supplied here.
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) root.findViewById(R.id.im_time_tv);
        titleView = (TextView) root.findViewById(R.id.im_text_title);
        contentView = (TextView) root.findViewById(R.id.im_text_content);
        imageView = (ImageView) root.findViewById(R.id.im_image_iv);
        headView = (CircleHeadView) root.findViewById(R.id.im_user_icon);
        contentContainer = (RelativeLayout) root.findViewById(R.id.im_content_container);
    }

    public void setItem(ChatListModel.ChatData chatData, String name, int position, long prevMsgTime, final ChatListAdapter.ItemClickListener listener) {
        // A null item leaves the row's previous contents in place.
        if (chatData == null) {
            return;
        }
        // 时间
        timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(chatData.addTime)));
        // 文本
        titleView.setText(chatData.patientEdu.title);
        // Both the title and the content read patientEdu, so a message without it throws here.
        contentView.setText(chatData.patientEdu.content);
        // 用户
        headView.setBackgroundColor(getContext().getResources().getColor(R.color.chat_item_patient_head_bg));
        // The head is a coloured circle with the text LastCharHelper.lastChar returns for name,
        // not a loaded image.
        headView.setText(LastCharHelper.lastChar(name));

        // Row 0 always shows its time; later rows show the time only when
        // isOverTenMinutesApart holds against prevMsgTime.
        if (position >= 1) {
            // For example, if isOverTenMinutesApart is false for this message and the previous
            // one, the label is hidden and both rows share one timestamp.
            boolean showTime = TimeUtil.getInstance().isOverTenMinutesApart(Long.valueOf(chatData.addTime), prevMsgTime);
            if (showTime) {
                timeView.setVisibility(VISIBLE);
            } else {
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // A new listener is created on each bind, so it holds the current callback; imageView is
        // cached but never set here, so it keeps whatever the layout gives it.
        contentContainer.setOnClickListener(new PatientCardPlaceholderListener(this, listener));
    }
}
