package com.baidu.doctor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BalancePaymentsActivity;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.MakeMoneyActivity;
import com.baidu.doctor.activity.PersonalWalletActivity;
import com.baidu.doctor.activity.SafetyCertificationActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.activity.TestPayActivity;
import com.baidu.doctor.activity.WithdrawCashActivity;
import com.baidu.doctor.activity.WithdrawCashDoneActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.paysdk.ui.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.State;

/**
 * The wallet screens through the real activities against the backend stand-in: the balance and
 * the transfer with its identity check, the amount screen, the statement, the earning activities,
 * the done screen, and the bridge to the wallet SDK stand-in (which answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WalletTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    private static State state() {
        return Backend.server().state();
    }

    /** Signs in and opens the wallet from the My tab, once its balance has arrived. */
    private static PersonalWalletActivity openWallet() {
        Screens.tab(Screens.signIn(), 3).findViewById(R.id.my_wallet).performClick();
        PersonalWalletActivity wallet = Screens.follow(PersonalWalletActivity.class);
        // The balance counts as loaded once the text is neither the "--" placeholder nor empty.
        Screens.waitUntil("the balance", () -> !"--".equals(text(wallet, R.id.tv_my_wallet_balancenum))
                && text(wallet, R.id.tv_my_wallet_balancenum).length() > 0);
        // the My tab's first-visit help shade was started too
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return wallet;
    }

    /**
     * Returns the text of a TextView found by id on the given activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The wallet SDK page the app was asked to show, decoded from the started WebViewActivity. */
    private static String walletPage(Intent intent) {
        // Fails unless the intent targets the wallet SDK's WebViewActivity; the jump URL is
        // percent-encoded, so it is decoded before tests look for text in it.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Uri.decode(intent.getStringExtra(WebViewActivity.EXTRA_JUMP_URL));
    }

    /**
     * The three cases in transferFollowsTheReviewOfTheIdPhoto: an empty reviewedPic means the
     * photo is still in review; reviewedPic set with a reason means it was refused; reviewedPic
     * set with an empty reason lets the transfer go through.
     */
    private static void giveIdPhoto(String reviewedPic, String refuseReason) {
        state().doctor.addProperty("idCardPic", "http://127.0.0.1/img/id.jpg");
        state().wallet.addProperty("reviewedPic", reviewedPic);
        state().wallet.addProperty("refuseReason", refuseReason);
    }

    @Test
    public void walletShowsBalanceAndTransferWithoutIdPhotoOpensIdentityCheck() {
        PersonalWalletActivity wallet = openWallet();
        assertEquals("12.50", text(wallet, R.id.tv_my_wallet_balancenum));
        assertTrue(wallet.findViewById(R.id.it_my_wallet_cash).isEnabled());

        // The default doctor has no idCardPic, so the transfer goes to the identity check instead.
        wallet.findViewById(R.id.it_my_wallet_cash).performClick();
        assertEquals(SafetyCertificationActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void transferFollowsTheReviewOfTheIdPhoto() {
        PersonalWalletActivity wallet = openWallet();

        giveIdPhoto("", "");
        // Clearing earlier toasts, such as any from sign-in, makes the wait below see only the
        // toast this click raises.
        ShadowToast.reset();
        wallet.findViewById(R.id.it_my_wallet_cash).performClick();
        Screens.waitUntil("the in-review message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("认证审核中，请耐心等待", Screens.lastToast());

        giveIdPhoto("http://127.0.0.1/img/id.jpg", "照片不清晰");
        wallet.findViewById(R.id.it_my_wallet_cash).performClick();
        SafetyCertificationActivity check = Screens.follow(SafetyCertificationActivity.class);
        assertEquals("照片不清晰", text(check, R.id.tv_safetycertification_fail_warn));

        giveIdPhoto("http://127.0.0.1/img/id.jpg", "");
        wallet.findViewById(R.id.it_my_wallet_cash).performClick();
        // Once the review passes, the whole balance moves: the done screen shows 12.50, the
        // balance drops to 0, and the new statement entry, first in the list, carries 1250 cents.
        WithdrawCashDoneActivity done = Screens.follow(WithdrawCashDoneActivity.class);
        assertEquals("12.50", text(done, R.id.tv_withdraw_cashnum));
        assertEquals(0, state().wallet.get("balance").getAsInt());
        JsonObject entry = state().wallet.getAsJsonArray("statements").get(0).getAsJsonObject();
        assertEquals("1250", entry.get("transferAmount").getAsString());
        assertEquals(0, entry.get("accountFlowType").getAsInt());

        // back from the done screen the wallet shows what is left
        shadowOf(wallet).receiveResult(new Intent(wallet, WithdrawCashDoneActivity.class), Activity.RESULT_CANCELED, null);
        // The wallet reloads on return; the transfer item is disabled at a zero balance, which
        // signals that the reload has landed.
        Screens.waitUntil("the new balance", () -> !wallet.findViewById(R.id.it_my_wallet_cash).isEnabled());
        assertEquals("0.00", text(wallet, R.id.tv_my_wallet_balancenum));
    }

    @Test
    public void walletLinkAndDoneScreenOpenTheWalletSdkWhichAnswersUnpaid() {
        PersonalWalletActivity wallet = openWallet();
        // The tips text carries a ClickableSpan over the wallet's name, and the span's onClick is
        // called directly as a tap would call it.
        TextView tips = (TextView) wallet.findViewById(R.id.tv_my_wallet_cash);
        Spanned spanned = (Spanned) tips.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("百度钱包", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(tips);
        assertTrue(walletPage(Screens.nextStarted()).contains("余额：0.00元"));

        // The done screen is launched directly with 1250 cents; its button opens the same SDK
        // page.
        WithdrawCashDoneActivity done = Screens.launch(WithdrawCashDoneActivity.class,
                new Intent(wallet, WithdrawCashDoneActivity.class).putExtra("cash_in_wallet", 1250));
        done.findViewById(R.id.btn_withdraw_cash_done).performClick();
        assertTrue(walletPage(Screens.nextStarted()).contains("余额：0.00元"));
    }

    @Test
    public void amountScreenTakesTheWholeBalanceAndWarnsAboveIt() {
        Activity main = Screens.signIn();
        // cash_in_wallet 1250 cents is shown as ￥12.50 in the amount label.
        WithdrawCashActivity withdraw = Screens.launch(WithdrawCashActivity.class,
                new Intent(main, WithdrawCashActivity.class).putExtra("cash_in_wallet", 1250));
        TextView balance = (TextView) withdraw.findViewById(R.id.tv_withdraw_cashnum);
        assertEquals("可转出金额￥12.50，全部转出", balance.getText().toString());
        Spanned text = (Spanned) balance.getText();
        // The span over the "transfer all" wording fills in the whole balance, 12.50.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(balance);
        assertEquals("12.50", text(withdraw, R.id.et_withdraw_cash_edit));

        ((EditText) withdraw.findViewById(R.id.et_withdraw_cash_edit)).setText("12.51");
        withdraw.findViewById(R.id.btn_withdraw_crash_turnout).performClick();
        assertEquals("余额不足", Screens.lastToast());
    }

    @Test
    public void statementListLoadsPageByPage() {
        JsonArray statements = new JsonArray();
        // Twelve income entries of 100 cents each; accountFlowType 1 is shown with a plus sign, as
        // +1.00.
        for (int i = 0; i < 12; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("title", "奖励" + i);
            entry.addProperty("dateTime", "2023-11-01 10:00");
            entry.addProperty("statueInfo", "已到账");
            entry.addProperty("accountFlowType", 1);
            entry.addProperty("transferAmount", "100");
            statements.add(entry);
        }
        state().wallet.add("statements", statements);
        PersonalWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.txt_right).performClick();
        BalancePaymentsActivity list = Screens.follow(BalancePaymentsActivity.class);
        // The first page holds 10 rows; pulling up loads the remaining 2, giving 12.
        Screens.waitUntil("the first page", () -> Screens.listRows(list, R.id.prl_balancepeyments_list) == 10);

        PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.prl_balancepeyments_list);
        Screens.pullUp(view);
        Screens.waitUntil("the second page", () -> Screens.listRows(list, R.id.prl_balancepeyments_list) == 12);
        ListView rows = view.getRefreshableView();
        // Positions in the adapter include the list's header views, so the twelfth entry (index
        // 11) sits after them.
        View last = rows.getAdapter().getView(rows.getHeaderViewsCount() + 11, null, rows);
        assertEquals("奖励11", ((TextView) last.findViewById(R.id.banlance_payments_item_title)).getText().toString());
        assertEquals("+1.00", ((TextView) last.findViewById(R.id.banlance_payments_item_transferamount)).getText().toString());
    }

    @Test
    public void earningActivityOpensItsWebPage() {
        PersonalWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_my_wallet_make_money).performClick();
        MakeMoneyActivity earn = Screens.follow(MakeMoneyActivity.class);
        ListView list = (ListView) earn.findViewById(R.id.lv_makemoney_list);
        Screens.waitUntil("the activities", () -> list.getAdapter().getCount() == 2);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.server().url() + "/wise/yly/activity?yly_page_from=wallet", page.getStringExtra("webview_link"));
        assertEquals("赚钱攻略", page.getStringExtra("webview_title"));
    }

    @Test
    public void identityCheckUploadsThePhotoAndSubmitsIt() throws Exception {
        Activity main = Screens.signIn();
        SafetyCertificationActivity check = Screens.launch(SafetyCertificationActivity.class,
                new Intent(main, SafetyCertificationActivity.class));
        // Submitting stays disabled until a photo has been uploaded.
        assertFalse(check.findViewById(R.id.btn_safetycertification_update).isEnabled());

        check.findViewById(R.id.iv_safetycertification_update).performClick();
        // The picker's request is reused in receiveResult so the result reaches the activity as
        // the answer to that request.
        Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicPopupActivity.class.getName(), pick.getComponent().getClassName());
        // A real 20×20 JPEG is written so the upload sends actual image bytes; only the "big" path
        // is given.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("big", photo.getAbsolutePath()).putExtra("small", ""));
        // The upload is done once the submit button becomes enabled.
        Screens.waitUntil("the upload", () -> check.findViewById(R.id.btn_safetycertification_update).isEnabled());

        check.findViewById(R.id.btn_safetycertification_update).performClick();
        Screens.waitUntil("the submission", check::isFinishing);
        assertEquals("上传成功", Screens.lastToast());
        String pic = state().doctor.get("idCardPic").getAsString();
        assertTrue(pic, pic.startsWith(Backend.server().url() + State.IMAGE_PATH));
        assertTrue(state().images.containsKey(pic.substring(pic.lastIndexOf('/') + 1)));
    }

    @Test
    public void walletLoginRequestGoesToSignInAndError5003LogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The app starts signed out; the launcher's own starts are cleared so the next started
        // activity is the one the wallet asks for.
        Screens.launchLauncher();
        shadowOf(app).clearNextStartedActivities();
        // With no one signed in, the wallet's login request sends the user to sign in.
        WalletManager.getInstance().startWallet2();
        LoginActivity login = Screens.follow(LoginActivity.class);

        // After sign-in, two activities are started in order: first the wallet SDK page, then
        // LoadingActivity.
        Screens.signIn(login, "wangming", "123456");
        assertTrue(walletPage(Screens.nextStarted()).contains("余额：0.00元"));
        assertEquals(LoadingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(SapiAccountManager.getInstance().isLogin());

        // The wallet error 5003 signs the account out.
        new WalletCallback(app).handlerWalletError(5003);
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }

    @Test
    public void testPayScreenOpensTheWalletAndSignsItOut() {
        Activity main = Screens.signIn();
        TestPayActivity pay = Screens.launch(TestPayActivity.class, new Intent(main, TestPayActivity.class));
        pay.findViewById(R.id.pay_btn).performClick();
        assertTrue(walletPage(Screens.nextStarted()).contains("余额：0.00元"));

        pay.findViewById(R.id.exit_pay).performClick();
        // The exit button records loginType "-1" in the "login" preferences.
        assertEquals("-1", pay.getSharedPreferences("login", Context.MODE_PRIVATE).getString("loginType", null));
    }
}
