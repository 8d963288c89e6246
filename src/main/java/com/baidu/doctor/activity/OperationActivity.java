/*
 * Shows a full-screen promotional image with a skip button, then moves on to LoadingActivity or to
 * a web page. onCreate reads the image path, title and link from the intent and decodes the image
 * scaled to the screen. If decoding fails, it goes straight to LoadingActivity and finishes.
 * Otherwise the image becomes the layout background, a Timer runs OperationTimerTask once per
 * second starting after one second, and autoJumpTask is posted to the handler for five seconds
 * later. A tap on the image opens the link, a tap on the skip button calls openLoading, and
 * onDestroy clears the handler queue, the timer and both bitmaps.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.OperationWebViewActivity;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class OperationActivity extends BaseActivity {

    /**
     * Delay in milliseconds before autoJumpTask runs; openLoading and a tap on the image with
     * network both remove it from the handler first.
     */
    private static final int AUTO_JUMP_DELAY = 5000;

    /**
     * Seconds shown after the skip label by updateJumpText; it starts at 5 and is not private, so
     * other classes in this package can change it.
     */
    int countdown = 5;

    private Timer timer;
    /**
     * Replaced in onCreate by the "link" extra, so it becomes null when the intent has no such
     * extra; the same holds for title.
     */
    private String link = "http://baike.baidu.com/link?url=K0d8JWmnRXPixPIQRRqazb2B7xdP2fd7OYHy-nl6ouoaO3-KGvKq22EOXaBD6nxS-EsRfTBIdIz_h-ei1Qeg5dsFayyCJh7udSM7daEaadrqQhnbAB1pfm4ZNgXSkWD8UFlaZ4GwhhzUMN8UCBS8xgKbxfucjdbY1fSeBzsdaZu";
    private String title = "健康助手";

    private RelativeLayout bgLayout;

    private Button jumpButton;

    /**
     * The handler, both runnables and the timer task receive this activity in their constructors;
     * onDestroy removes whatever is still queued on the handler.
     */
    final Handler handler = new OperationHandler(this);

    private Runnable autoJumpTask = new LaunchLoadingRunnable(this);

    private Runnable delayedJumpTask = new FinishActivityRunnable(this);

    private Bitmap bgBitmap;
    /**
     * Keeps the unscaled decode so onDestroy can recycle it together with bgBitmap.
     */
    private Bitmap sourceBitmap;
    private TimerTask timerTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageStatEnabled = false;
        doubleBackExit = true;
        setContentView(R.layout.layout_operation);
        DauReportManager.getInstance().reportDau(DauReportManager.DauType.OPERATION);
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        title = intent.getStringExtra("title");
        link = intent.getStringExtra("link");
        OperationClickListener operationClickListener = new OperationClickListener();

        bgLayout = (RelativeLayout) findViewById(R.id.operate_bg);
        bgLayout.setOnClickListener(operationClickListener);

        jumpButton = (Button) findViewById(R.id.operate_jump);
        // Alpha 75 on the 0-255 scale draws the button background at about 30% opacity.
        jumpButton.getBackground().setAlpha(75);
        updateJumpText();
        jumpButton.setOnClickListener(operationClickListener);
        // Posted before decoding, so on a failed decode openLoading has to remove it again.
        handler.postDelayed(autoJumpTask, AUTO_JUMP_DELAY);
        bgBitmap = decodeScaledBitmap(imagePath, DeviceInfo.getInstance().getScreenWidth(),
                DeviceInfo.getInstance().getScreenHeight());
        if (bgBitmap == null) {
            openLoading(true);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(bgBitmap);
            bgLayout.setBackgroundDrawable(drawable);
            updateOperateShowFlag();
            timerTask = new OperationTimerTask(this);
            timer = new Timer();
            // The first run comes after 1000 ms, then one every 1000 ms, on the Timer's own
            // background thread rather than the main thread.
            timer.schedule(timerTask,1000,1000);
        }
    }

    private void updateOperateShowFlag() {
        // An operate type of 1 stores false for the show flag; every other value, including 0,
        // stores true.
        switch(AppPreferences.getInstance().getOperateType()){
            case 1:
                AppPreferences.getInstance().setOperateShow(false);
                break;
            default:
                AppPreferences.getInstance().setOperateShow(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * 打开loading
     */
    private void openLoading(boolean isFinish) {
        // Removes the pending auto jump so it does not run after this path has already started
        // LoadingActivity.
        handler.removeCallbacks(autoJumpTask);
        Intent intent = new Intent(this, LoadingActivity.class);
        startActivity(intent);
        // With true the activity closes at once; with false it stays behind the new screen and
        // delayedJumpTask is posted for two seconds later.
        if (isFinish) {
            finish();
        } else {
            scheduleJump();
        }
    }



    /**
     * 进行相应图片的适配
     */
    private Bitmap decodeScaledBitmap(String bitmapPath, int dstWidth, int dstHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 在不加载像素数据的情况下先测量宽度和高度；
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(bitmapPath, options);
        // 计算从原始decode的宽度到应该加载到dstwidth和dstheight的视图中的大小的缩放
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;
        float scaleWidth = 0;
        float scaleHeight = 0;
        // Both ratios stay 0 when the image fits in both dimensions; the decoder treats an
        // inSampleSize of 0 as 1, which means a full-size decode.
        if (srcWidth > dstWidth || srcHeight > dstHeight) {
            scaleWidth = (float) srcWidth / dstWidth;
            scaleHeight = (float) srcHeight / dstHeight;
        }
        //解码位图与内置位图大小
        options.inJustDecodeBounds = false;
        // The larger ratio is truncated. A 2160x3840 image for a 1080x1920 screen gives 2.0 and
        // 2.0, so every second pixel is kept; 2000x3000 gives 1.85 and 1.56, which truncates to 1.
        options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight);
        sourceBitmap = BitmapFactory.decodeFile(bitmapPath,options);
        WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(sourceBitmap);
        if (weakReference == null) {
            return null;
        }
        sourceBitmap = weakReference.get();
        // A missing or undecodable file leaves the decode null; the event is logged, and the null
        // return sends onCreate to LoadingActivity.
        if (sourceBitmap == null) {
            StatService.onEvent(this, "operation_bitmap_null", "pass", 1);
            return null;
        } else {
            StatService.onEvent(this, "operation_bitmap_not_null", "pass", 1);
            //调整位图大小
            return Bitmap.createScaledBitmap(sourceBitmap,dstWidth, dstHeight, true);
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, so neither jump task fires
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        recycleBitmap(bgBitmap);
        recycleBitmap(sourceBitmap);
        // timer and timerTask stay null when the image failed to decode, hence the checks.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * 更新跳转文字
     */
    final void updateJumpText() {
        // Builds the skip label, a space and the remaining count, for example the label followed
        // by " 5".
        jumpButton.setText(getResources().getText(R.string.operate_jump) + " "
                + countdown);
    }
    final void scheduleJump(){
        // Runs two seconds after LoadingActivity was started on top of this screen.
        handler.postDelayed(delayedJumpTask, 2000);
    }
    private class OperationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.operate_bg:
                    // Without a network only the toast is shown and autoJumpTask stays queued, so
                    // the screen still moves on after the delay.
                    if (Tools.isNetworkAvailable()) {
                        handler.removeCallbacks(autoJumpTask);
                        String link1 = Tools.formatUrl(link);
                        // Passes the formatted link and the title along with the "operate_detail"
                        // string, then finishes so this screen is not in the back stack behind the
                        // page.
                        OperationWebViewActivity.startOperation(OperationActivity.this,
                                "operate_detail", title, link1);
                        finish();
                    } else {
                        ToastUtil.getInstance().showRes(R.string.common_no_network);
                    }
                    break;
                case R.id.operate_jump:
                    openLoading(false);
                    break;
                default:
                    break;
            }
        }
    }
}
