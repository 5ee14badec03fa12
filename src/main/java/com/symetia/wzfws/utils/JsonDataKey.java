/*
 * Groups string key constants in one place; each constant's value is spelled the same as its own
 * name, so no two keys here collide.
 */
package com.symetia.wzfws.utils;

/**
 * 缓存的json数据
 */
public class JsonDataKey {
	/** 广告轮播 */
	public static final String BANNERADS_JSON_KEY = "BANNERADS_JSON_KEY";
	public static final String YAO_ZHUI = "YAO_ZHUI";
	public static final String XI_GUAN_JIE = "XI_GUAN_JIE";
	public static final String JING_ZHUI = "JING_ZHUI";
	/**
	 * 市初始化数据json
	 */
	public static final String CITY_JSON_KEY = "CITY_JSON_KEY";

	public static final String LOGIN_TOKEN_KEY = "LOGIN_TOKEN_KEY";

	public static final String ALL_INFORMATION = "ALL_INFORMATION";
}
