package com.baidu.doctor.oldinfo;

import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.sapi2.SapiAccountManager;

import java.util.concurrent.atomic.AtomicReference;

import backend.State;

/**
 * What the older profile editors and the check-in wizard (which nothing in the program starts, so
 * tests start them by their intents after signing in) are handed and leave on the server.
 */
final class OldInfoScreens {

    private OldInfoScreens() {
    }

    /** The signed-in doctor's profile as the app loads it, kept under the passport uid (the "myinfo" extra). */
    static MyInfoResponse myInfo() {
        AtomicReference<MyInfoResponse> loaded = new AtomicReference<>();
        DoctorDataManager.getInstance().fetchMyInfo(null, new ApiRequest.ResultCallback<MyInfoResponse>() {
            @Override
            public void onSuccess(MyInfoResponse data) {
                loaded.set(data);
            }

            @Override
            public void onError(int code, Object msg) {
                throw new AssertionError("profile: " + msg);
            }
        });
        Screens.waitUntil("the profile", () -> loaded.get() != null);
        loaded.get().setPassId(SapiAccountManager.getInstance().getSession().uid);
        return loaded.get();
    }

    /** Whether the server keeps the image it serves at url. */
    static boolean stored(String url) {
        return url != null && url.contains(State.IMAGE_PATH) && Backend.server().state().images
                .containsKey(url.substring(url.indexOf(State.IMAGE_PATH) + State.IMAGE_PATH.length()));
    }
}
