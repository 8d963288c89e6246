/*
 * Robolectric test that the share callback screen, started with a result code extra, is exported
 * in the manifest and finishes as soon as it is set up.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screen WeChat returns to after a share: it takes the result and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WxEntryTest {

    @Test
    public void shareCallbackClosesAfterTakingTheResult() {
        // The extra carries an error code of 0. The activity must be exported for an app outside
        // this one to start it.
        Intent back = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", 0);
        // WeChat starts it from outside the app
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(back, 0).activityInfo.exported);
        // setup runs the lifecycle up to resumed, so isFinishing being true shows that finish was
        // called during that.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, back).setup().get();
        assertTrue(entry.isFinishing());
    }
}
