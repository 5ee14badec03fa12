/*
 * Serializable request header carried in the ApiReqPack that ApiService serializes. Its fields are
 * public, so Gson, which reads fields by default, emits keys with these exact names. ApiService's
 * default header leaves Token null and UserId and OSType at 0; HeaderUtil also sets OSType and,
 * when given a user, Token and UserId.
 */
package com.symetia.wzfws.api;

import java.io.Serializable;

public class Header implements Serializable {

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String oSVersion) {
        OSVersion = oSVersion;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getOSType() {
        return OSType;
    }

    public void setOSType(int oSType) {
        OSType = oSType;
    }

    public String AppVersion;
    public String DeviceId;
    public String OSVersion;
    /**
     * ApiService fills this in seconds; HeaderUtil takes its value from
     * DeviceUtil.getCurrentTimeMillis.
     */
    public long Timestamp;
    public String Token;
    public int UserId;
    public int OSType;
}
