/* Stand-in for the sign-in SDK's SapiConfiguration (not the real library). */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Settings given to SapiAccountManager.init: the context the account store lives in, the product
 * line and the environment. Built with {@link Builder}.
 */
public class SapiConfiguration {

    public final Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public boolean fastLogin;
    public Domain environment;
    public LoginShareStrategy shareStrategy;
    public SmsLoginConfig smsLoginConfig;
    public String skin;
    public boolean debug;

    private SapiConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Which SMS login links the form offers. */
    public static class SmsLoginConfig {
        public final Switch[] switches;

        public SmsLoginConfig(Switch first, Switch second, Switch third) {
            switches = new Switch[]{first, second, third};
        }
    }

    public static class Builder {
        private final SapiConfiguration config;

        public Builder(Context context) {
            config = new SapiConfiguration(context);
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            config.tpl = tpl;
            config.appId = appId;
            config.appSignKey = appSignKey;
            return this;
        }

        public Builder fastLoginSupport() {
            config.fastLogin = true;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            config.environment = domain;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            config.shareStrategy = strategy;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            config.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder skin(String skin) {
            config.skin = skin;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
