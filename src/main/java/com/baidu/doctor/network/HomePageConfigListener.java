/*
 * Handles the home-page floating-entry config response. A complete config is copied into app
 * preferences under fixed keys. A request error wipes those keys through
 * HomePageConfigLoader.clearHomePageConfig.
 */
package com.baidu.doctor.network;

import android.text.TextUtils;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.HomePageFloatModel;

final class HomePageConfigListener implements ApiRequest.ResultCallback<HomePageFloatModel> {

    @Override
    public void onSuccess(HomePageFloatModel homePageFloatModel) {
        boolean result = (homePageFloatModel != null) && (homePageFloatModel.config != null);
        // Image URL, link and title must all be non-empty. If any is missing, or the model or
        // config is null, nothing is written and the earlier values stay as they were.
        if (result && !TextUtils.isEmpty(homePageFloatModel.config.imageUrl) && !TextUtils.isEmpty(homePageFloatModel.config.link) && !TextUtils.isEmpty(homePageFloatModel.config.title)) {
            AppPreferences.getInstance().putString("setting_float_title", homePageFloatModel.config.title);
            AppPreferences.getInstance().putString("float_url", homePageFloatModel.config.imageUrl);
            AppPreferences.getInstance().putString("setting_float_link", homePageFloatModel.config.link);
            AppPreferences.getInstance().putLong("setting_float_gap", homePageFloatModel.config.showGapTime);
            // The version is stored as a string so that the next loadHomePageConfig sends it as
            // the version parameter.
            AppPreferences.getInstance().putString("home_page_config_p", String.valueOf(homePageFloatModel.onlineVersion));
            // Only a toastSwitch of exactly 1 stores true; 0, 2 or any other value stores false.
            AppPreferences.getInstance().putBoolean("home_page_config_switch", homePageFloatModel.toastSwitch == 1);
        }
    }

    @Override
    public void onError(int errorCode, Object errorMessage) {
        HomePageConfigLoader.clearHomePageConfig();
    }
}
