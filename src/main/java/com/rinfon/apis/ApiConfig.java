package com.rinfon.apis;

/**
 * The settings a host app hands to a plug-in when it starts it; each plug-in defines its own.
 */
public interface ApiConfig {
}
