/*
 * Builds the certification callback: each call wraps the given context and doctor status in a new
 * CertifyStatusHandler.
 */
package com.baidu.doctor.certify;

import android.content.Context;

import com.baidu.doctordatasdk.extramodel.DoctorStatus;

/**
 * 创建认证状态回调的工厂类
 */
public class CertifyHandlerFactory {

    public CertifyHandlerFactory() {
    }

    public CertifyCallback createHandler(Context context, DoctorStatus status) {
        return new CertifyStatusHandler(context, status);
    }

}
