/*
 * Template for scheme handlers: handle URL-decodes the string as UTF-8, parses it, dispatches the
 * result and returns it.
 */
package com.baidu.doctor.utils.schema;

import android.text.TextUtils;

import java.net.URLDecoder;

public abstract class SchemaHandler<T> {
    public abstract void dispatch(T t);

    public abstract T parse(String path);

    public abstract String getSchema();

    public T handle(String path) {
        T t = null;
        // Null or empty input returns null without calling parse or dispatch.
        if (!TextUtils.isEmpty(path)) {
            String msgDecryContent = "";
            try {
                // Malformed percent escapes make decode throw, and then nothing is dispatched.
                msgDecryContent = URLDecoder.decode(path, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return t;
            }

            t = parse(msgDecryContent);
            // dispatch receives the parse result even when it is null.
            dispatch(t);
        }
        return t;
    }
}
