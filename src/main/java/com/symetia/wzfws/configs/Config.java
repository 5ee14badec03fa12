/*
 * Holds the two API base URLs that ConfigManager reads from a properties file under the SERVERURL
 * and UPSERVERURL keys.
 */
package com.symetia.wzfws.configs;

public class Config {
    public static final String SERVERURL = "apiServerUrl";
    public static final String UPSERVERURL = "upApiServerUrl";

    public Config() {
    }

    public String serverUrl;

    public String upServerUrl;


    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
