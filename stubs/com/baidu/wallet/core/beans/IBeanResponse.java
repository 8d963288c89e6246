/* Stand-in for the wallet SDK's IBeanResponse (not the real library). */
package com.baidu.wallet.core.beans;

import android.content.Context;

/** A response of a wallet request: checked, then kept. */
public interface IBeanResponse {

    boolean checkResponseValidity();

    void storeResponse(Context context);
}
