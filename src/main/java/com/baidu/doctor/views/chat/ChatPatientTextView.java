/*
 * Builds one left-side chat row for a patient's text message. initView inflates the row layout and
 * keeps its time label, content text and round head view, and setItem fills them from a ChatData.
 * setItem sets the formatted addTime, the message content, and a fixed patient head colour with
 * text from LastCharHelper.lastChar(userName). It shows the timestamp on the first row, or when
 * this message is over ten minutes from oldTime.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.text.LastCharHelper;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.views.CircleHeadView;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

/**
 * ClassName: ChatPatientTextView
 * Function: 患者端发送文本视图
 */
public class ChatPatientTextView extends LinearLayout {

    private TextView contentView; // 发送内容
    private TextView timeView; // 时间
    private CircleHeadView headView; // 头像

    public ChatPatientTextView(Context context) {
        super(context);
        initView();
    }

    public ChatPatientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatPatientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        removeAllViews();
        // A null parent means the layout root's params are ignored, so full width and wrapped
        // height are set explicitly when adding it.
        View rootView = View.inflate(getContext(), R.layout.chatting_item_msg_text_left, null);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) rootView.findViewById(R.id.im_time_tv);
        contentView = (TextView) rootView.findViewById(R.id.im_text_content);
        headView = (CircleHeadView) rootView.findViewById(R.id.im_user_icon);
    }

    /**
     * Does nothing when data is null, so a reused row keeps its previous content.
     */
    public void setItem(ChatListModel.ChatData data, String userName, int pos, long oldTime) {
        if (data != null) {
            timeView.setText(TimeUtil.getInstance().formatDateTime(Long.valueOf(data.addTime)));
            contentView.setText(data.content);

            headView.setBackgroundColor(getContext().getResources().getColor(R.color.chat_item_patient_head_bg));
            headView.setText(LastCharHelper.lastChar(userName));

            // 根据时间，设置是否需要显示具体时间
            if (pos >= 1) {
                // From pos 1 onward the time is shown only when TimeUtil reports over ten minutes
                // between addTime and oldTime, so a close follow-up message hides its timestamp.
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
