/* Stand-in for the wallet SDK's BaiduWallet: a billing stand-in that answers unpaid (not the real library). */
package com.baidu.wallet.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.paysdk.ui.WebViewActivity;

/**
 * The wallet's entry points. The stand-in holds no money: its home page shows a balance of 0.00
 * and its transaction records are empty; no payment is ever made. A page needs the app's sign-in
 * first: without it the wallet asks the app to log in (IWalletListener.login) and opens the page
 * once the app reports success through the ILoginBackListener. Pages are opened through the app's
 * startPage when it realizes them, else in the wallet's own WebViewActivity.
 */
public class BaiduWallet {

    private static final BaiduWallet instance = new BaiduWallet();

    private IWalletListener listener;

    public static BaiduWallet getInstance() {
        return instance;
    }

    public void initWallet(IWalletListener listener, Context context) {
        this.listener = listener;
    }

    public void setDebugOn(Context context, boolean debug) {
        DebugConfig.getInstance(context).setDebug(debug);
    }

    public void startWallet(Context context) {
        openPage(context, "钱包", "余额：0.00元");
    }

    public void checkTransRecords(Context context) {
        openPage(context, "交易记录", "暂无交易记录");
    }

    private void openPage(final Context context, final String title, final String body) {
        if (listener == null) {
            throw new IllegalStateException("initWallet was not called");
        }
        if (!listener.isLogin()) {
            listener.login(new ILoginBackListener() {
                @Override
                public void onSuccess(int loginType, String token) {
                    AccountManager.getInstance(context).saveBdussOrToken(loginType, token);
                    openPage(context, title, body);
                }
            });
            return;
        }
        AccountManager.getInstance(context).saveBdussOrToken(listener.getLoginType(), listener.getLoginToken());
        String url = "data:text/html;charset=utf-8," + Uri.encode(
                "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body
                        + "</p></body></html>");
        if (listener.realizeStartPage()) {
            listener.startPage(url);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_JUMP_URL, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
