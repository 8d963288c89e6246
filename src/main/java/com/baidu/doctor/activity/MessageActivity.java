/*
 * Hosts a two-tab page, hot and messages, whose fragments share one container. Tab clicks pass
 * through switchTab to showHotTab or showMsgTab. Each of these restyles both tabs, swaps the
 * fragment through the base class's switchFragment starting from currentFragment, and refreshes
 * the fragment only when asked and already added. The static messageList is shared with
 * MessageDetailActivity, which edits it. That activity is started by openDetail, and when it
 * returns the MessageRefresh extra, onActivityResult refreshes the messages fragment.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.MessageListAdapter;
import com.baidu.doctor.fragment.MessageHotFragment;
import com.baidu.doctor.fragment.MessageMsgFragment;
import com.baidu.doctor.models.MessageListModel;
import com.baidu.doctordatasdk.dao.Message;

/**
 * 消息/活动 页面
 */
public class MessageActivity extends BaseTitleActivity implements View.OnClickListener, MessageListAdapter.onCellClick {

    private static final String TAG17 = MessageActivity.class.getSimpleName();

    private MessageMsgFragment msgFragment = null;
    private MessageHotFragment hotFragment = null;

    private TextView hotTab;
    private TextView msgTab;

    /**
     * The two tabs that switchTab dispatches on.
     */
    enum mWhichTab {
        hot,
        msg
    }

    /**
     * Static and shared: MessageDetailActivity reads, removes, updates and even creates this list.
     * refreshMessageCount iterates it, so it must be set before that call.
     */
    public static MessageListModel messageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleBackExit = true;
        setContentView(R.layout.layout_message2new);
        setNetworkStatusMode(1);

        setTopTipView(findViewById(R.id.tab_layout_top_tip));

        hotTab = (TextView) findViewById(R.id.hot_part);
        hotTab.setOnClickListener(this);
        msgTab = (TextView) findViewById(R.id.msg_part);
        msgTab.setOnClickListener(this);

        // The page opens on the messages tab; the hot fragment is added on its first showHotTab.
        msgFragment = new MessageMsgFragment();
        hotFragment = new MessageHotFragment();
        showMsgTab(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hot_part:
                switchTab(mWhichTab.hot);
                break;
            case R.id.msg_part:
                switchTab(mWhichTab.msg);
                break;
            default:
                break;
        }
    }

    private void switchTab(mWhichTab tab) {
        switch (tab) {
            case hot:
                showHotTab(false);
                break;
            case msg:
                showMsgTab(false);
                break;
        }
    }

    public void showMsgTab(boolean refresh) {
        // The selected tab gets the button9 background with green text rgb(30,192,159); the other
        // tab gets the button8 background with white text. showHotTab mirrors this.
        hotTab.setBackgroundResource(R.drawable.button8_a_60);
        hotTab.setTextColor(Color.rgb(255, 255, 255));
        msgTab.setBackgroundResource(R.drawable.button9_c_60);
        msgTab.setTextColor(Color.rgb(30, 192, 159));
        msgTab.setVisibility(View.VISIBLE);
        switchFragment(currentFragment, msgFragment, R.id.fragment_msg_container);
        // Every call in this file passes false, so a refresh happens only for outside callers. A
        // fragment not yet added is never refreshed.
        if (refresh && msgFragment != null) {
            if (msgFragment.isAdded()) {
                msgFragment.refresh();
            }
        }
    }

    public void showHotTab(boolean refresh) {
        hotTab.setBackgroundResource(R.drawable.button9_a_60);
        hotTab.setTextColor(Color.rgb(30, 192, 159));
        msgTab.setBackgroundResource(R.drawable.button8_c_60);
        msgTab.setTextColor(Color.rgb(255, 255, 255));
        hotTab.setVisibility(View.VISIBLE);
        switchFragment(currentFragment, hotFragment, R.id.fragment_msg_container);
        if (refresh && hotFragment != null) {
            if (hotFragment.isAdded()) {
                hotFragment.refresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MessageDetailActivity sets MessageRefresh to true when its last message is removed. The
        // request code is not checked, only this extra.
        if (data != null && data.getExtras().getBoolean("MessageRefresh", false)) {
            if (msgFragment != null) {
                if (msgFragment.isAdded()) {
                    msgFragment.refresh();
                }
            }
        }
    }

    /**
     * Opens a message of the list, as SystemMessageActivity does.
     */
    @Override
    public void openDetail(Message message) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("id", message.getId());
        intent.putExtra("rawId", message.getRawId());
        intent.putExtra("type", message.getType());
        intent.putExtra("content", message.getContent());
        intent.putExtra("status", message.getStatus());
        intent.putExtra("title", message.getTitle());
        intent.putExtra("addTime", message.getAddTime());
        // Request code 9999 is not examined in onActivityResult, which reacts only to the returned
        // extra.
        startActivityForResult(intent, 9999);
    }

    /**
     * After a page of messages is shown: the messages tab names how many of them are unread.
     */
    public void refreshMessageCount() {
        // Status 1 counts as unread and null statuses are skipped. For statuses [1, null, 2, 1]
        // the count is 2 and the tab reads label + "(2)". A count of 0 leaves the bare label.
        int unread = 0;
        for (Message message : messageList.getMessageList()) {
            if (message.getStatus() != null && message.getStatus() == 1) {
                unread++;
            }
        }
        String label = getString(R.string.home_tab_item_message_page);
        msgTab.setText(unread > 0 ? label + "(" + unread + ")" : label);
    }

    /**
     * Not calling super keeps the view and fragment state out of the bundle, so a recreated
     * activity starts again from onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
}
