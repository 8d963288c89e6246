/*
 * Computes MD5 digests as lowercase hex, either of a file read in 1024-byte chunks or of a
 * string's bytes, or of a file on a new thread that reports to an Md5Callback. Both digest methods
 * return null instead of throwing when the input is missing or unreadable.
 */
package com.baidu.doctor.utils.hotfix;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * 计算指定文件的MD5
     */
    public static String computeFileMd5(File file) {
        String md5Str = null;
        // Directories and nonexistent paths skip hashing and give null.
        if (file.isFile()) {
            byte buffer[] = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);

                int len;
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                md5Str = toHex(digest.digest());
            } catch (Exception e) {
            }
        }
        return md5Str;
    }

    public static void computeFileMd5Async(File file, Md5Callback callback) {
        new Thread(new Md5Task(file, callback)).start();
    }

    public static String computeStringMd5(String content) {
        String md5Str = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(content.getBytes());
            md5Str = toHex(digest.digest());
        } catch (Exception e) {
        }
        return md5Str;
    }

    public static String toHex(byte buffer[]) {
        if (buffer == null) {
            return null;
        }

        int length = buffer.length;
        StringBuilder builder = new StringBuilder(length * 2);
        int i = 0;

        for (int len = length; i < len; ++i) {
            // The masks stop sign extension. For example, byte -89 gives (-89 & 240) >>> 4 = 10,
            // which is 'a', and -89 & 15 = 7, so the output is "a7".
            builder.append("0123456789abcdef".charAt((buffer[i] & 240) >>> 4));
            builder.append("0123456789abcdef".charAt(buffer[i] & 15));
        }

        return builder.toString();
    }
}
