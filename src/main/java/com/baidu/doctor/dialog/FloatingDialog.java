/*
 * Cancelable image popup with a close control. loadImage() loads a URL into the image through
 * ImageLoaderHelper, with a callback object given this dialog. The dialog itself is the click
 * listener for both views. Tapping the image notifies onImageClick() when a listener is set and
 * then dismisses; any other click only dismisses.
 */
package com.baidu.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.image.ImageLoaderHelper;

public class FloatingDialog extends Dialog implements View.OnClickListener {

    private ImageView imageView;

    OnFloatingClickListener listener;

    public interface OnFloatingClickListener {
        void onImageClick();
        void onCloseClick();
    }

    public FloatingDialog(Context context) {
        super(context, R.style.AddCustomGoodAtDialog);
        setContentView(R.layout.floating_dialog_view);

        initViews();
        // Both a touch outside the window and the back key close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.consult_image_view);
        imageView.setOnClickListener(FloatingDialog.this);
        findViewById(R.id.close_x).setOnClickListener(this);
    }

    public void loadImage(String url) {
        ImageLoaderHelper.displayImageWithCallback(url, imageView,
                new FloatingDialogImageListener(this));
    }

    public FloatingDialog setListener(OnFloatingClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();

        // The decor background is made transparent after super.show(), so only the layout's own
        // content is drawn.
        getWindow().getDecorView().setBackgroundResource(
                android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consult_image_view:
                if (listener != null) {
                    listener.onImageClick();
                }
                // Dismissal follows the callback whether or not a listener is set.
                dismiss();
                break;
            // Any other id, including the close view, dismisses without calling the listener.
            default:
                dismiss();
                break;
        }

    }
}
