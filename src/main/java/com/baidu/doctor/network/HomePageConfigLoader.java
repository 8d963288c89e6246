/*
 * Requests the home-page floating-entry config, sending the last stored config version, with
 * HomePageConfigListener saving the result. It also provides the reset of all six preference keys
 * that the listener runs when the request fails.
 */
package com.baidu.doctor.network;

import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.api.HomePageFloatApi;

import java.util.HashMap;

public class HomePageConfigLoader {

    public static void loadHomePageConfig() {
        HomePageFloatApi api = new HomePageFloatApi();
        HashMap<String, String> params = new HashMap<String, String>();
        // Reads back the onlineVersion string the listener saved on its last successful response.
        params.put("version", AppPreferences.getInstance().getString2("home_page_config_p", ""));
        api.fetchHomePageFloat("", params, new HomePageConfigListener());
    }

    public static void clearHomePageConfig() {
        AppPreferences.getInstance().putString("setting_float_title", "");
        AppPreferences.getInstance().putString("float_url", "");
        AppPreferences.getInstance().putString("setting_float_link", "");
        // Unlike the string keys, the gap resets to 1 and the switch to false.
        AppPreferences.getInstance().putLong("setting_float_gap", 1L);
        AppPreferences.getInstance().putString("home_page_config_p", "");
        AppPreferences.getInstance().putBoolean("home_page_config_switch", false);
    }

}
