/*
 * Full-screen splash that shows an image from a file path passed in the intent, along with a title
 * and link from the same intent. The image is first downsampled while decoding, then scaled to the
 * exact screen size and used as the layout background. A tap on the background or on the jump view
 * goes to JumpClickListener, and JumpRunnable is posted to run after 5000 ms. Both hold this
 * activity.
 */
package com.baidu.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctordatasdk.util.DisplayInfo;

import java.lang.ref.WeakReference;

public class OperationActivity extends RootActivity {
    private TextView jumpView;
    private RelativeLayout backgroundLayout;
    /**
     * Both defaults are replaced in onCreate by getStringExtra, which gives null when the intent
     * lacks the extra.
     */
    String title = "百度医生";
    String link = "http://baike.baidu.com/link?url=K0d8JWmnRXPixPIQRRqazb2B7xdP2fd7OYHy-nl6ouoaO3-KGvKq22EOXaBD6nxS-EsRfTBIdIz_h-ei1Qeg5dsFayyCJh7udSM7daEaadrqQhnbAB1pfm4ZNgXSkWD8UFlaZ4GwhhzUMN8UCBS8xgKbxfucjdbY1fSeBzsdaZu";
    final Handler handler = new Handler();
    Runnable jumpRunnable = new JumpRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireLogin = false;
        exitOnDoubleBack = true;

        setContentView(R.layout.layout_operation);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        title = intent.getStringExtra("title");
        link = intent.getStringExtra("link");
        final BitmapDrawable drawable = new BitmapDrawable(decodeScaledBitmap(imagePath,
                DisplayInfo.getInstance().getScreenWidth(), DisplayInfo.getInstance().getScreenHeight()));
        JumpClickListener clickListener = new JumpClickListener(this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.operate_bg);
        backgroundLayout.setOnClickListener(clickListener);
        backgroundLayout.setBackgroundDrawable(drawable);
        jumpView = (TextView) findViewById(R.id.operate_jump);
        jumpView.setOnClickListener(clickListener);
        handler.postDelayed(jumpRunnable, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is applied on every resume, not only once in onCreate.
        applyImmersiveMode();
    }

    private Bitmap decodeScaledBitmap(String src, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(src, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float widthScale = 0;
        float heightScale = 0;
        // For an image no larger than the screen, both scales stay 0. BitmapFactory treats an
        // inSampleSize of 1 or less as 1, so the image decodes at full size.
        if (width > reqWidth || height > reqHeight) {
            widthScale = width / (float) reqWidth;
            heightScale = height / (float) reqHeight;
        }
        options.inJustDecodeBounds = false;
        // For example, a 2160x3840 image on a 1080x1920 screen gives scales of 2.0 and 2.0, so
        // inSampleSize is 2. A scale of 1.4 truncates to 1. BitmapFactory rounds other values down
        // to a power of two, so 3 acts as 2.
        options.inSampleSize = (int) Math.max(widthScale, heightScale);
        Bitmap decoded = BitmapFactory.decodeFile(src, options);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);
        // This stretches to the exact screen size without keeping the aspect ratio. If the file
        // could not be decoded, decoded is null and this call fails.
        return Bitmap.createScaledBitmap(decoded, reqWidth, reqHeight, true);
    }

}
