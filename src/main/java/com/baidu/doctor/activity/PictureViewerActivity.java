/*
 * Shows one image full screen from the "pictureUrl" intent extra, with the action bar hidden.
 * FullScreenHelper manages the system UI around the content view and notifies a
 * ControlsToggleListener bound to the controls view. A Handler runs the task in hideControlsTask
 * after a delay. That task is first scheduled 100 ms after onPostCreate, and onDestroy removes
 * every pending post. loadImage displays the image with a fade-in and passes load and progress
 * events to listeners that get the progress bar and the button.
 */
package com.baidu.doctor.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.FullScreenHelper;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.polites.android.GestureImageView;

/**
 * 全屏图片展示
 * 
 */
public class PictureViewerActivity extends BaseActivity {
    FullScreenHelper fullscreenHelper;
    /**
     * Set as the touch listener of the button that loadImage also passes to PictureLoadListener.
     */
    View.OnTouchListener dummyTouchListener = new PictureViewerTouchListener(this);
    Handler handler = new Handler();
    Runnable hideControlsTask = new PictureViewerInitTask(this);
    /**
     * Starts false; the shown code never changes it.
     */
    boolean isFullscreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picture_viewer);
        hideActionBar();

        View controlsView = findViewById(R.id.fullscreen_content_controls);
        View contentView = findViewById(R.id.fullscreen_content);

        // Set up the helper that controls the system UI for this activity.
        fullscreenHelper = FullScreenHelper.create(this, contentView, 6);
        fullscreenHelper.init();
        fullscreenHelper.setListener(new ControlsToggleListener(this, controlsView));

        contentView.setOnClickListener(new PictureViewerClickListener(this));
        findViewById(R.id.dummy_button).setOnTouchListener(dummyTouchListener);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Posts the task only after setup has finished.
        scheduleHideControls(100);
    }

    @TargetApi(11)
    private void hideActionBar() {
        // Can return null under some themes, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    final void scheduleHideControls(int delay) {
        // Reschedule the pending task after the given delay
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, delay);
    }

    final void loadImage() {
        GestureImageView imageView = (GestureImageView) findViewById(R.id.imageView);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressLoading);
        Button tipbutton = (Button) findViewById(R.id.dummy_button);
        String url = getIntent().getStringExtra("pictureUrl");

        ImageLoaderHelper.displayImageWithAllListeners(url, imageView,
                AppImageOption.optionsForFormType(AppImageOption.ImageFormType.FadeIn),
                new PictureLoadListener(this, progress, tipbutton),
                new PictureLoadProgressListener(this, progress));

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so the delayed task cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
}
