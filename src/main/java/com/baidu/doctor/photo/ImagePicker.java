/*
 * Binds one ImageView slot to a picture chosen through SelectPicPopupActivity, keeping a local and
 * a remote path in a small and a big size and optionally uploading the result through a task
 * supplied by the subclass. A click listener calls pickImage, which starts the chooser for a
 * result. The owning activity must forward its results to onActivityResult or onCropResult. These
 * store the new local paths, mark the slot changed and redraw it. When processing is on, they also
 * show the progress dialog and run createTask's upload in a new TaskQueue, which dismisses the
 * dialog once no task is running.
 */
package com.baidu.doctor.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class ImagePicker {
    /**
     * Created lazily by showProgressDialog and then reused. The same instance is handed to
     * TaskQueue, which shows and dismisses it.
     */
    public CustomProgressDialog progressDialog;

    private static final String TAG = ImagePicker.class.getSimpleName();

    private ImageView imageView;
    private Activity activity;
    private Class<?> activityClass;
    private String localPathSmall;
    private String localPathBig;
    private String remoteUrlSmall;
    private String remoteUrlBig;
    private int requestCode;
    private DisplayImageOptions displayOptions;
    /**
     * Chooses which size is offered to the chooser and the viewer: small when true, big when
     * false.
     */
    private boolean needCrop = false;
    /**
     * Set to true by each accepted result and kept across saveInstanceState and
     * restoreInstanceState.
     */
    private boolean changed = false;
    /**
     * When true, each accepted result starts an upload task.
     */
    private boolean processing = false;
    /**
     * When true, pickImage hands the chooser the current picture so it can be shown there.
     */
    private boolean editable = false;

    /**
     * isCircle is unboxed, so passing null throws a NullPointerException; true selects circular
     * display options and false selects the basic ones.
     */
    public ImagePicker(int requestCode, ImageView imageView, Activity activity, Class<?> activityClass, Boolean isCircle) {
        this.requestCode = requestCode;
        this.imageView = imageView;
        this.activity = activity;
        this.activityClass = activityClass;
        if(isCircle){
            displayOptions = AppImageOption.circleOptions();
        }else {
            displayOptions = AppImageOption.basicOptions();
        }
    }

    public ImagePicker(int requestCode, ImageView imageView, Activity activity, Class<?> activityClass, Boolean isCircle, Boolean isConner) {
        this.requestCode = requestCode;
        this.imageView = imageView;
        this.activity = activity;
        this.activityClass = activityClass;
        // A circle takes precedence over isConner, which is only read when isCircle is false.
        if(isCircle){
            displayOptions = AppImageOption.circleOptions();
        }else {
            if(isConner){
                // For cornered display, the photo_failure drawable is used for failures and
                // photo_none for the other two image slots.
                displayOptions = AppImageOption.optionsWithImagesAndFormType(R.drawable.photo_failure, R.drawable.photo_none, R.drawable.photo_none, AppImageOption.ImageFormType.Conner);
            }else {
                displayOptions = AppImageOption.basicOptions();
            }
        }
    }

    public void setFailureImage(int imageRes) {
        // Wraps the current options, so call this after construction; the choice made by the
        // constructor is kept.
        this.displayOptions = AppImageOption.withFailureImage(displayOptions, imageRes);
    }

    public void setPlaceholder(int imageRes) {
        this.displayOptions = AppImageOption.withLoadingImage(displayOptions, imageRes);
    }

    /**
     * Display priority is local small, then local big, then remote small, then remote big. A
     * freshly picked file therefore wins over remote URLs that are still set. When nothing is set,
     * a bare file-scheme URI is still passed, so the view is always rebound through the loader
     * with the current options.
     */
    public void refreshImageView() {
        if (!Tools.isEmpty(getLocalPathSmall())) {
            ImageLoaderHelper.displayImageWithOptions(Tools.toFileUri(getLocalPathSmall()), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getLocalPathBig())) {
            ImageLoaderHelper.displayImageWithOptions(Tools.toFileUri(getLocalPathBig()), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getRemoteUrlSmall())) {
            ImageLoaderHelper.displayImageWithOptions(getRemoteUrlSmall(), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getRemoteUrlBig())) {
            ImageLoaderHelper.displayImageWithOptions(getRemoteUrlBig(), getImageView(), displayOptions);
        } else {
            ImageLoaderHelper.displayImageWithOptions("file://", getImageView(), displayOptions);
        }
    }

    /**
     * Uses the same priority order and fallback as refreshImageView; onCropResult calls this one.
     */
    public void reloadImageView() {
        if (!Tools.isEmpty(getLocalPathSmall())) {
            ImageLoaderHelper.displayImageWithOptions(Tools.toFileUri(getLocalPathSmall()), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getLocalPathBig())) {
            ImageLoaderHelper.displayImageWithOptions(Tools.toFileUri(getLocalPathBig()), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getRemoteUrlSmall())) {
            ImageLoaderHelper.displayImageWithOptions(getRemoteUrlSmall(), getImageView(), displayOptions);
        } else if (!Tools.isEmpty(getRemoteUrlBig())) {
            ImageLoaderHelper.displayImageWithOptions(getRemoteUrlBig(), getImageView(), displayOptions);
        } else {
            ImageLoaderHelper.displayImageWithOptions("file://", getImageView(), displayOptions);
        }
    }

    public void pickImage() {
        // Without a network, the method shows a toast and no chooser is opened.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }
        Intent intent = new Intent(getActivity(), SelectPicPopupActivity.class);
        intent.putExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", isNeedCrop());
        // For an editable slot, the current picture is passed along, small when cropping and big
        // otherwise, with the local file preferred over the remote URL; if neither is set, no
        // extra is added.
        if (isEditable()) {
            if (isNeedCrop()) {
                if (!Tools.isEmpty(getLocalPathSmall())) {
                    intent.putExtra("SelectPicPopupActivity.VIEW_PHOTO_PATH", Tools.toFileUri(getLocalPathSmall()));
                } else if (!Tools.isEmpty(getRemoteUrlSmall())) {
                    intent.putExtra("SelectPicPopupActivity.VIEW_PHOTO_PATH", getRemoteUrlSmall());
                }
            } else {
                if (!Tools.isEmpty(getLocalPathBig())) {
                    intent.putExtra("SelectPicPopupActivity.VIEW_PHOTO_PATH", Tools.toFileUri(getLocalPathBig()));
                } else if (!Tools.isEmpty(getRemoteUrlBig())) {
                    intent.putExtra("SelectPicPopupActivity.VIEW_PHOTO_PATH", getRemoteUrlBig());
                }
            }
        }
        // The result comes back to the owning activity under getRequestCode, and the activity must
        // pass it to onActivityResult or onCropResult.
        getActivity().startActivityForResult(intent, getRequestCode());
    }

    public void viewImage() {
        // Uses the same size choice as pickImage but builds local URIs with a plain file: prefix.
        // If the chosen size has neither a local nor a remote value, only an error is logged.
        if (isNeedCrop()) {
            if (!Tools.isEmpty(getLocalPathSmall())) {
                Logger.debug(TAG, "View local big");
                PictureViewer.showPicture("file:" + getLocalPathSmall());
            } else if (!Tools.isEmpty(getRemoteUrlSmall())) {
                Logger.debug(TAG, "View remote big");
                PictureViewer.showPicture(getRemoteUrlSmall());
            } else {
                Logger.error(TAG, "there is no small images, but not empty.");
            }
        } else {
            if (!Tools.isEmpty(getLocalPathBig())) {
                Logger.debug(TAG, "View local big");
                PictureViewer.showPicture("file:" + getLocalPathBig());
            } else if (!Tools.isEmpty(getRemoteUrlBig())) {
                Logger.debug(TAG, "View remote big");
                PictureViewer.showPicture(getRemoteUrlBig());
            } else {
                Logger.error(TAG, "there is no big images, but not empty.");
            }
        }
    }

    /**
     * Returns true only when the request code matches, the result is OK and data is present, so an
     * owner with several pickers can try each in turn. data.getExtras() is expected to be non-null
     * at that point.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            String bigPath = data.getExtras().getString("big");
            // Missing extras become empty strings, which isEmpty and the display priority treat as
            // unset. The remote URLs are left as they are.
            if (bigPath == null) {
                bigPath = "";
            }
            String smallPath = data.getExtras().getString("small");
            if (smallPath == null) {
                smallPath = "";
            }
            setLocalPathBig(bigPath);
            setLocalPathSmall(smallPath);
            Logger.debug(TAG, String.format("Pick Image %s : %s, %s", getRequestCode(), getLocalPathBig(), getLocalPathSmall()));
            setChanged(true);

            refreshImageView();

            if (isProcessing()) {
                // showProgress creates or reuses the dialog. startTasks shows it again only if a
                // task started, and the queue dismisses it when no task is running.
                this.showProgress(getActivity().getResources().getString(R.string.progress_imageProcessing));
                // A new queue is made per result without an idle listener, so completion is
                // observed only through the dialog.
                TaskQueue tasks = new TaskQueue();
                tasks.enqueue(createTask());
                tasks.startTasks(progressDialog);
            }

            return true;
        }
        return false;
    }

    /**
     * Same steps as onActivityResult, except the view is redrawn with reloadImageView.
     */
    public boolean onCropResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            String bigPath = data.getExtras().getString("big");
            if (bigPath == null) {
                bigPath = "";
            }
            String smallPath = data.getExtras().getString("small");
            if (smallPath == null) {
                smallPath = "";
            }
            setLocalPathBig(bigPath);
            setLocalPathSmall(smallPath);
            Logger.debug(TAG, String.format("Pick Image %s : %s, %s", getRequestCode(), getLocalPathBig(), getLocalPathSmall()));
            setChanged(true);

            reloadImageView();

            if (isProcessing()) {
                this.showProgress(getActivity().getResources().getString(R.string.progress_imageProcessing));
                TaskQueue tasks = new TaskQueue();
                tasks.enqueue(createTask());
                tasks.startTasks(progressDialog);
            }

            return true;
        }
        return false;
    }

    public abstract UploadTask createTask();

    /**
     * True only when all four paths are unset or empty. ViewClickListener uses this to decide
     * between picking and viewing.
     */
    public boolean isEmpty() {
        return Tools.isEmpty(getLocalPathSmall()) && Tools.isEmpty(getLocalPathBig()) && Tools.isEmpty(getRemoteUrlSmall()) && Tools.isEmpty(getRemoteUrlBig());
    }

    /**
     * Saves only the four paths and the changed flag; processing, needCrop and editable are not
     * saved and must be set again by the owner.
     */
    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putString("localPathSmall", getLocalPathSmall());
        bundle.putString("localPathBig", getLocalPathBig());
        bundle.putString("remoteUrlSmall", getRemoteUrlSmall());
        bundle.putString("remoteUrlBig", getRemoteUrlBig());
        bundle.putBoolean("isChanged", isChanged());
        return bundle;
    }

    /**
     * The keys match saveInstanceState. A null bundle leaves the current state untouched.
     */
    public void restoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            setLocalPathSmall(bundle.getString("localPathSmall"));
            setLocalPathBig(bundle.getString("localPathBig"));
            setRemoteUrlSmall(bundle.getString("remoteUrlSmall"));
            setRemoteUrlBig(bundle.getString("remoteUrlBig"));
            setChanged(bundle.getBoolean("isChanged"));
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getLocalPathSmall() {
        return localPathSmall;
    }

    public void setLocalPathSmall(String localPathSmall) {
        this.localPathSmall = localPathSmall;
    }

    public String getLocalPathBig() {
        return localPathBig;
    }

    public void setLocalPathBig(String localPathBig) {
        this.localPathBig = localPathBig;
    }

    public String getRemoteUrlSmall() {
        return remoteUrlSmall;
    }

    public void setRemoteUrlSmall(String remoteUrlSmall) {
        this.remoteUrlSmall = remoteUrlSmall;
    }

    public String getRemoteUrlBig() {
        return remoteUrlBig;
    }

    public void setRemoteUrlBig(String remoteUrlBig) {
        this.remoteUrlBig = remoteUrlBig;
    }

    /**
     * Both listeners capture this instance at construction.
     */
    private View.OnClickListener uploadClickListener = new UploadClickListener(this);

    private View.OnClickListener viewClickListener = new ViewClickListener(this);

    /** The listener that opens the picker for this slot (set on the slot's view by the owner). */
    public View.OnClickListener getClickListener() {
        return uploadClickListener;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void showProgress(String message) {
        this.showProgressDialog(message);
    }

    /**
     * The message is applied only when the dialog is first created, so later calls keep the first
     * message. The dialog cannot be cancelled by the user.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), message);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
}
