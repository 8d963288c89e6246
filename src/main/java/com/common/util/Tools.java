package com.common.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.extramodel.AppConfigModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: network state, text checks, amounts in fen, dp/px, version, dates,
 * picture files and the picture size limits set by the server config.
 */
public class Tools {

    /** The picture size limit when the kept limits cannot be read: 1 MB. */
    private static final long DEFAULT_IMAGE_SIZE = 1024 * 1024;

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /** Two to fifteen Chinese characters, with the middle dot of transcribed names. */
    private static final Pattern CHINESE_NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$");

    private static final Pattern VALID_INPUT_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]*$");

    private static Context appContext() {
        return DoctorApplication.getInstance().getApplicationContext();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The opposite of {@link #isNetworkAvailable()}: true when the device has no connection. */
    public static boolean hasNetworkError() {
        return !isNetworkAvailable();
    }

    /** Null, empty or only white space. */
    public static boolean isEmpty(CharSequence s) {
        return CommonUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True when the last click was less than half a second ago; each call records its time. */
    public static boolean isFastDoubleClick() {
        return CommonUtils.isFastDoubleClick();
    }

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of one line of text drawn with the paint, in pixels. */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /** A real name in Chinese characters. */
    public static boolean isValidName(String name) {
        return name != null && CHINESE_NAME_PATTERN.matcher(name).matches();
    }

    /** Only Chinese characters, Latin letters and digits. */
    public static boolean isValidInput(String text) {
        return text != null && VALID_INPUT_PATTERN.matcher(text).matches();
    }

    /** An amount in fen shown in yuan with two decimals: 1234 gives "12.34". */
    public static String formatAmount(int fen) {
        return String.format(Locale.CHINA, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen / 100), Math.abs(fen % 100));
    }

    /** Yuan text, as {@link #formatAmount(int)} writes it, back to fen; text that is no number gives 0. */
    public static int parseAmount(String yuan) {
        if (isEmpty(yuan)) {
            return 0;
        }
        try {
            return new java.math.BigDecimal(yuan.trim().replace("￥", "").replace(",", ""))
                    .movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A link without a scheme gets "http://"; others are only trimmed. */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "http:" + u;
        }
        if (u.length() > 0 && !u.contains("://")) {
            return "http://" + u;
        }
        return u;
    }

    /** A local path as a file:// URI for the image loader; URLs and URIs are returned unchanged. */
    public static String toFileUri(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    /** A time from the server, in seconds since 1970, in the given date pattern. */
    public static String formatTime(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The parts of the text between the separators; empty parts are kept. */
    public static String[] split(String text, char separator) {
        if (text == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = appContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A new empty JPEG file, named by the time, in the app's picture folder. */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return File.createTempFile(name, ".jpg", dir);
    }

    /** Copies the picture at the path into the system gallery. */
    public static void savePicture(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            java.io.OutputStream out = context.getContentResolver().openOutputStream(uri);
            java.io.InputStream in = new java.io.FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Tells the media scanner about a picture file, so the gallery shows it. */
    public static void notifyGallery(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Keeps the server's picture size limits (bytes for wifi, 4G, 3G and 2G) in the preferences
     * as "wifi--4G--3G--2G"; null clears them, so the defaults apply again.
     */
    public static void setImageCompressed(AppConfigModel.ImageCompressed compressed) {
        if (compressed == null) {
            AppPreferences.getInstance().setPicCompressRatio(null);
        } else {
            AppPreferences.getInstance().setPicCompressRatio(compressed.getWifi() + "--" + compressed.getG4()
                    + "--" + compressed.getG3() + "--" + compressed.getG2());
        }
    }

    /**
     * The largest picture to upload, in bytes, for the current network type, from the limits kept
     * by {@link #setImageCompressed}.
     */
    public static long getMaxImageSize(Context context) {
        String[] limits = AppPreferences.getInstance().getPicCompressRatio().split("--");
        int index;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            index = 0;
        } else {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    index = 1;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    index = 3;
                    break;
                default:
                    index = 2;
                    break;
            }
        }
        try {
            return (long) Double.parseDouble(limits[Math.min(index, limits.length - 1)]);
        } catch (NumberFormatException e) {
            return DEFAULT_IMAGE_SIZE;
        }
    }

    /** The power of two to shrink a picture by so that its longer side fits the screen. */
    public static int calculateSampleSize(Activity activity, int width, int height) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        int longer = Math.max(width, height);
        int sample = 1;
        while (maxSide > 0 && longer / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
