/*
 * Declares the single callback through which a loaded certification result is acted on.
 */
package com.baidu.doctor.certify;

/**
 * 认证回调接口
 */
public interface CertifyCallback {

    void onCertifyResult();

}
