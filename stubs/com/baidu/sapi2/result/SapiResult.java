/* Stand-in for the sign-in SDK's SapiResult (not the real library). */
package com.baidu.sapi2.result;

/** Base of the results the sign-in SDK hands to its callbacks. */
public class SapiResult {
}
