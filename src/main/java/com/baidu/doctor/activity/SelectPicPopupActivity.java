/*
 * Full-screen chooser that gets an image from the camera or the gallery, can crop it, and hands it
 * on for compression and upload. The camera and gallery buttons first pass permission checks.
 * takePhoto starts the camera (request code 1), pickPhoto the gallery (code 0) and startCrop the
 * cropper (code 2), and all their results meet in onActivityResult. Outside chat mode, an image
 * goes to startCrop when needCrop is set, or straight to uploadImage, which shows a loading
 * indicator and runs ImageCompressTask on a new thread. In chat mode the image is compressed at
 * quality 30 on the spot and its path returned as the result. currentPhotoPath, sourcePath and
 * cropOutputPath are saved with the instance state, so a recreated activity can still find its
 * files when results arrive.
 */
package com.baidu.doctor.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.photo.PictureViewer;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionChecker;
import com.baidu.doctor.utils.mpermission.PermissionItem;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.FileUriUtils;
import com.common.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPicPopupActivity extends BaseActivity implements View.OnClickListener
{

    public static final String TAG = SelectPicPopupActivity.class.getSimpleName();
    private Button viewPhotoButton;
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    /**
     * Taken from the EXTRA_NEED_CROP extra; chooses between cropping and uploading directly
     * outside chat mode.
     */
    private boolean needCrop;
    /**
     * A non-empty path shows the view-photo button, which opens this path in PictureViewer.
     */
    private String viewPhotoPath;
    /**
     * File the camera is asked to write into; a code-1 result counts as successful only if this
     * file exists.
     */
    private String currentPhotoPath;
    /**
     * sourcePath and cropOutputPath are recorded by startCrop and read back when the crop result
     * (code 2) arrives.
     */
    private String sourcePath;
    private String cropOutputPath;
    /**
     * When true, onActivityResult returns a compressed file path to the caller instead of
     * uploading.
     */
    private boolean fromChat;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_photo_alert_dialog);
        // Fills the screen, so touches outside the buttons reach onTouchEvent, which closes the
        // chooser.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if(getIntent() != null && getIntent().getExtras() != null){
            fromChat  = getIntent().getExtras().getBoolean("fromChatActivity",false);
        }else {
            fromChat = false;
        }
        needCrop = getIntent().getBooleanExtra("SelectPicPopupActivity.EXTRA_NEED_CROP", false);
        viewPhotoPath = getIntent().getStringExtra("SelectPicPopupActivity.VIEW_PHOTO_PATH");
        if (savedInstanceState != null)
        {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            sourcePath = savedInstanceState.getString("sourcePath");
            cropOutputPath = savedInstanceState.getString("cropOutputPath");
        }
        Logger.debug(TAG, "onCreate: needCrop:" + String.valueOf(needCrop));

        viewPhotoButton = (Button) findViewById(R.id.btn_view_photo);
        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        viewPhotoButton.setOnClickListener(this);
        if (Tools.isEmpty(viewPhotoPath))
        {
            viewPhotoButton.setVisibility(View.GONE);
        }
        else
        {
            viewPhotoButton.setVisibility(View.VISIBLE);
        }

        // Sets cancelled as the default result, so leaving without a successful pick reports a
        // cancel.
        setResult(RESULT_CANCELED);
        // Clears the camera flag that takePhoto sets; the flag is later read as deleteSource for
        // crop results.
        resetCropCameraFlag();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putString("sourcePath", sourcePath);
        outState.putString("cropOutputPath", cropOutputPath);
    }

    private void resetCropCameraFlag()
    {
        AppPreferences.getInstance().setCropPhotoCamera(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that reaches the activity itself closes it with the bottom slide animation.
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out); // 进场动画和退场动画
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.debug(TAG, String.format("onActivityResult %s %s %s", requestCode, resultCode, data));

        if (!fromChat)
        {
            // Gallery result (code 0); it needs a returned data Uri to resolve into a file path.
            if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getData() != null)
            {
                if (needCrop)
                {
                    // Clears the camera flag, so the crop result on code 2 passes deleteSource
                    // false for a gallery image.
                    resetCropCameraFlag();
                    startCrop(getPathFromUri(data.getData()));
                }
                else
                {
                    uploadImageWithoutTag(getPathFromUri(data.getData()), false);
                }
            }
            else if (requestCode == 1 && resultCode == RESULT_OK && isFileExists(currentPhotoPath))
            {
                if (needCrop)
                {
                    startCrop(currentPhotoPath);
                }
                else
                {
                    // Camera images are uploaded with deleteSource true, gallery images (above)
                    // with false.
                    uploadImageWithoutTag(currentPhotoPath, true);
                }
            }
            else if (requestCode == 2 && resultCode == RESULT_OK)
            {
                // Uploads the original path with the crop output; deleteSource is true only when
                // the source came from takePhoto.
                uploadImage(sourcePath, cropOutputPath, AppPreferences.getInstance().isCropPhotoCamera());
            }
            else
            {
                Logger.debug(TAG, "未正确选取图片");
                // Other results only report a cancel and leave the chooser open.
                setResult(RESULT_CANCELED);
            }
        }
        else
        {
            // Chat mode never crops, so a code-2 result lands in the final else branch.
            Logger.debug(TAG, "for hi");

            Intent intent = new Intent();
            Bundle b = new Bundle();

            if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getData() != null)
            {

                // The path stored under "chat_image_uel" is "" if the image could not be read or
                // saved.
                b.putString("chat_image_uel", compressImage(getPathFromUri(data.getData()), 30));
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            }
            else if (requestCode == 1 && resultCode == RESULT_OK && isFileExists(currentPhotoPath))
            {

                b.putString("chat_image_uel", compressImage(currentPhotoPath, 30));
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                Logger.debug(TAG, "未正确选取图片");
                setResult(RESULT_CANCELED);
            }
        }

    }

    private String getPathFromUri(Uri selectedImage)
    {
        String selectedPicturePath = "";
        Logger.debug(TAG, String.format("SelectedImage Uri: %s", selectedImage));
        String scheme = selectedImage.getScheme();
        if (scheme.equals("content"))
        {
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try
            {
                cursor = this.getContentResolver().query(selectedImage, filePath, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                selectedPicturePath = cursor.getString(columnIndex);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            Logger.verbose(TAG, "Selected Pictrue Path from content: " + selectedPicturePath);
        }
        else if (scheme.equals("file"))
        {
            selectedPicturePath = selectedImage.getPath();
            Logger.verbose(TAG, "Selected Pictrue Path from file: " + selectedPicturePath);
        }
        else
        {
            selectedPicturePath = selectedImage.toString();
            Logger.warn(TAG, "Selected Pictrue Path from unknown URI: " + selectedPicturePath);
        }
        return selectedPicturePath;
    }

    /**
     * Records both paths before launching, so onSaveInstanceState can keep them while the cropper
     * runs. The request asks for a 1:1, 300x300 JPEG written to a new file; return-data false
     * makes the cropper write to EXTRA_OUTPUT instead of returning a bitmap.
     */
    private void startCrop(String sourcePath)
    {
        try
        {
            File sourceFile = new File(sourcePath);
            File cropOutputFile = Tools.createImageFile(this);
            // Assigned only after createImageFile succeeds, so an IOException leaves the earlier
            // values in place.
            this.sourcePath = sourcePath;
            cropOutputPath = cropOutputFile.getAbsolutePath();

            Intent intent = new Intent("com.android.camera.action.CROP");
            FileUriUtils.grantFileUriToApps(this, sourceFile, intent);
            intent.setDataAndType(FileUriUtils.getFileUri(this, sourceFile), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Sources under /system/media get a plain file Uri for the output; all other sources
            // get a FileUriUtils Uri that is also granted to the receiving apps.
            if(sourcePath.startsWith("/system/media")){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
            }else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getFileUri(this, cropOutputFile));
                FileUriUtils.grantFileUriToApps(this, cropOutputFile, intent);
            }
            intent.putExtra("noFaceDetection", true);

            Logger.verbose(TAG, String.format("Start Photo Crop %s => %s", this.sourcePath, cropOutputPath));
            startActivityForResult(intent, 2);
        }
        catch (IOException ioe)
        {
            Logger.warnThrowable(TAG, ioe);
            // An output file that cannot be created ends with a cancelled result and a toast.
            setResult(RESULT_CANCELED);
            ToastUtil.getInstance().show("裁剪照片失败，请检查存储空间是否不足");
        }
        catch (ActivityNotFoundException | SecurityException szex)
        {
            // 这个错误发生在无法处理裁剪相关 Intent 的情况
            uploadImageWithoutTag(sourcePath, false);
        }
    }

    /**
     * 设置读取图片到Bitmap之前的配置，主要是读取尺寸和设置采样率比例
     */
    private BitmapFactory.Options createDecodeOptions(String sourcefile)
    {
        // The first decode reads only the bounds, so Tools.calculateSampleSize can pick a rate
        // before any pixels are loaded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcefile, options);
        int originW = options.outWidth;
        int originH = options.outHeight;
        int bestSamp = Tools.calculateSampleSize(this, originW, originH);

        Logger.debug(TAG, String.format("setBitmapOption %s Origin Size %s x %s , sample to %s", sourcefile, originW, originH, bestSamp));

        options.inDither = false;
        // 设置图片颜色显示值
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 设置图片压缩比例
        options.inSampleSize = bestSamp;
        // Cleared so the same options decode the full pixels in loadRotatedBitmap.
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * 从文件读取Bitmap，并按EXIF方向旋转后返回
     */
    private Bitmap loadRotatedBitmap(String localfile)
    {
        // Returns null when decoding fails; compressImage treats that as an unreadable photo.
        Bitmap rawBitmap = BitmapFactory.decodeFile(localfile, createDecodeOptions(localfile));
        Bitmap rotBmp = null;
        if (rawBitmap != null)
        {
            Logger.debug(TAG, String.format("loadBitmap %s Bytes %s Size %s x %s", localfile, rawBitmap.getByteCount(), rawBitmap.getWidth(), rawBitmap.getHeight()));
            int rotation = 0;

            ExifInterface exif = null;
            try
            {
                exif = new ExifInterface(localfile);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if (exif != null)
            {
                // Missing orientation reads as 0 (undefined) and, like the flip values, leaves
                // rotation at 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
                }
            }

            if (rotation != 0)
            {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // The rotated copy replaces the decoded bitmap, which is recycled straight away to
                // free its memory.
                rotBmp = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
                recycleBitmap(rawBitmap);
                if (rotBmp != null)
                {
                    Logger.debug(TAG, String.format("rotBmp %s Rotate %s, size %s", localfile, rotation, rotBmp.getByteCount()));
                }
                Logger.debug(TAG, "return rotBmp");
                return rotBmp;
            }
            else
            {
                Logger.debug(TAG, "return bmp");
                return rawBitmap;
            }
        }
        else
        {
            return rawBitmap;
        }
    }

    /**
     * 保存Bitmap到文件并返回路径，
     * 超过大小上限时循环一次，每次递减20作为压缩率
     */
    private String saveBitmapToFile(Bitmap rawBitmap,int photo)
    {
        // 将Bitmap里面的数据输出到字节流
        ByteArrayOutputStream outStream = null;
        FileOutputStream fstream = null;
        String destination = "";
        // Byte limit the encoded JPEG should meet.
        long MAX_SIZE = Tools.getMaxImageSize(this);

        try
        {
            outStream = new ByteArrayOutputStream();
            // 将Bitmap里面的数据输出到字节流
            rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            long originSize = outStream.toByteArray().length;

            File destFile = Tools.createImageFile(this);
            destination = destFile.getAbsolutePath();
            int quality = photo;
            long curSize;
            // Tries the given quality first and lowers it by 20 until the output fits MAX_SIZE.
            // Once the quality would drop to 0 or below, a final pass uses 5 whatever the size.
            // Starting at 70, the tries are 70, 50, 30, 10 and then 5.
            for (int i = 1; ; i++)
            {
                outStream.reset();
                rawBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                curSize = outStream.toByteArray().length;
                if (curSize <= MAX_SIZE)
                {
                    break;
                }
                quality -= 20;
                if (quality <= 0)
                {
                    outStream.reset();
                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, 5, outStream);
                    break;
                }
            }

            // 将字节流写入文件
            byte[] byteArray = outStream.toByteArray();
            outStream.reset();
            fstream = new FileOutputStream(destFile);
            fstream.write(byteArray);
            fstream.flush();
        }
        catch (IOException ioe)
        {
            // Returns "" on a write failure, which callers receive instead of a path.
            destination = "";
            setResult(RESULT_CANCELED);
            ToastUtil.getInstance().show("压缩照片失败，请检查存储空间是否不足");
        }
        finally
        {
            try
            {
                if (fstream != null)
                {
                    fstream.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }

            try
            {

                if (outStream != null)
                {
                    outStream.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }

            // Recycles the bitmap whether or not the write succeeded.
            recycleBitmap(rawBitmap);
        }

        return destination;
    }

    /**
     * 压缩图片并返回路径
     */
    private String compressImage(String sourcePath,int photo)
    {
        Logger.debug(TAG, String.format("Compress %s ...", sourcePath));
        Bitmap rawBitmap = loadRotatedBitmap(sourcePath);
        // Shows a toast, sets a cancelled result and returns "" when the image cannot be decoded.
        if (rawBitmap == null)
        {
            Logger.debug(TAG, "rawBitmap == null");
            ToastUtil.getInstance().show("读取照片失败，请重新选取");
            setResult(RESULT_CANCELED);
            return "";
        }
        else
        {
            String retval = saveBitmapToFile(rawBitmap,photo);
            recycleBitmap(rawBitmap);
            return retval;
        }
    }

    final String compressToDefault(String sourcePath)
    {
        // Compresses at starting quality 70, the value used outside chat mode.
        return compressImage(sourcePath, 70);
    }

    private void uploadImage(String sourcePath, String cropPath, Boolean deleteSource)
    {
        // Shows the loading indicator first, then compresses on a new thread so the UI thread is
        // not blocked; cropPath is null for uncropped images.
        showLoading(getResources().getString(R.string.progress_upload));
        new Thread(new ImageCompressTask(this, sourcePath, deleteSource, cropPath)).start();
    }

    private void uploadImageWithoutTag(final String image, Boolean deleteSource)
    {
        uploadImage(image, null, deleteSource);
    }

    /**
     * Needs mounted external storage. currentPhotoPath is recorded before the camera starts, so
     * the code-1 result can check the file, and the camera flag is set only after
     * startActivityForResult returns without throwing.
     */
    final void takePhoto()
    {
        StatService.onEvent(this, "claim_selepic_capture", "default", 1);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                File newImageFile = Tools.createImageFile(this);
                currentPhotoPath = newImageFile.getAbsolutePath();
                Logger.debug(TAG, "currentPhotoPath: " + currentPhotoPath);
                Intent intent = FileUriUtils.grantFileUriToApps(this, newImageFile, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                // The FileProvider authority must match the provider the app declares, or
                // getUriForFile throws.
                photoUri = FileProvider.getUriForFile(this, "com.baidu.doctor.fileprovider",newImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                startActivityForResult(intent, 1);
                AppPreferences.getInstance().setCropPhotoCamera(true);
            }
            catch (ActivityNotFoundException e)
            {
                ToastUtil.getInstance().show("没有找到相机应用!");
            }
            catch (IOException ioe)
            {
                Logger.warnThrowable(TAG, ioe);
                ToastUtil.getInstance().show("生成临时图片文件失败，请检查存储空间是否不足");
            }
        }
        else
        {
            ToastUtil.getInstance().show("没有存储卡不可以拍照哦！");
        }
    }


    /**
     * Content Uri handed to the camera as EXTRA_OUTPUT in takePhoto.
     */
    private Uri photoUri;
    /**
     * Taking a photo checks CAMERA and WRITE_EXTERNAL_STORAGE; picking a photo checks only
     * WRITE_EXTERNAL_STORAGE.
     */
    PermissionChecker cameraPermission = new PermissionChecker.PermissionCheckerBuilder()
            .addPermission(new PermissionItem(Manifest.permission.CAMERA, true))
            .addPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
            .build();

    PermissionChecker storagePermission = new PermissionChecker.PermissionCheckerBuilder()
            .addPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
            .build();


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is forwarded to both checkers.
        cameraPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        storagePermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    final void pickPhoto()
    {
        StatService.onEvent(this, "claim_selepic_choose", "pass", 1);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                // ACTION_PICK on the external image collection; the result returns as request code
                // 0.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 0);
            }
            catch (ActivityNotFoundException e)
            {
                ToastUtil.getInstance().show("没有找到相册应用！");
            }
        }
        else
        {
            ToastUtil.getInstance().show("没有存储卡取不到相册哦！");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_take_photo:
                // Each checker gets a callback holding this activity, so the next step can run
                // after the check.
                cameraPermission.checkAndRequest(this,new SelectPicStorageCameraPermissionCallback(this));
                break;
            case R.id.btn_pick_photo:
                storagePermission.checkAndRequest(this,new SelectPicStoragePermissionCallback(this));
                break;
            case R.id.btn_view_photo:
                if (!Tools.isEmpty(viewPhotoPath))
                {
                    // Opens the viewer, then closes the chooser with a cancelled result and no
                    // slide animation.
                    PictureViewer.showPicture(viewPhotoPath);
                }
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finishWithAnimation();
                break;
            default:
                setResult(RESULT_CANCELED);
                finishWithAnimation();
                break;
        }
    }

    private boolean isFileExists(String path)
    {
        try
        {
            // A null path makes the File constructor throw a NullPointerException, which is caught
            // and reported as false.
            return new File(path).exists();
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closes with the slide animation and leaves the result as it was last set.
        finishWithAnimation();
    }

    private void finishWithAnimation()
    { // 结束自己
        // finish runs before overridePendingTransition, so the bottom slide animation applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out); // 设置退场动画
    }
}
