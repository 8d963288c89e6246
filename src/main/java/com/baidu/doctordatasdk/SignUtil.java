/*
 * Builds request signatures: sign sorts the map's keys, joins each pair as key=value with no
 * separators, appends the configured channel, hashes the UTF-8 bytes with MD5 and writes the
 * digest as lowercase hex. digest also offers SHA-1, SHA-256 and Base64 through a numeric
 * selector.
 */
package com.baidu.doctordatasdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

public class SignUtil {

    /**
     * A null map gives ""; a null value is written as "null". Example: {b=2, a=1} with channel c
     * hashes the text "a=1b=2c".
     */
    public static String sign(HashMap<String/*key*/, String/*value*/> hashMap) {

        if (hashMap == null) {
            return "";
        }

        // key进行排序
        StringBuilder stringBuilder = new StringBuilder();
        Object[] keys = hashMap.keySet().toArray();
        // Keys are sorted as Strings in natural order, so the result does not depend on HashMap
        // iteration order.
        Arrays.sort(keys);

        String key = "";
        for (Object aKey : keys) {
            key = (String)aKey;
            stringBuilder.append(key + "=" + hashMap.get(key));
        }

        //拼接channel
        stringBuilder.append(SdkConfig.getInstance().getChannel());

        //返回MD5摘要结果hex
        return toHex(digestString(stringBuilder.toString(), 0));
    }

    public static byte[] digestString(String source, int algorithm) {

        byte[] result = null;

        try {
            result = digest(source.getBytes("UTF-8"), algorithm);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    //algorithm: 0-2为摘要算法数组下标，11为Base64
    public static byte[] digest(byte[] data, int algorithm) {

        // Selectors 0, 1 and 2 index the algorithms array; any other value except 11, or a missing
        // provider, ends in null.
        switch(algorithm) {

            case 0:
            case 1:
            case 2:

                try {
                    MessageDigest md = MessageDigest.getInstance(algorithms[algorithm]);
                    md.update(data);
                    return md.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                break;

            case 11:
                // Base64.DEFAULT output ends with a line break and wraps long output.
                return Base64.encode(data, Base64.DEFAULT);
        }

        return null;
    }

    //摘要算法数组
    private final static String[] algorithms = {"MD5", "SHA-1", "SHA-256"};

    //进制数组
    private final static char[] hexDigits = "0123456789abcdef".toCharArray();

    //bin转hex
    private static String toHex(byte[] source) {

        // Each byte becomes two chars, high nibble first: 0xAB masks to 171, giving 'a' (10) then
        // 'b' (11).
        final char[] hexChars = new char[2 * source.length];

        int v;

        for (int i = 0; i < source.length; i++) {
            v = source[i] & 0xff;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0xf];
        }

        return new String(hexChars);
    }
}
