/*
 * Runs off the UI thread to compress a chosen picture, optionally announce it to the gallery, and
 * return its path, plus an optional small path, as the activity's result. It sets RESULT_OK (-1)
 * and finishes only when a big path was produced and any requested small path is present.
 * Otherwise it sets RESULT_CANCELED (0) without finishing. Afterwards it dismisses the loading
 * indicator and runs a short Looper so that messages posted to this thread during the work are
 * handled before the thread ends.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

class ImageCompressTask implements Runnable
{
    ImageCompressTask(SelectPicPopupActivity activity, String srcPath,
            Boolean resultFlag, String smallPath)
    {
        this.activity = activity;
        this.path = srcPath;
        this.compressFlag = resultFlag;
        this.smallPath = smallPath;
    }

    private final SelectPicPopupActivity activity;
    private final String path;
    private final Boolean compressFlag;
    private final String smallPath;

    @Override
    public void run()
    {
        Logger.debug(SelectPicPopupActivity.TAG,
                "Start compress threading ...");
        // Preparing a Looper lets code called here create Handlers on this worker thread. The loop
        // at the end processes what they post.
        Looper.prepare();
        String bigPath = "";
        String compressSmallPath = "";
        if (!Tools.isEmpty(path))
        {
            bigPath = activity.compressToDefault(path);
            Logger.debug(SelectPicPopupActivity.TAG,
                    "Compressed Big Pic: " + bigPath);
            if (compressFlag)
            {
                Tools.notifyGallery(activity, bigPath);
            }
        }
        if (!Tools.isEmpty(smallPath))
        {
            // The small path is passed through unchanged; it is not compressed here.
            compressSmallPath = smallPath;
            Logger.debug(SelectPicPopupActivity.TAG,
                    "Compressed Small Pic: "
                            + compressSmallPath);
        }
        if (!Tools.isEmpty(bigPath))
        {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("big", bigPath);
            if (!Tools.isEmpty(smallPath))
            {
                if (!Tools.isEmpty(compressSmallPath))
                {
                    resultIntent.putExtra("small", compressSmallPath);
                    activity.setResult(-1,
                            resultIntent);
                    activity.finish();
                }
                else
                {
                    activity.setResult(0);
                }
            }
            else
            {
                activity.setResult(-1,
                        resultIntent);
                activity.finish();
            }
        }
        else
        {
            activity.setResult(0);
        }
        activity.dismissLoadingOnDestroy();
        final Looper looper = Looper.myLooper();
        // The quit message is queued behind anything already posted, so Looper.loop handles those
        // messages first and then returns, letting the thread end.
        new Handler(looper).post(new Runnable()
        {
            @Override
            public void run()
            {
                looper.quit();
            }
        });
        Looper.loop();
    }
}
