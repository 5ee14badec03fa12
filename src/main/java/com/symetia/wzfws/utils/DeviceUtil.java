/*
 * Static helpers that read device and app identity: the telephony device ID, the app's version
 * code and name from the package manager, the OS release and model from Build, and a JSON string
 * that pairs the Wi-Fi MAC with a device ID. A lookup failure inside a try block is turned into a
 * fallback value: an empty string for the ID, "0" or 0 for versions, and null for the JSON.
 */
package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {

	/**
	 * 获取deviceId(imei码)
	 * 
	 * @param context
	 * @return
	 */
	public static   String getDeviceId(Context context) {
		
		TelephonyManager s = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		String uniqueId = "";
		try {
			// getDeviceId can throw, for example a SecurityException without phone-state
			// permission; any exception becomes an empty string.
			uniqueId = s.getDeviceId();
		} catch (Exception e) {
			uniqueId = "";
		}
		return uniqueId;

	}
	
	/**
	 * 获取当前时间秒数
	 * 
	 * @return
	 */
	public static Long getCurrentTimeMillis(){
		// Whole seconds since the epoch, truncated by integer division.
		Long tsLong = System.currentTimeMillis()/1000;
		return tsLong;
	}
	/**
	 * 获取当前版本
	 * 
	 * @param context
	 * @return
	 */
	public static String getCurrVersion(Context context) {
		String version;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			// The version code is returned as text; a missing package gives "0".
			version = info.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			version = "0";
		}

		return version;
	}

	/**
	 * 获取当前版本
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersion(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}

		return versionCode;
	}

	/**
	 * 获取当前版本名
	 * 
	 * @param context
	 * @return
	 */
	public static String getCurrVersionName(Context context) {
		String version;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			// Appending an empty string turns a null versionName into the text "null".
			version = info.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			version = "0";
		}

		return version;
	}

	/**
	 * 获取系统版本号
	 * 
	 * @return 系统版本号
	 */
	public static String getSystemVersion() {
		String version = Build.VERSION.RELEASE;// 系统版本号
		return version;
	}

	/**
	 * 获取设备型号
	 * 
	 * @return 设备型号
	 */
	public static String getOsType() {
		String type = Build.MODEL; // 手机型号
		return type;
	}

	
	
	/** 得到设备信息 */
	public static String getDeviceInfo(Context context) {  
	    try{  
	      org.json.JSONObject json = new org.json.JSONObject();  
	      android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context  
	          .getSystemService(Context.TELEPHONY_SERVICE);  
	      String device_id = tm.getDeviceId();  
	      android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	      String mac = wifi.getConnectionInfo().getMacAddress();  
	      json.put("mac", mac);  
	      
	      // When the telephony ID is null or empty it falls back to the MAC, then to the
	      // ANDROID_ID setting. The MAC is also kept under its own key, and any exception makes
	      // the method return null.
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = mac;  
	      }
	      
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);  
	      }  
	      
	      json.put("device_id", device_id);  
	      return json.toString();  
	    }catch(Exception e){  
	      e.printStackTrace();  
	    }  
	    return null;  
	  } 
	
	
}
