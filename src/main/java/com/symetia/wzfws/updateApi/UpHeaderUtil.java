/*
 * Builds an UpHeader that carries a login token for API calls.
 */
package com.symetia.wzfws.updateApi;

import android.content.Context;
import android.text.TextUtils;

/**
 * 消息头转换类
 */
public class UpHeaderUtil {

	public static UpHeader getHeader(Context ctx, String token) {

		// Returns null when ctx is null. A null or empty token leaves header.token null.
		if (ctx == null) {
			return null;
		}
		UpHeader header = new UpHeader();

			if (!TextUtils.isEmpty(token)) {
				header.token = token;
			}
		return header;
	}
}
