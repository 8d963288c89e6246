/*
 * One chat row showing a message with an analysis line. The constructor inflates a layout and
 * caches its child views. setItem sets the time, the analysis title, the content rendered as HTML,
 * and a coloured head circle whose text comes from the sender's name. The time label is shown for
 * the first row, or when the previous message is far enough away. Unlike the other rows, this one
 * attaches no click listeners.
 */
package com.baidu.doctor.views.chat;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.text.LastCharHelper;
import com.baidu.doctor.views.CircleHeadView;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

public class ChatPatientAnalyseView extends LinearLayout {

    private TextView timeView;
    private TextView contentView;
    /**
     * Public, unlike its siblings, so outside code can reach it, but setItem overwrites its text
     * on every bind.
     */
    public TextView analyseView;
    private CircleHeadView headView;

    public ChatPatientAnalyseView(Context context) {
        super(context);
        initViews();
    }

    public ChatPatientAnalyseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatPatientAnalyseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clears any existing children, so only the inflated row remains.
        removeAllViews();
        View root = View.inflate(getContext(), R.layout.chatting_item_msg_analyse_left, null);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = (TextView) root.findViewById(R.id.im_time_tv);
        contentView = (TextView) root.findViewById(R.id.im_text_content);
        headView = (CircleHeadView) root.findViewById(R.id.im_user_icon);
        analyseView = (TextView)root.findViewById(R.id.im_text_analyse);
    }

    public void setItem(ChatListModel.ChatData chatData, String name, int position, long prevMsgTime) {
        // A null item leaves the row's previous contents in place.
        if (chatData == null) {
            return;
        }
        // 时间
        timeView.setText(TimeUtil.getInstance().formatDateTime(chatData.addTime));
        // 解析
        ChatListModel.AnalyseInfo info = chatData.analyseInfo;
        // Without analyseInfo the analysis view is cleared.
        if (info != null) {
            // Without analyseInfo the label is set to an empty string, so a reused row does not
            // keep an older title.
            analyseView.setText(info.title);
        } else {
            analyseView.setText("");
        }
        // 文本
        if (chatData.content == null) {
            // The model itself is changed, so content stays "" in chatData after this call.
            chatData.content = "";
        }
        // Content is rendered as HTML, so any markup in it appears as formatting rather than as
        // literal tags.
        contentView.setText(Html.fromHtml(chatData.content));
        // 用户
        headView.setBackgroundColor(getContext().getResources().getColor(R.color.chat_item_patient_head_bg));
        // No image is loaded for the head; it shows a coloured circle with the text
        // LastCharHelper.lastChar returns for name.
        headView.setText(LastCharHelper.lastChar(name));

        // Row 0 always shows its time; later rows show the time only when
        // isOverTenMinutesApart holds against prevMsgTime.
        if (position >= 1) {
            // addTime is passed here as is, while the other rows wrap it in Long.valueOf; for
            // example, if the two times are not over ten minutes apart, the label is hidden.
            boolean showTime = TimeUtil.getInstance().isOverTenMinutesApart(chatData.addTime, prevMsgTime);
            if (showTime) {
                timeView.setVisibility(VISIBLE);
            } else {
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(VISIBLE);
        }
    }
}
