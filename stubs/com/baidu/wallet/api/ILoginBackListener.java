/* Stand-in for the wallet SDK's ILoginBackListener (not the real library). */
package com.baidu.wallet.api;

/** Told by the app when the sign-in the wallet asked for has succeeded. */
public interface ILoginBackListener {
    void onSuccess(int loginType, String token);
}
