/*
 * Sets up and tears down the passport login SDK. init resolves the passport domain from
 * AppConstants and the server config, builds a SapiConfiguration for it and initialises
 * SapiAccountManager, then registers share listeners that rerun initialisation or broadcast a
 * silent share. logout clears the wallet and passport sessions, cached user info, inner config and
 * home-page state, then queues ClearDataTask to delete local patient and message data. The class
 * also switches environments, restarts the app at the splash screen and stores token values into
 * AppConstants.
 */
package com.baidu.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.SplashActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.network.HomePageConfigLoader;
import com.baidu.doctor.utils.config.ServerConfigLoader;
import com.baidu.doctor.wallet.WalletManager;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.common.util.CipherUtils;
import com.common.util.TaskExecutor;

public class PassportManager {

    /**
     * Decrypted once when the class loads and passed as the product-line key to SapiConfiguration.
     */
    private static final String passportAppKey = CipherUtils.decrypt("269210bc7740940e5a99a9f8cc6bd2c8b79898bc70aae4506717410b751439901bcacb37c4cd3363");
    private static PassportManager instance = null;


    private PassportManager() {

    }

    public static PassportManager getInstance() {
        if (instance == null) {
            synchronized (PassportManager.class) {
                if (instance == null) {
                    instance = new PassportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化passport
     */

    public void init() {
        // Listeners are registered even when initPassport returns early for lack of a domain.
        initPassport();
        registerShareListeners();

    }

    /**
     * Package-visible so ReceiveShareListenerImpl can rerun it; each run builds a new
     * configuration and reinitialises the SDK.
     */
    final void initPassport() {

        // Must run first: it sets passportDomain, which the next statement reads. passportDomain is
        // empty only when defaultDomainKey is empty.
        configureDomain();

        try {
            // An empty passportDomain falls back to the server config's domain name; a name that
            // matches no Domain constant throws IllegalArgumentException, mapped to null.
            AppConstants.currentDomain = AppConstants.passportDomain.equals("") ? Domain.valueOf(ServerConfigLoader.getInstance().getConfig().getDomain()) :
                    Domain.valueOf(AppConstants.passportDomain);
        } catch (IllegalArgumentException e) {
            AppConstants.currentDomain = null;
        }

        // Without a domain the SDK cannot be configured, so the app shows an error toast and
        // exits.
        if (AppConstants.currentDomain == null) {
            ToastUtil.getInstance().showRes(R.string.passport_init_error);
            DoctorApplication.getInstance().exitApp(true);
            return;
        }

        // Agrees with configureDomain: an online share title always ends with DOMAIN_ONLINE.
        if (isOnlineDomain(AppConstants.shareTitle)) {
            AppConstants.currentDomain = Domain.DOMAIN_ONLINE;
        }

        SapiConfiguration config = new SapiConfiguration.Builder(DoctorApplication.getInstance())
                .setProductLineInfo("YOUR_TPL", "YOUR_APP_ID", passportAppKey)
                .fastLoginSupport()
                .setRuntimeEnvironment(AppConstants.currentDomain)
                .initialShareStrategy(LoginShareStrategy.CHOICE)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.OFF))
                .skin("file:///android_asset/sapi_theme/style.css")
                .debug(true)
                .build();

        AppPreferences.getInstance().putString("last_init_passport", AppConstants.currentDomain.toString());

        SapiAccountManager.getInstance().init(config);
        logConfig();
    }


    private void registerShareListeners() {

        // Both listeners hold this manager; the silent one unregisters itself after its first
        // event.
        SapiAccountManager.registerSilentShareListener(new SilentShareListenerImpl(this));
        SapiAccountManager.registerReceiveShareListener(new ReceiveShareListenerImpl(this));
    }



    /**
     * An online shareTitle forces DOMAIN_ONLINE; otherwise defaultDomainKey is used unless it
     * names DOMAIN_ONLINE, which is swapped for DOMAIN_QA, so this branch never picks the online
     * domain. Each branch sets sessionUsername from a different encrypted value.
     */
    private void configureDomain() {
        if (getInstance().isOnlineDomain(AppConstants.shareTitle)) {
            AppConstants.passportDomain = "DOMAIN_ONLINE";
            AppConstants.sessionUsername = CipherUtils.decrypt("adf7b3bbb748effb5d341c3799089ba5d26b66a54775436f9e2515d088f88541");

            Logger.debug("DoctorApplication", "\u4f7f\u7528\u7ebf\u4e0a\u73af\u5883\uff0c\u5f3a\u884c\u8bbe\u7f6epassport domain \u4e3a  \u3010" + AppConstants.passportDomain + "\u3011 ");
        } else {
            if (!AppConstants.defaultDomainKey.equals("DOMAIN_ONLINE")) {
                AppConstants.passportDomain = AppConstants.defaultDomainKey;
            } else {
                AppConstants.passportDomain = "DOMAIN_QA";
            }
            AppConstants.sessionUsername = CipherUtils.decrypt("c6f2ac6809571e898b8e5cef445ecbadf46729e86ea81f629e2515d088f88541");
        }
    }


    /**
     * Recomputes the domain with the same inputs initPassport used; it runs only after that lookup
     * succeeded.
     */
    private void logConfig() {
        Logger.debug("DoctorApplication", "********************************************************************");
        Logger.debug("DoctorApplication", "Config\u6587\u4ef6\u914d\u7f6e\u4e3a ----------------------------------------" + ServerConfigLoader.getInstance().getConfig().toString());
        Logger.debug("DoctorApplication", "********************************************************************");
        Logger.debug("DoctorApplication", "\u6700\u7ec8\u751f\u6548\u7684\u914d\u7f6e\u4e3a-----------------------------------------------");
        Logger.debug("DoctorApplication", "URL_SAM===" + AppConstants.shareTitle);
        Logger.debug("DoctorApplication", "URL_WISE===" + AppConstants.sessionToken);
        Logger.debug("DoctorApplication", "passport set===" + (
                AppConstants.passportDomain.equals("") ? Domain.valueOf(ServerConfigLoader.getInstance().getConfig().getDomain()) : Domain
                        .valueOf(AppConstants.passportDomain)));
        Logger.debug("DoctorApplication", "GlobalDef.PASSPORT_ENC =" + AppConstants.passportDomain);
        Logger.debug("DoctorApplication", "Log.LEVEL =" + String.valueOf(Logger.level));
        Logger.debug("DoctorApplication", "push key = ***");
        Logger.debug("DoctorApplication", "********************************************************************");
    }


    /**
     * Logs out once per environment switch using the apk-cover flag: an exact "//docapi" title
     * clears the flag, any other title sets it, and logout runs only when the flag changes; for
     * example two calls with another title log out only on the first.
     */
    public void toggleEnvironment() {
        if (AppConstants.shareTitle.equals("//docapi")) {

            if (AppPreferences.getInstance().isApkCover()) {
                getInstance().logout();
                AppPreferences.getInstance().setApkCover(Boolean.valueOf(false));
            }

        } else if (!AppPreferences.getInstance().isApkCover()) {

            getInstance().logout();
            AppPreferences.getInstance().setApkCover(Boolean.valueOf(true));
        }

    }



    /**
     * Null values are ignored and the previous AppConstants value is kept; the two setters below
     * follow the same rule.
     */
    public void setPrimaryToken(String val) {
        if (null != val) {
            AppConstants.defaultDisplayNameKey = val;
        }
        return;
    }

    public void setSecondaryToken(String val) {
        if (null != val) {
            AppConstants.defaultUsernameKey = val;
        }
        return;
    }

    public void setTertiaryToken(String val) {
        if (null != val) {
            AppConstants.separator = val;
        }
        return;
    }


    /**
     * Gives the user id to the data SDK as its app id and records it in the wallet login.
     */
    public void setUserId(String userId) {
        SdkConfig.getInstance().setAppId(userId);
        WalletManager.getInstance().saveLogin(0, userId);
    }


    /**
     * Remote sessions are ended first, then in-memory state is cleared, then the local data
     * deletion is handed to TaskExecutor.
     */
    public void logout() {
        Logger.debug("rroe", "quit passport");

        WalletManager.getInstance().logout2();
        SapiAccountManager.getInstance().logout();

        DoctorApplication.getInstance().setMyInfo((MyInfoResponse) null);
        InnerCommonConfigUtil.getInstance().setConfig((InnerServerConfModel) null);

        TabMainActivity.currentTab = 0;
        HomePageConfigLoader.clearHomePageConfig();
        AppPreferences.getInstance().putBoolean("app_has_update_tag", false);

        // 清除本地数据
        ClearDataTask clearDataTask = new ClearDataTask(this);

        TaskExecutor.execute(clearDataTask);
    }


    public void restartToSplash(Context context, String reason) {

        if (context != null) {
            DoctorApplication.getInstance().exitApp(false);

            Intent intent = new Intent(context, SplashActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }



            context.startActivity(intent);
        }
    }


    /**
     * Plain substring match, so any title containing "docapi" or "ystest.b" counts as online; a
     * null tokenValue throws NullPointerException.
     */
    public boolean isOnlineDomain(String tokenValue) {
        return tokenValue.contains("docapi") || tokenValue.contains("ystest.b");

    }
}
