/*
 * The base URL is the anticollision.server system property, or a default host, followed by the
 * project path.
 */
package com.alvivik.anticollision.net;

public class ServerIP {
    private static final String SERVER_ADDRESS = "http://api.example";
    private static final String PROJECT_NAME = "/preventCrashApp/";

    public static String getBaseUrl() {
        return System.getProperty("anticollision.server", SERVER_ADDRESS) + PROJECT_NAME;
    }
}
