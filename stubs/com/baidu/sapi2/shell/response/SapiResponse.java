/* Stand-in for the sign-in SDK's SapiResponse (not the real library). */
package com.baidu.sapi2.shell.response;

/** The answer to a sign-in service call; the session itself is read from SapiAccountManager. */
public class SapiResponse {
}
