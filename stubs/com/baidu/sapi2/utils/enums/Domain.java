/* Stand-in for the sign-in SDK's Domain enum: the sign-in environments (not the real library). */
package com.baidu.sapi2.utils.enums;

/** The environments the app can pick by name (DevActivity offers QA, RD and online). */
public enum Domain {
    DOMAIN_ONLINE,
    DOMAIN_QA,
    DOMAIN_RD
}
