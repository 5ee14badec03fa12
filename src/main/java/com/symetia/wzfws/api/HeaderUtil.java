/*
 * Builds a request Header from a context and an optional user, taking the device id from SpfUtil
 * key clientid with "0" as the default, and setting OSType to OS_TPTY.
 */
package com.symetia.wzfws.api;

import android.content.Context;

import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.utils.DeviceUtil;
import com.symetia.wzfws.utils.SpfUtil;

public class HeaderUtil {

    public static Header getHeader(Context cx, User u) {
        // Without a context no lookup is possible, so callers get null and must check for it.
        if (cx == null) {
            return null;
        }
        Header header = new Header();
        header.setDeviceId(SpfUtil.getInstance(cx).get("clientid", "0"));
        header.setOSVersion(DeviceUtil.getSystemVersion());
        header.setTimestamp(DeviceUtil.getCurrentTimeMillis());
        header.setAppVersion(DeviceUtil.getCurrVersion(cx));
        header.setOSType(ApiStatusCode.OS_TPTY);
        // Without a user, the header keeps Token null and UserId 0.
        if (u != null) {
            header.setToken(u.getToken());
            header.setUserId(u.getId());
        }
        return header;
    }

}
