/*
 * Tests the conversation tab and the chat screen against the seeded server, which holds
 * consultations for 张伟 and 李娜 and two chat messages. Helpers sign in, switch to tab 1, and find
 * rows among the drawn children of the pull-to-refresh lists. A chat is opened by clicking a row
 * and waiting for the patient's first message. Each sending test then checks two sides: the newest
 * entry in the server's chats array (the seed's two plus one) and the row the chat draws for it,
 * including where tapping that row leads.
 */
package com.baidu.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.ConversationListActivity;
import com.baidu.doctor.activity.ImPicViewActivity;
import com.baidu.doctor.activity.MyPatientCenterActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.chat.ChatDoctorCardView;
import com.baidu.doctor.views.chat.ChatDoctorImageView;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The conversation tab and the chat with a patient, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ConversationChatTest {

    @Before
    public void seededServer() {
        // Resets the server so edits to consults, chats and settings do not carry over between
        // tests.
        Backend.server().reset();
    }

    private static ConversationListActivity conversations() {
        // Tab index 1 is the conversation list; the wait ensures the server's consultation page
        // has been drawn.
        ConversationListActivity list = (ConversationListActivity) Screens.tab(Screens.signIn(), 1);
        Screens.waitUntil("the conversations", () -> rowOf(list, "张伟") != null);
        return list;
    }

    private static View rowOf(ConversationListActivity list, String patient) {
        // Rows live in the ListView wrapped by PullToRefreshListView; only drawn children are
        // searched, so a row scrolled out of view is not found.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.conversation_list_view)).getRefreshableView();
        return ChatScreens.rowWith(rows, patient);
    }

    private static ChatActivity openChat(ConversationListActivity list, String patient) {
        // Taps the row's root view to start the chat; waiting for the patient's first message
        // means the chat history has loaded.
        rowOf(list, patient).findViewById(R.id.conversation_item_root).performClick();
        ChatActivity chat = Screens.follow(ChatActivity.class);
        ChatScreens.waitForText(chat, "医生您好，最近血压有点高");
        return chat;
    }

    private static ListView chatRows(ChatActivity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.chat_pull_to_refresh_list_view)).getRefreshableView();
    }

    /** The last shown row of the chat drawn by the given view class, or null. */
    private static View lastRow(ListView rows, Class<? extends View> type) {
        // Walks drawn children from the bottom up, so the newest matching row is returned.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(rows.getChildAt(i))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static JsonObject lastChatMessage() {
        // Callers read this only after waiting for the array to reach three entries, treating the
        // last one as the message just sent.
        JsonArray chats = Backend.server().state().chats;
        return chats.get(chats.size() - 1).getAsJsonObject();
    }

    @Test
    public void consultationAppearsWithItsUnreadCount() {
        // Consultation index 1 is 李娜's; 张伟's row keeps the seeded count of 2.
        Backend.server().state().consults.get(1).getAsJsonObject().addProperty("unReadCount", 4);
        ConversationListActivity list = conversations();
        View row = rowOf(list, "张伟");
        assertEquals("2", ChatScreens.text(row, R.id.conversation_msg_num));
        assertEquals(View.VISIBLE, row.findViewById(R.id.conversation_msg_num).getVisibility());
        assertEquals("医生您好，最近血压有点高", ChatScreens.text(row, R.id.conversation_content));
        assertEquals("4", ChatScreens.text(rowOf(list, "李娜"), R.id.conversation_msg_num));

        // the conversations tab counts all unread messages; opening one takes off its own
        TextView badge = (TextView) ((TabMainActivity) list.getParent()).getTabHost().getTabWidget()
                .getChildAt(1).findViewById(R.id.red_dot_text);
        // The badge sums all unread counts, 2 + 4 = 6, once the pending server answers are in.
        Screens.waitForAnswers();
        assertEquals("6", badge.getText().toString());
        // Opening 张伟's chat takes his 2 off the badge, leaving 4, and hides the row's count with
        // INVISIBLE rather than GONE.
        rowOf(list, "张伟").findViewById(R.id.conversation_item_root).performClick();
        Screens.idle();
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.conversation_msg_num).getVisibility());
    }

    @Test
    public void withConsultingClosedTheEmptyListOffersTheConsultSettings() {
        // With no consultations and the consult setting's isOpenService set to 1, the empty list
        // shows the button leading to the consult settings.
        Backend.server().state().consults = new JsonArray();
        Backend.server().state().consultSetting.getAsJsonObject("consult").addProperty("isOpenService", 1);
        ConversationListActivity list = (ConversationListActivity) Screens.tab(Screens.signIn(), 1);
        View open = list.findViewById(R.id.set_consult_btn);
        Screens.waitUntil("the button to open consulting", open::isShown);

        // The tap must start ConsultSettingActivity, read from the next started intent.
        Screens.tap(open);
        assertEquals(ConsultSettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void olderMessagesArePagedInByPullingTheChatDown() {
        JsonArray chats = Backend.server().state().chats;
        // Adds ten copies of the first seeded message with ids 601 to 610 and numbered texts,
        // giving 12 messages in all.
        for (int i = 1; i <= 10; i++) {
            JsonObject older = chats.get(0).getAsJsonObject().deepCopy();
            older.addProperty("messageId", 600 + i);
            older.addProperty("content", "早前的消息" + i);
            chats.add(older);
        }
        rowOf(conversations(), "张伟").findViewById(R.id.conversation_item_root).performClick();
        ChatActivity chat = Screens.follow(ChatActivity.class);
        ListView rows = chatRows(chat);
        // Header and footer views are subtracted so only message rows count; the first page holds
        // 10 of the 12.
        Screens.waitUntil("the newest page", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10);

        // Pulling the list down asks for the older page, after which all 12 messages are in the
        // adapter.
        Screens.pullDown((PullToRefreshListView) chat.findViewById(R.id.chat_pull_to_refresh_list_view));
        Screens.waitUntil("the older page", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 12);

        // the oldest message comes first
        assertEquals("早前的消息1", ((ChatListModel.ChatData) rows.getAdapter().getItem(rows.getHeaderViewsCount())).content);
    }

    @Test
    public void replySentFromChatIsStoredByTheServerAndShown() {
        // Opens 张伟's chat, the consultation that the sending tests below write to.
        ChatActivity chat = openChat(conversations(), "张伟");
        ((EditText) chat.findViewById(R.id.bottom_input_edit)).setText("请按时服药，一周后复诊");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // The seed's two messages plus the reply make three stored entries.
        Screens.waitUntil("the reply stored", () -> Backend.server().state().chats.size() == 3);
        Screens.waitUntil("the reply shown", () -> ChatScreens.rowWith(chatRows(chat), "请按时服药，一周后复诊") != null);

        JsonObject reply = lastChatMessage();
        // The reply is stored under order 301, the consultation opened from 张伟's row, with
        // roleType 2 for the sending side.
        assertEquals(301, reply.get("orderId").getAsLong());
        assertEquals(2, reply.get("roleType").getAsInt());
        assertEquals("请按时服药，一周后复诊", reply.get("content").getAsString());
        // the input is cleared for the next message
        assertEquals("", ((EditText) chat.findViewById(R.id.bottom_input_edit)).getText().toString());
    }

    @Test
    public void pictureSentFromChatIsUploadedShownAndOpensFullScreen() throws IOException {
        ChatActivity chat = openChat(conversations(), "张伟");
        // The add button opens the file bar; its grid item 0 starts the picture picker, whose
        // result is delivered by hand below.
        chat.findViewById(R.id.bottom_input_add).performClick();
        GridView files = (GridView) chat.findViewById(R.id.file_bar_grid_view);
        files.performItemClick(null, 0, 0);
        Intent picker = Screens.nextStarted();
        assertEquals(SelectPicPopupActivity.class.getName(), picker.getComponent().getClassName());

        // Writes a seven-byte file into the app's cache directory; only its length matters for the
        // upload check.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        // Delivers the picker's result to the chat, with the file path under the extra key
        // chat_image_uel.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("chat_image_uel", photo.getPath()));
        Screens.waitUntil("the picture message", () -> Backend.server().state().chats.size() == 3);

        JsonObject sent = lastChatMessage();
        assertEquals(2, sent.get("type").getAsInt());
        String url = sent.getAsJsonObject("imageInfo").get("bigImageUrl").getAsString();
        // The server keeps uploaded images by the last path segment of the big-image URL; a stored
        // length of 7 shows the whole file arrived.
        assertEquals(7, Backend.server().state().images.get(url.substring(url.lastIndexOf('/') + 1)).bytes.length);

        ListView rows = chatRows(chat);
        Screens.waitUntil("the picture row", () -> lastRow(rows, ChatDoctorImageView.class) != null);
        View picture = lastRow(rows, ChatDoctorImageView.class).findViewById(R.id.im_image_iv);
        picture.performClick();
        ImPicViewActivity viewer = Screens.follow(ImPicViewActivity.class);
        // The viewer receives the same big-image URL, and a tap on the image closes it.
        assertEquals(url, viewer.getIntent().getStringExtra("PIC_NAME"));
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.im_image_view).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void educationCardSentFromChatIsStoredAndOpensInAWebPage() {
        ChatActivity chat = openChat(conversations(), "张伟");
        chat.findViewById(R.id.bottom_input_add).performClick();
        ((GridView) chat.findViewById(R.id.file_bar_grid_view)).performItemClick(null, 1, 1);
        // Grid item 1 starts the patient-education library; its pick is delivered below as a
        // one-article list under activity_object.
        Intent library = Screens.nextStarted();
        assertEquals(MyPatientCenterActivity.class.getName(), library.getComponent().getClassName());

        ArticleModel.ArticleInfo article = new ArticleModel.ArticleInfo();
        article.id = 9;
        article.title = "高血压的日常护理";
        article.intro = "少盐饮食，规律服药";
        // The link points at the test server, and the web page opened from the card must carry
        // exactly this link.
        article.linkUrl = Backend.server().url() + "/wise/edu/9";
        ArrayList<ArticleModel.ArticleInfo> picked = new ArrayList<>();
        picked.add(article);
        shadowOf(chat).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("activity_object", picked));
        Screens.waitUntil("the card stored", () -> Backend.server().state().chats.size() == 3);
        JsonObject card = lastChatMessage();
        // A card is stored as type 1001, with the article under patientEdu.
        assertEquals(1001, card.get("type").getAsInt());
        assertEquals("高血压的日常护理", card.getAsJsonObject("patientEdu").get("title").getAsString());

        ListView rows = chatRows(chat);
        Screens.waitUntil("the card row", () -> lastRow(rows, ChatDoctorCardView.class) != null);
        // Tapping the card's content container starts BaseWebviewActivity with the article link as
        // webview_link.
        lastRow(rows, ChatDoctorCardView.class).findViewById(R.id.im_content_container).performClick();
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(article.linkUrl, page.getStringExtra("webview_link"));
    }

    @Test
    public void openConsultationsAreReloadedOnThePollingTickWhileTheAppIsInFront() {
        ConversationListActivity list = conversations();
        // A new consultation is added on the server after the list has loaded; patientId 203 is
        // shown as 刘洋.
        JsonObject consult = new JsonObject();
        consult.addProperty("orderId", 303);
        consult.addProperty("patientId", 203);
        consult.addProperty("unReadCount", 1);
        consult.addProperty("lastReplyTime", 1700001000);
        consult.addProperty("lastReplyMsg", "请问药什么时候吃");
        Backend.server().state().consults.add(consult);

        // The test triggers no refresh itself, so the row has to come from the list's own reload;
        // 张伟's row must still be there afterwards.
        Screens.waitUntil("the new consultation", () -> rowOf(list, "刘洋") != null);
        assertNotNull(rowOf(list, "张伟"));
    }
}
