package com.baidu.doctordatasdk.api;

/**
 * Addresses of the server's declaration pages that a screen loads itself.
 */
public class ConfigService extends ApiRequest {

    private static ConfigService instance;

    private ConfigService() {
    }

    public static synchronized ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }
        return instance;
    }

    /** The help page, with no query; callers append an anchor. */
    public String getHelpUrl() {
        return HELP_URL;
    }
}
