/*
 * Holds static, mutable settings resolved once at class load. Each call to setting returns the
 * system property, or the placeholder when the property is absent or empty. The two id lists are
 * split on commas without trimming, so "a, b" yields "a" and " b", and a value with no comma
 * becomes a one-element array.
 */
package com.syvazo.config;

/**
 * Where the app finds its cloud service, and the keys it uses with it. Each value is read from a
 * Java system property when the class loads (for example -Dsyvazo.baseUrl=http://localhost:8080/
 * and -Dsyvazo.host=localhost:8443), so a run can point the app at any service; without the
 * property the placeholder stays. The fields are not final, so a test may also set them before
 * ServerApi.init().
 */
public class ServerConfig {

    /**
     * Base URL of the cloud API, ending with "/". Retrofit resolves the ApiService paths against it.
     */
    public static String baseUrl = setting("syvazo.baseUrl", "https://YOUR_API_HOST/");

    /**
     * Host name (with a port when it is not the default one) of the cloud service. It is sent as
     * the Host header, pre-resolved by HTTPDNS and used for the push WebSocket
     * (wss://host/device/ws/...).
     */
    public static String host = setting("syvazo.host", "YOUR_API_HOST");

    /**
     * Tuya product ids that are smart plugs, comma separated in the setting.
     */
    public static String[] apiKeys = setting("syvazo.apiKeys", "YOUR_PLUG_PRODUCT_ID").split(",");

    /**
     * Tuya product ids that are lights, comma separated in the setting.
     */
    public static String[] signKeys = setting("syvazo.signKeys", "YOUR_LIGHT_PRODUCT_ID").split(",");

    /**
     * Zone code that a new contact's phone starts with.
     */
    public static String defaultZone = "+1";

    /**
     * Key of the cipher that ResponseDecoder applies to requests, responses and stored values.
     */
    public static String secretKey = setting("syvazo.secretKey", "YOUR_APP_SECRET");

    /**
     * Key pair of the file storage that signs private download URLs.
     */
    public static String storageAccessKey = setting("syvazo.storageAccessKey", "YOUR_STORAGE_ACCESS_KEY");
    public static String storageSecretKey = setting("syvazo.storageSecretKey", "YOUR_STORAGE_SECRET_KEY");

    /**
     * An empty property counts as unset, so -Dname= keeps the placeholder. Whitespace-only values
     * are kept as given.
     */
    private static String setting(String name, String placeholder) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() ? placeholder : value;
    }
}
