/* Stand-in for the client-update SDK's RuleInfo (not the real library). */
package com.baidu.clientupdate.appinfo;

import org.json.JSONObject;

/** The rule part ("rule" object) of an update answer, kept as it came. */
public class RuleInfo {

    private final JSONObject rule;

    public RuleInfo(JSONObject rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        return "RuleInfo" + rule;
    }
}
