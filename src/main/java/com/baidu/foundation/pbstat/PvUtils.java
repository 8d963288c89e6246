/*
 * Static helpers for the pbstat code: reading a log file from PvLogManager.logDir, building JSON
 * request parameters, prefix and tag strings, a cached app version name, and a check on the call
 * stack.
 */
package com.baidu.foundation.pbstat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.foundation.pbstat.core.ProtoType;
import com.baidu.foundation.pbstat.core.PbStat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PvUtils {

    public static String readFileContent(String fileName) {
        // readLine drops line breaks, so lines are joined with nothing between them; a missing or
        // unreadable file yields whatever was read so far, possibly the empty string.
        String filePath = PvLogManager.logDir + fileName;
        File file = new File(filePath);
        StringBuilder fileContent = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileContent.toString();
    }

    public static String buildParamsJson(ProtoType protoType, HashMap<String, String> params) {
        String jsonString = "";
        // Returns the empty string for a null type or for null or empty params; otherwise yields
        // {"type":...,"params":{...}} with type taken from protoType.toString().
        if (protoType != null && params != null && !params.isEmpty()) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", protoType.toString());
                json.put("params", new JSONObject(params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonString = json.toString();
        }
        return jsonString;
    }

    public static String getPrefix(String str) {
        String PREFIX = "";
        // Example: "abcdef" gives "abcd"; a null, empty or shorter string such as "abc" gives the
        // empty string.
        if (!TextUtils.isEmpty(str) && str.length() >= 4) {
            PREFIX = str.substring(0, 4);
        }
        return PREFIX;
    }

    private static String cachedVersionName = "";

    // get app version number
    public static String getVersionName() {
        // An empty cache counts as not yet loaded, so after a lookup failure the package manager
        // is queried again on each call.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        try {
            Context context = PbStat.getContext();
            // Concatenating with "" turns a null versionName into the text null.
            cachedVersionName = "" + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            cachedVersionName = "";
        }
        return cachedVersionName;
    }

    public static String buildTag(Object caller, String methodParams) {
        // Example: a caller of class Foo with "id" gives "Foo_id"; empty params give just "Foo". A
        // null caller throws NullPointerException.
        StringBuilder sb = new StringBuilder(caller.getClass().getSimpleName());
        if (!TextUtils.isEmpty(methodParams)) {
            sb.append("_");
            sb.append(methodParams);
        }
        return sb.toString();
    }

    /**
     * 调试模式下检查调用栈中是否有指定类（或其子类）的指定方法，没有则抛出 SecurityException
     */
    public static boolean verifyCaller(Class callerClass, String callerMethod) {
        boolean valid = true;
        // With the config disabled no check runs and true is returned.
        if (PbStat.getConfig().isEnabled()) {
            valid = false;
            StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceArray) {
                boolean subClass = false;
                try {
                    // A Class.forName failure is printed and counts as no match for that frame.
                    subClass = callerClass.isAssignableFrom(Class.forName(stackTraceElement.getClassName()));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                boolean method = stackTraceElement.getMethodName().equals(callerMethod);
                // A frame matches when its method name equals callerMethod and its class is
                // callerClass or a subclass; the first match ends the search.
                if (method && subClass) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                throw new SecurityException(String.format("should invoke in %s#%s",
                        callerClass.getCanonicalName(), callerMethod));
            }
        }
        return valid;
    }

}
