/* Stand-in for the sign-in SDK's GetTplStokenCallback (not the real library). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

/** Events of a getTplStoken call; the results are GetTplStokenResult. */
public abstract class GetTplStokenCallback {

    public abstract void onStart();

    public abstract void onSuccess(SapiResult result);

    public abstract void onFailure(SapiResult result);

    public abstract void onFinish();
}
