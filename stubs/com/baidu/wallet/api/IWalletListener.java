/* Stand-in for the wallet SDK's IWalletListener: what the wallet asks the app (not the real library). */
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

/** The app's side of the wallet: its sign-in state and pages. */
public interface IWalletListener {

    boolean isLogin();

    /** True when the app opens the wallet's pages itself through startPage. */
    boolean realizeStartPage();

    void login(ILoginBackListener backListener);

    String getLoginToken();

    int getLoginType();

    void startPage(String url);

    void handlerWalletError(int result);

    Map<String, String> getLoginData(String passStoken);

    void onLoginChanaged(Context context, Map params);

    String getLoginStoken(String tokenKey);
}
