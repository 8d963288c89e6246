/*
 * Runs the after-login loads that LoginAuthorizationListener posts: it fetches the common config
 * and the user profile, both tagged with LoginActivity's tag, and loads the home page config.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.network.HomePageConfigLoader;
import com.baidu.doctor.utils.InnerCommonConfigUtil;
import com.baidu.doctor.utils.PatientListRepository;

class LoginPostRunnable implements Runnable {

    final LoginAuthorizationListener listener;

    LoginPostRunnable(LoginAuthorizationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InnerCommonConfigUtil.getInstance().fetchConfig(LoginActivity.TAG);
        PatientListRepository.getInstance().loadUserProfile(LoginActivity.TAG);
        HomePageConfigLoader.loadHomePageConfig();
    }

}
