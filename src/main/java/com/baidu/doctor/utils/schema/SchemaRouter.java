/*
 * Maps scheme prefixes to SchemaHandler instances in a process-wide registry, which is filled with
 * the message and share handlers when the class loads. findHandler returns the handler whose
 * prefix begins the given string, or null.
 */
package com.baidu.doctor.utils.schema;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SchemaRouter {

    private ConcurrentHashMap<String, SchemaHandler> handlers = new ConcurrentHashMap<>();
    private static SchemaRouter instance;

    private SchemaRouter() {
    }

    static {
        // The static block runs during class initialization, so both handlers are registered
        // before any other code gets the instance.
        getInstance().register(new MessageSchemaHandler());
        getInstance().register(new ShareSchemaHandler());
    }

    public static SchemaRouter getInstance() {
        if (instance == null) {
            synchronized (SchemaRouter.class) {
                if (instance == null) {
                    instance = new SchemaRouter();
                }
            }
        }
        return instance;
    }

    public void register(SchemaHandler schemaHandler) {
        if (schemaHandler == null) {
            // A null handler is rejected; an empty schema is also rejected below, since it would
            // be a prefix of every input.
            throw new IllegalArgumentException("schemaHandler can not null .");
        }
        String schema = schemaHandler.getSchema();
        if (TextUtils.isEmpty(schema)) {
            throw new IllegalArgumentException(String.format(" method %s.getSchema() can not return null .",
                    schemaHandler.getClass().getSimpleName()));
        }

        // A second handler with the same schema replaces the first.
        handlers.put(schema, schemaHandler);
    }

    public SchemaHandler findHandler(String schemaRaw) {
        SchemaHandler result = null;
        if (!TextUtils.isEmpty(schemaRaw)) {
            for (String schema : handlers.keySet()) {
                if (schemaRaw.startsWith(schema)) {
                    result = handlers.get(schema);
                    break;
                }
            }
        }
        return result;
    }
}
