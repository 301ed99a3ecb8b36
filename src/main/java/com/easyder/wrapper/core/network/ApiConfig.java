package com.easyder.wrapper.core.network;

/**
 * The API server address: the system property "melvotix.server", by default the local machine.
 */
public final class ApiConfig {
    public static final String SERVER_PROPERTY = "melvotix.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private ApiConfig() {
    }

    /**
     * The base url, always ending in "/". Read on every call, so a test may set the property late.
     */
    public static String getBaseUrl() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * The full address of an api path such as "api/common/get_app_configs.html"; a path that is
     * already absolute is kept.
     */
    public static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }
}
