/*
 * Receives the result of the template-token request that WalletCallback makes. It narrows each
 * SapiResult to GetTplStokenResult and passes it to handleSuccess or handleFailure.
 */
package com.baidu.doctor.wallet;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;

class TplStokenCallback extends GetTplStokenCallback {

    /**
     * The WalletCallback whose fetchStoken created this callback.
     */
    final WalletCallback outer;
    
    TplStokenCallback(WalletCallback outer){
        super();
        this.outer = outer;
    }
    
    @Override
    public void onFailure(SapiResult result) {
        
        // A SapiResult that is not a GetTplStokenResult throws ClassCastException at this cast.
        handleFailure(
                 (GetTplStokenResult) result);
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onFinish() {
        
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((GetTplStokenResult) result);
    }

    public void handleSuccess(GetTplStokenResult result) {
        if (result != null && result.tplStokenMap != null) {
            
        }
    }

    public void handleFailure(GetTplStokenResult result) {
        
    }
}
