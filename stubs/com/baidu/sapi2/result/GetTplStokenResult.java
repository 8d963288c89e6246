/* Stand-in for the sign-in SDK's GetTplStokenResult (not the real library). */
package com.baidu.sapi2.result;

import java.util.Map;

/** The STOKEN of each product line asked for, by product line. */
public class GetTplStokenResult extends SapiResult {
    public Map<String, String> tplStokenMap;
}
