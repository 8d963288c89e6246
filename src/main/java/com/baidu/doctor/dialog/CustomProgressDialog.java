/*
 * Centered loading dialog that shows a caption and an image, and starts that image's background
 * frame animation when the window's focus changes.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;

public class CustomProgressDialog extends Dialog {

    private TextView loadingText;
    private ImageView loadingImage;

    public CustomProgressDialog(Context context, String text) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.common_progress_dialog);
        // The gravity is written into the window's existing attributes object, placing the dialog
        // at the screen center.
        getWindow().getAttributes().gravity = Gravity.CENTER;

        loadingText = (TextView) findViewById(R.id.loading_text_view);
        loadingImage = (ImageView) findViewById(R.id.loading_image_view);
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // start() is attempted on every focus change, whether focus is gained or lost.
        if (loadingImage != null) {
            // The cast requires the image's background to be an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            AnimationDrawable ad = (AnimationDrawable) loadingImage
                    .getBackground();
            if (ad != null) {
                ad.start();
            }
        }
    }
}
