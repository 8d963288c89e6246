/*
 * A WebChromeClient that answers page file-upload requests with a system chooser offering content
 * pickers plus a camera capture. The three openFileChooser overloads and onShowFileChooser only
 * store their callback and call launchChooserIntent, which starts request 101. The hosting
 * Activity must forward its results to onActivityResult, which delivers one Uri to whichever
 * callbacks are stored and then clears them. It also drives an optional ProgressBar from page load
 * progress.
 */
package com.baidu.doctor.views.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.doctor.R;
import com.common.util.FileUriUtils;

import java.io.File;

public class FileChooserChromeClient extends android.webkit.WebChromeClient {

    protected ValueCallback<android.net.Uri> singleCallback;
    protected ValueCallback<Uri[]> multipleCallback;
    private Activity activity;
    private ProgressBar progressBar;
    private String cameraImagePath;

    public FileChooserChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        // The check comes after the assignment. A null progressBar is allowed and simply disables
        // progress display.
        if (this.activity == null) {
            throw new IllegalArgumentException("activity can not null.");
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        chooseFile(valueCallback);
    }

    /**
     * acceptType and capture are ignored, so every request gets the same any-type chooser with the
     * camera option.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        chooseFile(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        chooseFile(uploadFile);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            // Any value of 100 or more hides the bar. Lower values re-show a hidden bar and update
            // its progress.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        chooseFiles(filePathCallback);
        // Returning true tells WebView that filePathCallback will be invoked, which
        // onActivityResult does.
        return true;
    }

    private Intent buildCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        System.out.println("externalDataDir:" + externalDataDir);
        // Photos go to DCIM/browser-photo under shared external storage, and mkdirs creates the
        // folder if missing.
        File cameraPath = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
        cameraPath.mkdirs();
        // cameraImagePath is overwritten on every launch, so onActivityResult checks only the file
        // from the latest request, named by the current millisecond.
        cameraImagePath = cameraPath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        FileUriUtils.grantFileUriToApps(activity, new File(cameraImagePath), takePictureIntent);
        // The camera app gets a content URI under this FileProvider authority as EXTRA_OUTPUT, so
        // it writes the photo to cameraImagePath.
        Uri cameraFileUri = FileProvider.getUriForFile(activity, "com.baidu.doctor.fileprovider", new File(cameraImagePath));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
        return takePictureIntent;
    }

    private void launchChooserIntent() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        // buildCameraIntent also sets cameraImagePath, so it must run before each chooser is
        // shown.
        Intent[] intentArray = {contentSelectionIntent, buildCameraIntent()};

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.choose_image));
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        // 101 must match the check in onActivityResult.
        activity.startActivityForResult(chooserIntent, 101);
    }

    private void chooseFile(ValueCallback<Uri> valueCallback) {
        singleCallback = valueCallback;
        launchChooserIntent();
    }

    private void chooseFiles(ValueCallback<Uri[]> filePathCallback) {
        this.multipleCallback = filePathCallback;
        launchChooserIntent();
    }

    public void onActivityResult(int requestCode, int resultCode, final android.content.Intent data) {
        // Results for other request codes are left to the activity's other handlers.
        if (requestCode != 101) {
            return;
        }
        if (singleCallback != null || multipleCallback != null) {
            // A cancelled or empty result starts as null.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // A photo taken with the camera takes precedence over the picked content
            File file = new File(cameraImagePath);
            if (file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileUriUtils.getFileUri(activity, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // The media scan broadcast registers the new photo with the device's media store.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                result = uri;
            }

            if (singleCallback != null) {
                singleCallback.onReceiveValue(result);
            }
            if (multipleCallback != null) {
                if (result == null) {
                    // Multiple-file callbacks get an empty array rather than null when nothing was
                    // chosen, or a one-element array otherwise.
                    multipleCallback.onReceiveValue(new Uri[]{});
                } else {
                    multipleCallback.onReceiveValue(new Uri[]{result});
                }
            }
            // Both callbacks are cleared so that one result is delivered only once and a later
            // request starts fresh.
            singleCallback = null;
            multipleCallback = null;
        }
    }


}
