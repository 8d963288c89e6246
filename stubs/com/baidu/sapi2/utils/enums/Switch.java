/* Stand-in for the sign-in SDK's Switch enum (not the real library). */
package com.baidu.sapi2.utils.enums;

/** An on/off setting of the sign-in configuration. */
public enum Switch {
    ON,
    OFF
}
