/* Stand-in for the sign-in SDK's LoginShareStrategy enum (not the real library). */
package com.baidu.sapi2.utils.enums;

/** How a login is shared with other apps; the stand-in shares with none. */
public enum LoginShareStrategy {
    CHOICE
}
