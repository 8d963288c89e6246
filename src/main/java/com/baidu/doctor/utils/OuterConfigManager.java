/*
 * Holds the outer server configuration and decides which of its parts are usable. fetchConfig
 * requests it from the server through OuterServerConfPresenter with a ConfigLoadListener; on
 * failure, applyConfig decrypts the copy bundled in the OCC asset, caches it in memory and in
 * AppPreferences, and derives image-compression settings and the send limit from it.
 * isFeatureEnabled maps a numeric feature code to a check method, and a local config is accepted
 * only if code 699 passes, which needs every check except the theme list. A missing or invalid
 * local config exits the app.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.OuterServerConfPresenter;
import com.baidu.doctor.utils.config.DesCipher;
import com.baidu.doctordatasdk.extramodel.AppConfigModel;
import com.baidu.doctordatasdk.extramodel.DynamicTheme;
import com.baidu.doctordatasdk.extramodel.FunctionSwitch;
import com.baidu.doctordatasdk.extramodel.InvitePatientIntroSwitch;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.AppInfo;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.ConfData;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.FunSwitch;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.ItemTips;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.LimitConfig;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.SiledImages;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel.Tips;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.common.util.Tools;

import java.util.List;

public class OuterConfigManager {

    /**
     * Created lazily by getInstance with no locking.
     */
    private static OuterConfigManager instance = null;
    private OuterServerConfPresenter configLoader;
    /**
     * Null until setConfig or getConfig fills it; isFeatureEnabled(int) reads it directly and
     * returns false while it is null.
     */
    private OuterServerConfModel confModel;

    /**
     * When nothing is cached it loads the bundled config and then calls restartToSplash, so the
     * caller gets that model, possibly null, while the app restarts.
     */
    public OuterServerConfModel getConfig() {
        if (confModel == null) {
            confModel = loadLocalConfig();
            PassportManager.getInstance().restartToSplash(DoctorApplication.getInstance(), "OuterCommonConfigUtil    restartapp");
        }
        return confModel;
    }

    public void setConfig(OuterServerConfModel confModel) {
        this.confModel = confModel;
    }

    private OuterConfigManager() {
    }

    public static OuterConfigManager getInstance() {
        if (instance == null) {
            instance = new OuterConfigManager();
        }
        return instance;
    }

    /**
     * Each call replaces configLoader with a new presenter for userId; the result arrives later
     * through ConfigLoadListener.
     */
    public void fetchConfig(String userId, final ConfigCallback callback) {
        configLoader = new OuterServerConfPresenter(userId);
        configLoader.setCallback(new ConfigLoadListener(this, callback));
        configLoader.loadOuterServerConf();
    }

    public void refreshConfig() {
        applyConfig((ConfigCallback) null);
    }

    /**
     * Uses only the bundled config: caches the model, stores it as JSON through setCco, sets
     * setCcko to "0", then applies features 612 and 613 with their fallbacks.
     */
    public void applyConfig(final ConfigCallback callback) {
        OuterServerConfModel confModel = loadLocalConfig();
        if (confModel == null) {
            // With no valid local config the app exits and the callback is never called.
            DoctorApplication.getInstance().exitApp(true);
        } else {
            OuterConfigManager.getInstance().setConfig(confModel);
            AppPreferences.getInstance().setCco(GsonHolder.getGson().toJson(confModel));
            AppPreferences.getInstance().setCcko("0");

            // Feature 612 needs all four compression ratios nonzero; otherwise compression
            // settings are cleared with null.
            if (OuterConfigManager.getInstance().isFeatureEnabled(612)) {
                Tools.setImageCompressed(OuterConfigManager.getInstance().getConfig().confData.imageCompressed);
            } else {
                Tools.setImageCompressed((AppConfigModel.ImageCompressed) null);
            }
            // Feature 613 needs non-empty sendPatientEducationMax; otherwise the send limit falls
            // back to 80.
            if (OuterConfigManager.getInstance().isFeatureEnabled(613)) {
                AppPreferences.getInstance().setSendMax
                        (
                                Integer.valueOf(
                                        (OuterConfigManager.getInstance().getConfig().confData.limitConfig.sendPatientEducationMax))
                                        .intValue());
            } else {
                AppPreferences.getInstance().setSendMax(80);
            }

            if (callback != null) {
                callback.onFinished();
            }

        }
    }

    /**
     * Decrypts the OCC asset text with a DesCipher keyed by the R.string.test resource and parses
     * the JSON into an OuterServerConfModel. Any exception while decrypting leaves OCC empty and
     * yields null, and a parsed model failing check 699 is also turned into null.
     */
    private OuterServerConfModel loadLocalConfig() {

        OuterServerConfModel confModel = null;
        String OCC = "";
        String assetsOCC = AssetUtils.readAssetLines("OCC");
        DesCipher desder = null;
        try {
            desder = new DesCipher(DoctorApplication.getInstance().getString(R.string.test));
            OCC = desder.decryptFromHex(assetsOCC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Tools.isNotEmpty(OCC)) {
            confModel = (OuterServerConfModel) GsonHolder.getGson().fromJson(OCC, OuterServerConfModel.class);
            if (!isFeatureEnabled(confModel, 699)) {
                confModel = null;
            }
        }

        return confModel;
    }


    /**
     * Checks the cached model only, so it returns false until getConfig, setConfig or applyConfig
     * has set one.
     */
    public boolean isFeatureEnabled(int feature) {
        return isFeatureEnabled(confModel, feature);
    }



    /**
     * Returns false for a null model, missing confData or any unlisted code; for example 614
     * passes once themeList has one entry, while 699 ignores themes.
     */
    public boolean isFeatureEnabled(OuterServerConfModel confModel, int feature) {

        boolean ret = false;

        if (confModel == null || confModel.confData == null) {
            return ret;
        }

        ConfData data = confModel.confData;


        switch (feature) {

            case 699: {
                ret = checkAllConfig(data);
                break;
            }

            case 612: {
                ret = checkImageCompressed(data);
                break;
            }

            case 613: {
                ret = checkLimitConfig(data);
                break;
            }

            case 600: {
                ret = checkTips(data);
                break;
            }

            case 606: {
                ret = checkAppInfo(data);
                break;
            }

            case 607: {
                ret = checkSlideImages(data);
                break;
            }

            case 608: {
                ret = checkFunSwitch(data);
                break;
            }

            case 611: {
                ret = checkInviteSwitch(data);
                break;
            }

            case 614: {
                ret = checkThemeList(data);
                break;
            }

            default: {
                ret = false;
                break;
            }
        }


        return ret;
    }


    /**
     * Needs image URLs for the appointment and evaluate tips, hints for all three auth steps and
     * the document, and image URLs for the third auth step and the document; the first two auth
     * image URLs are not checked.
     */
    private boolean checkTips(ConfData data) {
        boolean ret = false;

        Tips tips = data.tips;
        if (tips != null) {

            ItemTips appointmentTips = tips.appointmentTips;
            ItemTips evaluateTips = tips.evaluateTips;
            if (appointmentTips != null && evaluateTips != null && !TextUtils.isEmpty(appointmentTips.imageUrl) && !TextUtils.isEmpty(evaluateTips.imageUrl)) {

                ItemTips authFirst = tips.AuthFirst;
                ItemTips authSecond = tips.AuthSecond;
                ItemTips authThird = tips.AuthThird;
                ItemTips document = tips.Document;
                if (authFirst != null && authSecond != null && authThird != null && document != null && !TextUtils.isEmpty(authFirst.hint) && !TextUtils.isEmpty(authSecond.hint) && !TextUtils.isEmpty(authThird.hint) && !TextUtils.isEmpty(authThird.imageUrl) && !TextUtils.isEmpty(document.hint) && !TextUtils.isEmpty(document.imageUrl)) {
                    ret = true;
                }
            }
        }

        return ret;
    }


    /**
     * Needs both a hotline and an email.
     */
    private boolean checkAppInfo(ConfData data) {
        boolean ret = false;
        AppInfo appInfo = data.appInfo;

        if (appInfo != null && !TextUtils.isEmpty(appInfo.hotLine) && !TextUtils.isEmpty(appInfo.hotEmail)) {
            ret = true;
        }

        return ret;
    }


    /**
     * Needs exactly three non-empty URLs for each density; for example two hdpi entries, or one
     * empty xhdpi entry, fails.
     */
    private boolean checkSlideImages(ConfData data) {
        boolean ret = false;
        SiledImages slideImages = data.slideImages;

        if (slideImages == null) {
            return ret;
        }

        List<String> hdpi = slideImages.hdpi;
        List<String> xhdpi = slideImages.xhdpi;

        if (hdpi == null || hdpi.size() != 3 || xhdpi == null || xhdpi.size() != 3) {
            return ret;
        }


        for (String url : hdpi) {
            if (TextUtils.isEmpty(url)) {
                return ret;
            }
        }


        for (String url : xhdpi) {
            if (TextUtils.isEmpty(url)) {
                return ret;
            }
        }


        ret = true;

        return ret;
    }


    /**
     * Both switches must exist with isShow set to 0 or 1; any other value, such as 2, fails.
     */
    private boolean checkFunSwitch(ConfData data) {
        boolean ret = false;
        FunSwitch funSwitch = data.funSwitch;

        if (funSwitch != null) {
            FunctionSwitch yly = funSwitch.yly;
            FunctionSwitch ylh = funSwitch.ylh;
            if (yly != null && ylh != null && (yly.isShow == 0 || yly.isShow == 1) && (ylh.isShow == 0 || ylh.isShow == 1)) {
                ret = true;
            }
        }


        return ret;
    }

    /**
     * isShow must be 0 or 1, and title, url and desc must all be non-empty.
     */
    private boolean checkInviteSwitch(ConfData data) {
        boolean ret = false;
        InvitePatientIntroSwitch inviteYLH = data.inviteYLH;
        if (inviteYLH != null) {
            if ((inviteYLH.getIsShow() == 0 || inviteYLH.getIsShow() == 1) && !TextUtils.isEmpty(inviteYLH.getTitle()) && !TextUtils.isEmpty(inviteYLH.getUrl()) && !TextUtils.isEmpty(inviteYLH.getDesc())) {
                ret = true;
            }
        }

        return ret;
    }


    /**
     * All four ratios (g2, g3, g4, wifi) must differ from 0.
     */
    private boolean checkImageCompressed(ConfData data) {
        boolean ret = false;

        AppConfigModel.ImageCompressed imageCompressed = data.imageCompressed;
        if (imageCompressed != null && imageCompressed.getG2() != 0f && imageCompressed.getG3() != 0f && imageCompressed.getG4() != 0f && imageCompressed.getWifi() != 0f) {
            ret = true;
        }

        return ret;
    }


    /**
     * Only requires non-empty text; it does not check that the text parses as a number.
     */
    private boolean checkLimitConfig(ConfData data) {
        boolean ret = false;

        LimitConfig limitConfig = data.limitConfig;

        if (limitConfig != null && !TextUtils.isEmpty(limitConfig.sendPatientEducationMax)) {
            ret = true;
        }

        return ret;
    }


    /**
     * Any non-empty list passes; entries are not inspected.
     */
    private boolean checkThemeList(ConfData data) {
        boolean ret = false;

        List<DynamicTheme> themes = data.themeList;
        if (themes != null && themes.size() != 0) {
            ret = true;
        }

        return ret;
    }


    /**
     * Stops at the first failing check; the theme list is not part of this one.
     */
    private boolean checkAllConfig(ConfData data) {
        boolean ret = false;

        if (checkTips(data) && checkAppInfo(data) && checkSlideImages(data) && checkFunSwitch(data)
                && checkInviteSwitch(data)
                && checkImageCompressed(data)
                && checkLimitConfig(data)) {
            ret = true;
        }

        return ret;
    }


    /**
     * Signals that applyConfig or a successful fetch finished; not called when the app exits for
     * lack of a local config.
     */
    public interface ConfigCallback {
        void onFinished();
    }

}
