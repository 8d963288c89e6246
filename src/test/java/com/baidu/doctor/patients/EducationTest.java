/*
 * Robolectric tests of the education library, reached by signing in, switching to the tab at index
 * 3 and tapping the patient-centre entry. openLibrary returns only after both the own and the
 * authority list have rows. Each test then drives one flow and checks the backend collection it
 * changed: eduArticles, articleSends, authArticles or images. ownRow finds a row on screen by its
 * title and article finds a backend record by its title, so the tests don't depend on the order of
 * rows. PatientScreens.finish runs after every test.
 */
package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyPatientCenterActivity;
import com.baidu.doctor.activity.PatientCenterCopyUrlShowActivity;
import com.baidu.doctor.activity.PatientCopyActivity;
import com.baidu.doctor.activity.PatientEduAddLabelActivity;
import com.baidu.doctor.activity.PatientEduInputActivity;
import com.baidu.doctor.activity.PatientEduShowActivity;
import com.baidu.doctor.activity.PatientEducationSendActivity;
import com.baidu.doctor.activity.webview.ArticleEduWebViewActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.github.mr5.icarus.Icarus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The education library from the "my" tab: the doctor's own and authority articles with their
 * counts; an article sent to chosen patients; an article deleted; an article written in the
 * editor with an uploaded picture; an article submitted as an authority article with a label; a
 * page imported by its link; an article's title and text on the read-only screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class EducationTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    private static MyPatientCenterActivity openLibrary() {
        // Starts left over from signing in are cleared before the tap, so Screens.follow picks up
        // the activity the tap started.
        Activity my = Screens.tab(PatientScreens.signIn(), 3);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(my, R.id.doctor_patient_center);
        MyPatientCenterActivity library = Screens.follow(MyPatientCenterActivity.class);
        // the first-use help shade it opens is put aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The two lists fill separately, and every test reads at least one of them, so the wait
        // covers both.
        Screens.waitUntil("both lists", () -> Screens.listRows(library, R.id.article_listview) > 0
                && Screens.listRows(library, R.id.authority_listview) > 0);
        return library;
    }

    private static ListView own(MyPatientCenterActivity library) {
        // Rows live in the inner ListView that the pull-to-refresh wrapper holds, not in the
        // wrapper itself.
        return ((PullToRefreshListView) library.findViewById(R.id.article_listview)).getRefreshableView();
    }

    private static int ownRow(MyPatientCenterActivity library, String title) {
        ListView list = own(library);
        for (int i = 0; i < PatientScreens.rows(list); i++) {
            TextView shown = (TextView) PatientScreens.row(list, i).findViewById(R.id.articleTitle);
            // The title must match exactly, and the first match wins. If no row matches, an
            // AssertionError naming the title fails the test.
            if (title.equals(shown.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    private static JsonObject article(JsonArray articles, String title) {
        for (int i = 0; i < articles.size(); i++) {
            // This is a linear search by "title" that returns the first match. It returns null
            // when no record matches, which the delete test relies on.
            if (title.equals(articles.get(i).getAsJsonObject().get("title").getAsString())) {
                return articles.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void libraryListsOwnAndAuthorityArticlesWithTheirCounts() {
        MyPatientCenterActivity library = openLibrary();

        // The count in each tab label follows the list. For example, two own articles give "(2)",
        // and the row count below must be the same 2.
        assertEquals("我的文章(2)", ((TextView) library.findViewById(R.id.tab_patient_article)).getText().toString());
        assertEquals("权威文章(1)", ((TextView) library.findViewById(R.id.tab_authority_article)).getText().toString());
        assertEquals(2, Screens.listRows(library, R.id.article_listview));
        ownRow(library, "高血压患者的日常饮食");
        ownRow(library, "冬季心血管疾病预防");
        // the released authority article is labelled as passed
        ListView authority = ((PullToRefreshListView) library.findViewById(R.id.authority_listview)).getRefreshableView();
        assertEquals("已通过", ((TextView) PatientScreens.row(authority, 0).findViewById(R.id.authorityLaber)).getText().toString());
    }

    @Test
    public void selectedArticleIsSentToTheChosenPatients() {
        MyPatientCenterActivity library = openLibrary();
        // The send button stays disabled until an article is selected.
        assertFalse(library.findViewById(R.id.articles_send_btn).isEnabled());

        // Clicking the selection view marks the article; clicking the item layout instead opens
        // it, as the authority test does.
        PatientScreens.row(own(library), ownRow(library, "高血压患者的日常饮食")).findViewById(R.id.articleSelectView)
                .performClick();
        Screens.idle();
        Screens.tap(library, R.id.articles_send_btn);
        PatientEducationSendActivity send = Screens.follow(PatientEducationSendActivity.class);
        ExpandableListView groups = (ExpandableListView) send.findViewById(R.id.expandableListView);
        ExpandableListAdapter patients = groups.getExpandableListAdapter();
        // the last group holds all patients
        int all = patients.getGroupCount() - 1;
        // The first two children of that group are tapped, so the send must name two patients.
        for (int i = 0; i < 2; i++) {
            Screens.tap(patients.getChildView(all, i, false, null, groups));
        }
        Screens.tap(send, R.id.btnSend);
        Screens.waitUntil("the article sent", send::isFinishing);

        // The first recorded send must have kind "edu" and the selected article's id in "ids".
        JsonObject sent = Backend.server().state().articleSends.get(0).getAsJsonObject();
        assertEquals("edu", sent.get("kind").getAsString());
        assertEquals("951", sent.get("ids").getAsString());
        // Split on commas, "patientIds" must give two entries, for example "a,b".
        assertEquals(2, sent.get("patientIds").getAsString().split(",").length);
    }

    @Test
    public void longPressedArticleIsDeletedAfterConfirming() {
        MyPatientCenterActivity library = openLibrary();

        // A long press asks for confirmation; the dialog's OK button deletes the article.
        PatientScreens.row(own(library), ownRow(library, "冬季心血管疾病预防")).performLongClick();
        Screens.idle();
        PatientScreens.tapDialog(R.id.confirm_ok_btn);
        // The wait ends when the list drops from 2 rows to 1.
        Screens.waitUntil("the row gone", () -> Screens.listRows(library, R.id.article_listview) == 1);

        assertNull(article(Backend.server().state().eduArticles, "冬季心血管疾病预防"));
        assertEquals("我的文章(1)", ((TextView) library.findViewById(R.id.tab_patient_article)).getText().toString());
    }

    @Test
    public void writtenArticleIsSavedAndListed() throws Exception {
        MyPatientCenterActivity library = openLibrary();
        // The right button opens a menu. Item 0 opens the editor here, and item 1 imports by link
        // in the import test.
        Screens.tap(library, R.id.btn_right);
        PatientScreens.tapMenuItem(0);
        PatientEduInputActivity editor = Screens.follow(PatientEduInputActivity.class);

        ((EditText) editor.findViewById(R.id.id_et_title)).setText("运动与血压");
        // what the editor page reports as the doctor types
        Field field = PatientEduInputActivity.class.getDeclaredField("editor");
        // getDeclaredField reads only fields declared on this class, so renaming "editor" or
        // moving it to a superclass makes this throw NoSuchFieldException.
        field.setAccessible(true);
        ((Icarus) field.get(editor)).setContent("<p>每周运动五次，每次半小时。</p>");
        // a picture from the gallery is uploaded and put in the text
        Screens.tap(editor, R.id.id_iv_upload);
        Screens.answerPicker(editor);
        // The wait needs exactly one stored image; the picture's address below is built from that
        // single key.
        Screens.waitUntil("the picture uploaded", () -> Backend.server().state().images.size() == 1);
        // The save waits until the upload's progress is over, so the picture tag is already in the
        // content.
        Screens.waitForProgress();
        Screens.tap(editor, R.id.id_btn_right_solid_white);
        Screens.waitUntil("the article saved", editor::isFinishing);

        JsonObject saved = article(Backend.server().state().eduArticles, "运动与血压");
        String picture = Backend.server().url() + "/img/" + Backend.server().state().images.keySet().iterator().next();
        // The saved content must be the typed paragraph, then an img tag with the server address,
        // "/img/" and the image key, then an empty paragraph.
        assertEquals("<p>每周运动五次，每次半小时。</p><img src=\"" + picture + "\"><p></p>", saved.get("content").getAsString());
        Intent back = Screens.nextStarted();
        assertEquals(MyPatientCenterActivity.class.getName(), back.getComponent().getClassName());
        // After saving, the editor starts the library again with activity_from 414.
        assertEquals(414, back.getIntExtra("activity_from", 0));
    }

    @Test
    public void articleIsSubmittedAsAuthorityArticleWithALabel() {
        MyPatientCenterActivity library = openLibrary();
        PatientScreens.row(own(library), ownRow(library, "高血压患者的日常饮食")).findViewById(R.id.articleItemLL)
                .performClick();
        Screens.idle();
        ArticleEduWebViewActivity page = Screens.follow(ArticleEduWebViewActivity.class);
        Screens.tap(page, R.id.btn_right);
        PatientScreens.tapMenuItem(0);
        PatientEduAddLabelActivity labels = Screens.follow(PatientEduAddLabelActivity.class);
        ViewGroup offered = (ViewGroup) labels.findViewById(R.id.id_fl_list);
        // Labels arrive after the screen opens, so the test waits for the first child before
        // clicking it.
        Screens.waitUntil("the labels offered", () -> offered.getChildCount() > 0);

        offered.getChildAt(0).findViewById(R.id.id_labelview).performClick();
        Screens.tap(labels, R.id.id_btn_right_solid_white);
        Screens.waitUntil("the article submitted", labels::isFinishing);

        JsonArray authority = Backend.server().state().authArticles;
        // The submission is taken from the end of authArticles. It must carry the chosen label as
        // a JSON array string and status 3.
        JsonObject submitted = authority.get(authority.size() - 1).getAsJsonObject();
        assertEquals("高血压患者的日常饮食", submitted.get("title").getAsString());
        assertEquals("[\"高血压\"]", submitted.get("labels").getAsString());
        assertEquals(3, submitted.get("status").getAsInt());
    }

    @Test
    public void pageIsImportedByItsLink() {
        MyPatientCenterActivity library = openLibrary();
        Screens.tap(library, R.id.btn_right);
        PatientScreens.tapMenuItem(1);
        Intent copyRequest = Screens.nextStarted();
        PatientCopyActivity copy = Screens.launch(PatientCopyActivity.class, copyRequest);
        ((ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "https://mp.weixin.qq.com/s/salt"));

        Screens.tap(copy, R.id.data_copy_url_btn);
        PatientScreens.tapDialog(R.id.confirm_ok_btn);
        PatientCenterCopyUrlShowActivity show = Screens.follow(PatientCenterCopyUrlShowActivity.class);
        WebView page = (WebView) show.findViewById(R.id.web_view);
        // the page loaded tells its title
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "控盐小知识");
        // The title reported by the page becomes the article's title. The article is stored with
        // type 1, the link as content and result code 211.
        Screens.tap(show, R.id.data_create_btn);
        Screens.waitUntil("the page imported", show::isFinishing);

        JsonObject imported = article(Backend.server().state().eduArticles, "控盐小知识");
        assertEquals(1, imported.get("type").getAsInt());
        assertEquals("https://mp.weixin.qq.com/s/salt", imported.get("content").getAsString());
        assertEquals(211, shadowOf(show).getResultCode());
    }

    @Test
    public void readOnlyScreenShowsTheArticlesTitleAndText() {
        PatientScreens.signIn();
        // The screen is launched directly with key_title and key_content extras; no list or
        // backend lookup is involved.
        PatientEduShowActivity show = Screens.launch(PatientEduShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientEduShowActivity.class)
                        .putExtra("key_title", "运动与血压").putExtra("key_content", "每周运动五次，每次半小时。"));

        assertTrue(Screens.texts(show).contains("运动与血压"));
        assertTrue(Screens.texts(show).contains("每周运动五次，每次半小时。"));
    }
}
