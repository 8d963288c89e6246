/*
 * Reads text from the app's bundled assets through the application singleton, and lists the files
 * in the app's native library directory. readAssetLines joins the lines of a file, and
 * readAssetFirstLine returns only the trimmed first line. Neither method throws on I/O errors, so
 * callers can only tell an error from empty content by the value returned. closeQuietly closes a
 * stream, ignoring null and any failure.
 */
package com.baidu.doctor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 封装了与资源管理（assets）相关的方法。

 */
public class AssetUtils {
    /**
     * @param fileName 文件名
     * @return 返回文件内的内容，如果出错则返回已读取的内容
     */
    public static String readAssetLines(String fileName) {
        // Starts empty and grows line by line, so an error partway through makes the final return
        // hand back the partial text read so far.
        String theOutputText = "";
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(DoctorApplication.getInstance().getResources().getAssets().open(fileName));
            // create a buffered reader so we can read line by line of the file
            BufferedReader txtReader = new BufferedReader(in);
            // used to temporarily store each line read from the file
            String theCurrentLineString;
            // readLine strips line terminators, so lines are joined with no separator: a file with
            // lines ab and cd yields abcd.
            while ((theCurrentLineString = txtReader.readLine()) != null) // while the end of the file hasn't been reached.
            {
                // add the current line to the string we have so far.
                theOutputText += theCurrentLineString;
            }
            return theOutputText;
        } catch (Exception e) {
            // Any exception, including a missing asset, is only logged, and control falls through
            // to the return below.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closing the InputStreamReader also closes the asset stream under it, so the
                    // BufferedReader needs no separate close.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return theOutputText;
    }

    /**
     * 导入assets中的文件
     *
     * @param fileName 文件名
     * @return 返回第一行字符串，如果出错则为空
     */
    public static String readAssetFirstLine(String fileName) {
        // Stays null if there is no application context, if the file cannot be opened or read, or
        // if the asset is empty, since readLine returns null at end of stream.
        String tempString = null;
        Context context = DoctorApplication.getInstance();
        if (context != null) {
            AssetManager am = context.getAssets();
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                is = am.open(fileName);
                if (is != null) {
                    isr = new InputStreamReader(is);
                    reader = new BufferedReader(isr);
                    tempString = reader.readLine();
                    if (tempString != null) {
                        // Trims surrounding whitespace, so a first line of "  v1 " gives "v1".
                        tempString = tempString.trim();
                    }
                }
            } catch (IOException e) {
                // An IOException leaves tempString null, and that null is the error result the
                // caller sees.
                System.err.println("readAssetsFileLineString:" + fileName + "error");
            } finally {
                // Closed from outer to inner; closeQuietly skips nulls, so streams that were never
                // opened are passed harmlessly.
                closeQuietly(reader);
                closeQuietly(isr);
                closeQuietly(is);
            }
        }
        return tempString;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 列出android下的shared library文件
     *
     * @param context context
     * @return 文件名列表
     */
    public static List<String> listNativeLibraries(Context context) {
        // Returns bare file names, not paths, for every entry in the directory. The list is empty
        // if the path is empty, missing, not a directory, or cannot be listed.
        final String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        List<String> nativeLibraries;
        if (TextUtils.isEmpty(nativeLibraryDir)) {
            // Collections.emptyList is immutable, unlike the ArrayList built in the other branch,
            // so callers must not add to the returned list.
            nativeLibraries = Collections.emptyList();
        } else {
            nativeLibraries = new ArrayList<String>();
            File nativeLibraryDirFile = new File(nativeLibraryDir);
            if (nativeLibraryDirFile.exists() && nativeLibraryDirFile.isDirectory()) {
                File[] files = nativeLibraryDirFile.listFiles();
                if (files != null) {
                    for (File file : files) {
                        nativeLibraries.add(file.getName());
                    }
                }
            }
        }

        return nativeLibraries;
    }
}
