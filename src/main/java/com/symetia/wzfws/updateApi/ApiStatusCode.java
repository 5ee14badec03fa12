/*
 * Integer status codes returned by the API, each compared against a response's status field. Codes
 * from 100 upward are 100 plus a sub-code, as the trailing comments note; for example 113 is
 * 100+13, the order that cannot be cancelled within five minutes.
 */
package com.symetia.wzfws.updateApi;

/**
 * 接口返回结果状态码
 */
public class ApiStatusCode {
	public static final int OK = 0; // 执行成功
	public static final int NO_NETWORK = 0; //无法连通服务器

	public static final int PHONE_ERROR_REG = 1; // 手机号正则表达式验证错误
	public static final int MISSING_PARAMETER = 2; // 缺少参数
	
	/**
	 * Codes 3, 6 and 7 cover verification-code and phone checks and are not declared in numeric
	 * order.
	 */
	public final static int CODE_ERROR = 3; // 验证码错误
	public final static int CODE_OUT = 7; // 验证码type错误
	public final static int PHONE_ERROR = 6; // 手机校验
	public final static int OS_TPTY = 2; // 手机校验
	/**
	 * Token超时或者error
	 */
	public final static int TOKEN_TIMEOUT_ERROR =100;
	/**
	 * 兑换的优惠券已被兑换或不存在
	 */
	public static final int COUNP_ERROR = 111;//100+11
	/**
	 * 取消订单 订单为5分钟内的
	 */
	public static final int ORDER_CANNO_CANCLE_MIN5_ERROR = 113;//100+13
	/**
	 * 取消订单 订单为开始前2小时的
	 */
	public static final int ORDER_CANNO_CANCLE_HOUSE2_ERROR=121; //100+21
	/**
	 * 通知第三方的结果 1为未通知，2为已通知
	 * 不是已通知，刚取消，请联系商家
	 */
	public static final int ORDER_TH3_ERROR=117; //100+17
	/**
	 * 订单状态必须为订单已结束
	 */
	public static final int ORDER_STAUTS_ERROR=120; //100+20
	
	/**
	 * 订单已支付,不能删除！
	 */
	public static final int ORDER_NOPAY_ERROR=116; //100+16
	/**
	 * 下一单生成时有一个小时以内的订单，不能提交!
	 */
	public static final int ORDER_NEXT_ONE_HOUSE_CANNO_ORDER_ERROR=112; //100+12
	/**
	 * 用户未进行认证，不能预约！
	 */
	public static final int ORDER_USER_NOMARTCHAT_ERROR=119; //100+19
	/**
	 * 超为当前时间不能预约！
	 */
	public static final int TECHNICIAN_TIME_ERROR = 110;
}
