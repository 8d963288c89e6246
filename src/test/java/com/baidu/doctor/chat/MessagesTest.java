/*
 * Drives the message screens under Robolectric and checks both what they show and what the
 * backend's state holds afterwards. The backend state is reset before each test. Screens load
 * their lists asynchronously, so tests poll with Screens.waitUntil until the expected row text
 * appears before clicking it. The rows helper lets those polls run before the list view exists.
 * The notice helper reads the server's notice array directly by rawId, so a test can see a status
 * change or a removal without going through any screen.
 */
package com.baidu.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MessageActivity;
import com.baidu.doctor.activity.MessageActivity2;
import com.baidu.doctor.activity.MessageDetailActivity;
import com.baidu.doctor.activity.SystemMessageActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * System messages (the "my" tab's title button), their detail, the messages tab and the older
 * message screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MessagesTest {

    @Before
    public void seededServer() {
        // Each test starts from the seeded server; a deleted or added notice in one test would
        // otherwise change the row counts that later tests expect.
        Backend.server().reset();
    }

    /** The rows of the pull-to-refresh list, empty while it is not there yet. */
    private static ViewGroup rows(android.app.Activity activity, int listId) {
        // The cast assumes the id belongs to a PullToRefreshListView, so it only suits msgList and
        // hotList here.
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(listId);
        // The empty FrameLayout gives ChatScreens.rowWith a group with no children, so a waitUntil
        // condition simply stays false until the list is inflated instead of throwing.
        return list == null ? new android.widget.FrameLayout(activity) : list.getRefreshableView();
    }

    /**
     * Scans the server's notices array linearly and compares each rawId as a long; the first match
     * is returned.
     */
    private static JsonObject notice(long rawId) {
        for (com.google.gson.JsonElement e : Backend.server().state().notices) {
            if (e.getAsJsonObject().get("rawId").getAsLong() == rawId) {
                return e.getAsJsonObject();
            }
        }
        // Null means no notice with that rawId remains on the server, which is how the delete test
        // checks removal.
        return null;
    }

    /**
     * Signs in, opens the tab at index 3, clicks its right title button and takes the
     * SystemMessageActivity that click started.
     */
    private static SystemMessageActivity systemMessages() {
        TabMainActivity main = Screens.signIn();
        Screens.tab(main, 3).findViewById(R.id.btn_right).performClick();
        SystemMessageActivity messages = Screens.follow(SystemMessageActivity.class);
        // the list first shows what the last visit left in the database, then the server's page
        Screens.waitUntil("the notices", () -> !((PullToRefreshListView) messages.findViewById(R.id.msgList)).isRefreshing()
                && ChatScreens.rowWith(rows(messages, R.id.msgList), "欢迎使用") != null);
        // When it returns, the refresh has ended and the seeded notice titled 欢迎使用 is a row, so
        // callers can click it at once.
        return messages;
    }

    @Test
    public void openingAnUnreadNoticeShowsItAndMarksItRead() {
        SystemMessageActivity messages = systemMessages();
        ChatScreens.rowWith(rows(messages, R.id.msgList), "欢迎使用").performClick();
        MessageDetailActivity detail = Screens.follow(MessageDetailActivity.class);
        assertEquals("欢迎使用", ChatScreens.text(detail.getWindow().getDecorView(), R.id.messageTitle));
        assertEquals("您的认证已通过，欢迎使用。", ChatScreens.text(detail.getWindow().getDecorView(), R.id.textMessageContent));
        // Polled, because the change reaches the server only after the detail screen's own request
        // completes; 601 is the rawId of the notice opened above.
        Screens.waitUntil("the notice marked read", () -> notice(601).get("status").getAsInt() == 2);
        // the notice stays on the server
        assertEquals(2, Backend.server().state().notices.size());
    }

    @Test
    public void deletingANoticeFromItsDetailRemovesItOnTheServer() {
        SystemMessageActivity messages = systemMessages();
        ChatScreens.rowWith(rows(messages, R.id.msgList), "出诊时间提醒").performClick();
        MessageDetailActivity detail = Screens.follow(MessageDetailActivity.class);
        detail.findViewById(R.id.btn_right).performClick();
        // The detail's right button opens a popup menu, and Robolectric's latest popup window is
        // that menu; the delete entry is found among its rows by text.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChatScreens.rowWith((ViewGroup) menu.getContentView(), "删除").performClick();
        // The detail screen finishes itself once the delete succeeds, so waiting for isFinishing
        // also waits for the server call.
        Screens.waitUntil("the screen closed", detail::isFinishing);
        assertNull(notice(602));
        assertEquals("删除成功", Screens.lastToast());
    }

    @Test
    public void messagesTabShowsMessagesAndHotActivities() {
        // The tab at index 2 is cast to MessageActivity; the messages list must stop refreshing
        // and contain the notice titled 出诊时间提醒 before the counter is read.
        MessageActivity tab = (MessageActivity) Screens.tab(Screens.signIn(), 2);
        Screens.waitUntil("the messages", () -> !((PullToRefreshListView) tab.findViewById(R.id.msgList)).isRefreshing()
                && ChatScreens.rowWith(rows(tab, R.id.msgList), "出诊时间提醒") != null);
        // one of the two is unread
        assertEquals("消息(1)", ChatScreens.text(tab.getWindow().getDecorView(), R.id.msg_part));

        // Switching to the hot part loads a separate list, hotList, which is polled until the
        // seeded activity row appears.
        tab.findViewById(R.id.hot_part).performClick();
        Screens.waitUntil("the hot activities", () -> ChatScreens.rowWith(rows(tab, R.id.hotList), "春季义诊活动") != null);

        tab.findViewById(R.id.msg_part).performClick();
        // After switching back, one idle pass is enough because the message rows were already
        // loaded before the switch.
        Screens.idle();
        ChatScreens.rowWith(rows(tab, R.id.msgList), "欢迎使用").performClick();
        MessageDetailActivity detail = Screens.follow(MessageDetailActivity.class);
        // getLongExtra falls back to 0, so a missing extra fails this check rather than throwing.
        assertEquals(601, detail.getIntent().getLongExtra("rawId", 0));
        assertTrue(Screens.texts(detail).contains("欢迎使用"));
    }

    @Test
    public void olderMessageScreenListsTheNoticesOfTheServer() {
        Screens.signIn();
        // deepCopy leaves notice 601 itself untouched while the copy gets a new rawId and title.
        JsonObject added = notice(601).deepCopy();
        added.addProperty("rawId", 603);
        added.addProperty("title", "评价功能上线");
        Backend.server().state().notices.add(added);

        MessageActivity2 old = Screens.launch(MessageActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity2.class));
        // Three rows are the two seeded notices plus the copy, which shows that this screen reads
        // the server's list rather than a cache.
        Screens.waitUntil("the notices", () -> Screens.listRows(old, R.id.msgList) == 3);
        assertTrue(Screens.texts(old).contains("评价功能上线"));
    }
}
