/*
 * Keeps one process-wide registry from each plug-in API interface to the object that implements
 * it. The widget API is registered when the lazily built, synchronized singleton is first created,
 * and callers look implementations up by interface class.
 */
package com.rinfon.bridge;

import com.rinfon.apis.WidgetApi;
import com.syvazo.plugin.widget.WidgetApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the app the plug-ins' implementations of their APIs.
 */
public class BridgeManager {

    private static BridgeManager instance;
    private final Map<Class<?>, Object> plugins = new HashMap<>();

    private BridgeManager() {
        plugins.put(WidgetApi.class, new WidgetApiImpl());
    }

    public static synchronized BridgeManager getInstance() {
        if (instance == null) {
            instance = new BridgeManager();
        }
        return instance;
    }

    /**
     * The implementation of the given plug-in API, or null when no plug-in offers it.
     */
    public <T> T plugin(Class<T> api) {
        // Class.cast returns the stored object typed as T, and a missing key passes through as
        // null.
        return api.cast(plugins.get(api));
    }
}
