/*
 * Selects which invite URL variant buildInviteUrl builds: QR_CODE or SHARE_WAY.
 */
package com.baidu.doctor.activity;

enum ShareWay {
    QR_CODE, SHARE_WAY
}
