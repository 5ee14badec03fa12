package com.symetia.wzfws.configs;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.UrlConverter;

import java.net.URI;

/**
 * The upload storage that the upApiServerUrl setting (Config.upServerUrl) names, as a Qiniu zone.
 * Each Configuration.Builder of the app takes it with
 * {@code .zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT)}.
 */
public class UpZone {

    private static String url() {
        return ConfigManager.getInstance().getConfig().upServerUrl;
    }

    public static Zone zone() {
        ServiceAddress address = new ServiceAddress(url());
        // The same address is passed as both the main and the backup upload host, so no other host
        // is ever tried.
        return new Zone(address, address);
    }

    /**
     * SDK 7.2.3 builds the mkfile URL of a chunked upload from the zone's scheme and host alone
     * (new URI(scheme, host, path, fragment)), dropping its port; this puts the setting's port back.
     */
    public static final UrlConverter WITH_PORT = new UrlConverter() {
        @Override
        public String convert(String url) {
            // Read on every call, so a changed setting takes effect without building a new
            // converter.
            URI up = URI.create(url());
            String portless = up.getScheme() + "://" + up.getHost() + "/";
            return url.startsWith(portless) ? url() + url.substring(portless.length() - 1) : url;
        }
    };
}
