package com.baidu.doctor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.InviteDoctorActivity;
import com.baidu.doctor.activity.InvitePatientActivity;
import com.baidu.doctor.activity.MyInvitationActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.InvitateDoctorQrCodeDialog;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.wallet.paysdk.ui.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Inviting colleagues and patients and the list of invited doctors, through the real screens
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class InvitationTest {

    /**
     * Without the reset, a change such as registeredCount 0 would carry into the next test.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * The invite screen is launched directly from the main screen, and the list loads
     * asynchronously, so this waits for at least one row before returning.
     */
    private static MyInvitationActivity openInvitations() {
        Activity main = Screens.signIn();
        InviteDoctorActivity invite = Screens.launch(InviteDoctorActivity.class, new Intent(main, InviteDoctorActivity.class));
        invite.findViewById(R.id.txt_right).performClick();
        MyInvitationActivity list = Screens.follow(MyInvitationActivity.class);
        Screens.waitUntil("the invited doctors", () -> Screens.listRows(list, R.id.invitateListView) > 0);
        return list;
    }

    @Test
    public void myInvitationsListInvitedDoctorsAndRewardLinkOpensTransactionRecords() {
        MyInvitationActivity list = openInvitations();
        assertEquals(2, Screens.listRows(list, R.id.invitateListView));
        assertTrue(Screens.texts(list).contains("李华"));
        assertEquals("已经邀请 2 人，奖励已发放 1 人",
                ((TextView) list.findViewById(R.id.my_invitate_tip)).getText().toString());

        // With a reward paid, the title-bar link starts the wallet SDK's WebViewActivity; its jump
        // URL is percent-encoded, hence Uri.decode before matching the text.
        list.findViewById(R.id.txt_right).performClick();
        Intent records = Screens.nextStarted();
        assertEquals(WebViewActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(Uri.decode(records.getStringExtra(WebViewActivity.EXTRA_JUMP_URL)).contains("暂无交易记录"));
    }

    @Test
    public void rewardLinkWithoutPaidRewardOnlyTellsSo() {
        // Set before the list opens, so the screen loads invitations with no registered doctor;
        // the link then only raises a toast, which Screens.idle lets show.
        Backend.server().state().invitations.addProperty("registeredCount", 0);
        MyInvitationActivity list = openInvitations();
        list.findViewById(R.id.txt_right).performClick();
        Screens.idle();
        assertEquals("暂无可领取的奖励", Screens.lastToast());
    }

    @Test
    public void myPageInviteRowOpensTheInvitePage() {
        // Tab index 3 is the My tab, as in the wallet tests.
        Screens.tab(Screens.signIn(), 3).findViewById(R.id.invitate_doctor).performClick();
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiRequest.YLY_ZX_ACTIVITY_URL, page.getStringExtra("webview_link"));
    }

    @Test
    public void faceToFaceInviteShowsTheDoctorsCardWithItsQrCode() throws Exception {
        Activity main = Screens.signIn();
        InviteDoctorActivity invite = Screens.launch(InviteDoctorActivity.class, new Intent(main, InviteDoctorActivity.class));
        // The id passed here ends up as yly_ep=u1 in the QR code's link.
        invite.startFaceToFaceShare("u1");
        Screens.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof InvitateDoctorQrCodeDialog);
        assertEquals("王明", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals(Backend.server().url() + "/wise/yly/activity?yly_page_from=yly_activity&yly_source=face2face&yly_ep=u1",
                Screens.qrText((ImageView) card.findViewById(R.id.qrcode_iv)));
    }

    @Test
    public void invitePatientCardShowsQrCodeOfTheInviteLink() throws Exception {
        Activity main = Screens.signIn();
        // The card reads doctorId, name and hname from the extras; doctorId 10001 appears as
        // doctorId=10001 in the QR link.
        InvitePatientActivity card = Screens.launch(InvitePatientActivity.class, new Intent(main, InvitePatientActivity.class)
                .putExtra("doctorId", "10001").putExtra("name", "王明").putExtra("hname", "市第一人民医院"));
        assertTrue(Screens.texts(card).contains("王明"));
        assertEquals(Backend.server().url() + "/wise/doctor/invite?doctorId=10001&zt=ylh&zt_ext=2#/doctor/detail/",
                Screens.qrText((ImageView) card.findViewById(R.id.qrcode_iv)));

        card.findViewById(R.id.take_qrcode).performClick();
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.server().url() + "/wise/ylh/home#/active/index", page.getStringExtra("webview_link"));
    }
}
