/*
 * Shows one message that is rebuilt from the intent extras written by MessageActivity.openDetail,
 * and closes at once when there are no extras. onCreate may reload the message from the server
 * when it was opened from a push. It marks a status-1 message as read and, for type 3300, reloads
 * the doctor's info. A delete runs through a bottom popup and then deleteMessage. The
 * package-private final methods apply results to the shared MessageActivity.messageList, the
 * database and the view. Within this file only showMessage and markMessageRead are called. All
 * MessageApi requests carry TAG18 and are cancelled in onDestroy.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.BottomButtonPopup;
import com.baidu.doctor.models.MessageListModel;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.views.CommonStyleButton;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.db.MessageDbHelper;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.log.ChangeListenerList;
import com.baidu.doctordatasdk.log.Logger;

import java.util.LinkedHashMap;

public class MessageDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    static final String TAG18 = MessageDetailActivity.class.getSimpleName();
    // 当前显示的消息
    Message message;
    private ImageButton backButton;
    private ImageButton moreButton;
    /**
     * Read from the "int" extra; Bundle.getInt gives 0, not -1, when that key is absent.
     */
    private int msgIndex = -1;
    /**
     * reloadMessage looks up the shared list by this field rather than by message.getRawId().
     */
    protected long rawId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_detail);
        initTitleBar();
        // The keys match those put by MessageActivity.openDetail. Missing long or int extras come
        // back as 0, so status is never null here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            message = new Message();
            message.setId(extras.getLong("id"));
            message.setRawId(extras.getLong("rawId"));
            message.setType(extras.getInt("type"));
            message.setContent(extras.getString("content"));
            message.setAddTime(extras.getLong("addTime"));
            message.setStatus(extras.getInt("status"));
            message.setTitle(extras.getString("title"));
            msgIndex = extras.getInt("int");
            Logger.debug(TAG18, "msg, rawid is " + message.getRawId());
        } else {
            Logger.debug(TAG18, TAG18 + "bundle不能为空");
            finish();
            return;
        }

        if (message != null) {
            if (extras.getBoolean("fromPush")) {
                // 从push打开时加载消息
                loadData();
            }
            // Status 1 is the value MessageActivity counts as unread, so only such messages send
            // the mark-read request.
            if (message.getStatus().intValue() == 1) {
                markMessageRead();
            }

            // type为医生加v时候，需要主动去取一次医生加V认证信息
            if (message.getType().intValue() == 3300) {
                MyInfoPresenter mInfoPresenter = new MyInfoPresenter(TAG18);
                mInfoPresenter.setCallback(new MessageDetailRefreshListener(this));
                mInfoPresenter.loadMyInfo(true);
            }
            // The message is drawn at once from the extras, even while a push-triggered load is
            // still pending.
            showMessage(message);

        } else {
            Logger.debug(TAG18, TAG18 + "mMsg 不能为空");
            finish();
            return;
        }
    }

    protected ChangeListenerList.Listener messageListener = new MessageDetailReloadListener(this);

    @Override
    protected void onDestroy() {
        // TAG18 is static, so this cancels every read, mark and delete sent under that tag,
        // including those of another open instance of this screen.
        MessageApi.getInstance().cancelRequests(TAG18);
        super.onDestroy();
    }

    final void reloadMessage() {
        // A rawId missing from the list gives null. showMessage then skips the text fields but
        // still fills the hotline and shows the help area.
        message = MessageActivity.messageList.getMessageByRawId(rawId);
        showMessage(message);

    }

    /**
     * 显示消息内容
     */
    final void showMessage(final Message msg) {
        WebView viewTest = (WebView) findViewById(R.id.MessageDetailWebView);
        ScrollView sv = (ScrollView) findViewById(R.id.scrollViewMessageDetail);
        LinearLayout help = (LinearLayout) findViewById(R.id.msgDetailHelp);

        // For a null message the web view and scroll view keep their layout visibility and no text
        // is set.
        if (msg != null) {
            viewTest.setVisibility(View.GONE);
            sv.setVisibility(View.VISIBLE);

            if (msg.getTitle() != null) {
                TextView tvTitle = (TextView) findViewById(R.id.messageTitle);
                tvTitle.setText(msg.getTitle());
            }
            if (msg.getAddTimeDisplay() != null) {
                TextView timeStamp = (TextView) findViewById(R.id.textMessageTime);
                timeStamp.setText(msg.getAddTimeDisplay());
            }
            if (msg.getContent() != null) {
                TextView tvcontent = (TextView) findViewById(R.id.textMessageContent);
                tvcontent.setText(Html.fromHtml(msg.getContent()));
            }
        }
        // The hotline number comes from the outer config and is shown only while feature 606 is
        // enabled there.
        if (OuterConfigManager.getInstance().isFeatureEnabled(606)) {
            TextView phoneNumber = (TextView) findViewById(R.id.msg_detail_phone);
            phoneNumber.setText(OuterConfigManager.getInstance().getConfig().confData.appInfo.hotLine);
        }   // 结束增加hotline
        help.setVisibility(View.VISIBLE);
    }

    private void loadData() {

        // The loading indicator is shown before the request goes out; the request's outcome goes
        // to MessageDetailLoadCallback.
        showLoadingById(R.string.progress_loading);
        MessageApi.getInstance().readMessage(TAG18, message, new MessageDetailLoadCallback(this));
    }

    /**
     * 记录消息已读
     */
    final void markMessageRead() {
        MessageApi.getInstance().markMessageRead(TAG18, message, new MessageDetailStatusCallback(this));
    }

    // 初始化标题栏
    private void initTitleBar() {
        setTitle(R.string.message_detail_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton = getLeftButton();
        backButton.setOnClickListener(this);
        setRightButtonIcon(R.drawable.more);
        moreButton = getRightButton();
        moreButton.setOnClickListener(this);

        // 调整moreButton停靠位置
        ViewGroup.MarginLayoutParams paramsTemp = (ViewGroup.MarginLayoutParams) moreButton.getLayoutParams();
        // Zeroing the margins and padding places the more button flush against the title bar edge.
        paramsTemp.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(paramsTemp);
        moreButton.setPadding(0, 0, 0, 0);
    }

    /**
     * 从msgList中移除当前消息并通知刷新，msgList为空时带刷新标记退出界面
     */
    final void removeMessageAndFinish() {
        // The current message is removed only if it is still in the list, but the emptiness check
        // runs either way. For example, with a one-item list the item is removed, listeners are
        // told, and the size becomes 0. The screen then finishes with RESULT_OK and MessageRefresh
        // set to true, which makes MessageActivity refresh its messages fragment. If items remain,
        // the screen stays open.
        if (MessageActivity.messageList != null && message != null) {
            if (MessageActivity.messageList.getMessageByRawId(message.getRawId()) != null) {
                MessageActivity.messageList.removeByRawId(message.getRawId());
                MessageActivity.messageList.getReloadEvent().notifyListeners(null, null);
            }
            if (MessageActivity.messageList.getMessagesSize() == 0) {
                Intent intent = new Intent();
                intent.putExtra("MessageRefresh", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 通知msgList刷新状态
     */
    final void updateStatus(final int status) {
        // Creating a list here gives the lookup below an object to call even when MessageActivity
        // was never opened.
        if (MessageActivity.messageList == null) {
            // MessageActivity.messageList为空时新建一个，只为刷新状态
            MessageActivity.messageList = new MessageListModel();
        }
        // The status change reaches the shared list only when the message is found there.
        // Listeners are notified only in that case.
        Message temp = MessageActivity.messageList.getMessageByRawId(message.getRawId());
        if (temp != null) {
            temp.setStatus(status);
            MessageActivity.messageList.update(temp);
            MessageActivity.messageList.getReloadEvent().notifyListeners(null, null);
        }
    }

    /**
     * 更新数据库中的status
     */
    final void setMessageStatus(int status) {
        // Updates the in-memory message before writing it to the database. The shared list is
        // changed separately by updateStatus.
        message.setStatus(status);
        MessageDbHelper.getInstance().updateStatus(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                showDeleteMenu();
                break;
            default:
                break;
        }
    }

    private void showDeleteMenu() {
        // Needs at least two strings: the first becomes the red delete button, the second the
        // white one. The LinkedHashMap keeps them in that insertion order.
        String[] array = getResources().getStringArray(R.array.popup_window_delete);

        BottomButtonPopup popup = new BottomButtonPopup(this);
        LinkedHashMap<String, CommonStyleButton.BtnStyle> buttonMap = new LinkedHashMap<String, CommonStyleButton.BtnStyle>();
        buttonMap.put(array[0], CommonStyleButton.BtnStyle.Red_Large_Btn);
        buttonMap.put(array[1], CommonStyleButton.BtnStyle.White_Large_Btn);
        popup.addButtons(buttonMap);
        // The listener is given both this activity and the popup it belongs to.
        popup.setListener(new MessageDetailDialogListener(this, popup));
        popup.show();
    }

    /**
     * 删除当前消息
     */
    final void deleteMessage() {
        // Removal goes through deleteMessage; the outcome is handled by
        // MessageDetailDeleteCallback.
        MessageApi.getInstance().deleteMessage(TAG18, message, new MessageDetailDeleteCallback(this));

    }

    /**
     * The message could not be loaded (opened from a push): the toast says why and the screen
     * closes.
     */
    final void onLoadFailed() {
        finish();
    }

}
