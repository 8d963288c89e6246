/*
 * Shows a system message row: initView inflates the system-message layout and keeps its content
 * and time labels, and setItem writes the message text and formatted addTime. Unlike the patient
 * rows, setItem takes no position or previous time, so the timestamp is always made visible.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.log.Logger;

/**
 * ClassName: ChatSystemView
 * Function: 会话系统消息视图
 */
public class ChatSystemView extends LinearLayout {

    TextView contentView; // 系统消息内容
    TextView timeView; // 时间

    public ChatSystemView(Context context) {
        super(context);
        initView();
    }

    public ChatSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatSystemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        removeAllViews();
        // Root params are lost with a null parent, hence the explicit full-width params on
        // addView.
        View rootView = View.inflate(getContext(), R.layout.chatting_item_msg_system, null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = (TextView) rootView.findViewById(R.id.im_text_content);
        timeView = (TextView) rootView.findViewById(R.id.im_time_tv);
    }

    /**
     * A null data is ignored; otherwise a debug line is logged, then content and time are set and
     * the time label is forced VISIBLE.
     */
    public void setItem(ChatListModel.ChatData data) {
        if (data != null) {
            Logger.debug("ImSDK", "系统消息");
            contentView.setText(data.content);
            timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(data.addTime)));
            timeView.setVisibility(View.VISIBLE);
        }
    }
}
