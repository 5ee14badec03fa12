package com.symetia.wzfws.updateApi;

/**
 * 用户登陆注册等活动以及各种跳转间传值处理的常量
 */
public class ActivityCode {

	/**登陆界面的requestCode*/
	public static final int LOGIN_REQUESTCODE=100;
	
	/**获取地址的requestCode*/
	public static final int Address_REQUESTCODE=101;
	
	/**获取已领取优惠券的requestCode*/
	public static final int COUPON_REQUESTCODE=102;
	
	/**获取收藏列表的requestCode,收藏列表的针对单项目请求，技师收藏，服务收藏*/
	public static final int COLLECTION_REQUESTCODE=103;
	
	/**登陆后SETRESULT值*/
	public static final int LOGIN_RESULT_OK_CODE=104;
	
	/**登录取消SETRESULT值*/
	public static final int LOGIN_RESULT_CANCLE_CODE=105;
	
	/**项目点击编辑后进入到选择技师界面的rquestcode*/
	public static final int Project_REQUESTCODE=50;
	
	/**技师点击编辑后进入到选择技师界面的rquestcode,和单项目的技师选择共用一个页面*/
	public static final int Technician_REQUESTCODE=51;
	
	/**咨询列表界面的requestCode,用于流程中获得父的ID值*/
	public static final int Information_REQUESTCODE=52;
}
