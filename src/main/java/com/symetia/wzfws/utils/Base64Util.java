/*
 * Encodes a string's bytes, in the platform default charset, as Base64 on a single line with no
 * line breaks.
 */
package com.symetia.wzfws.utils;

import android.util.Base64;

public class Base64Util {
	
	public static String getBase64(String str) {
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}
}
