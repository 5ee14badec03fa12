/*
 * Declares the client's remote calls to the server as bodiless methods: each carries a @GET or
 * @POST path, a Header tagged with @ReqPackHeader, request fields tagged with @ReqPackData, and a
 * final untagged ApiResponHandler. The methods return void, so a caller gets a result only through
 * the handler it passes. Field names on the wire come from the annotation strings, not from
 * parameter names; for example, EndService sends its Id parameter under "OrderId". Several
 * overloads share one path and differ only in which fields they send, such as the three EndService
 * variants.
 */
package com.symetia.wzfws.api;

import com.symetia.wzfws.annotation.GET;
import com.symetia.wzfws.annotation.POST;
import com.symetia.wzfws.annotation.ReqPackData;
import com.symetia.wzfws.annotation.ReqPackHeader;
import com.symetia.wzfws.beans.ButDataBean;
import com.symetia.wzfws.beans.DiabetesBean;
import com.symetia.wzfws.beans.HeaBasicMsgTwoBeas;
import com.symetia.wzfws.beans.HighbloodBean;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.beans.ServicePhotoBean;

import java.util.List;

/**
 * /api/user/Login	登录
 * /api/user/Logout	退出登录
 * /api/user/GetValidImg	获取验证码图片
 * /api/user/PhoneRegister	手机注册
 * /api/user/ChangePwd	密码修改
 * /api/user/ResetPwd	忘记密码重置
 * /api/user/GetUserInfo	用户信息
 * /api/area/GetStreetList 8.9	获取街道地址列表
 */
public interface IApiService {

	/**
	 * 获取街道地址列表
	 */
	@GET("/api/area/GetStreetList")
	void GetStreetList(
			@ReqPackHeader("Header") Header header,
			@ReqPackData("StreetId") int StreetId,
			@ReqPackData("CountId") int CountId,
			ApiResponHandler handler);
	
	/**
	 * 获取疾病列表
	 */
	@GET("/api/chronicdis/GetChronicDisList")
	void GetChronicDisList(
			@ReqPackHeader("header") Header header,
			ApiResponHandler handler);
	/**
	 * 获取服务类型字典项
	 */
	@GET("/api/helmem/GetSerContList")
	void GetSerContList(
			 @ReqPackHeader("header")Header header,
			 @ReqPackData("TypeId") int TypeId,
			 ApiResponHandler handler
			 );
	
	/**
	 * 获取登录验证码
	 */
	@POST("/api/user/SendCaptCha")
	void sendCaptCha(
			 @ReqPackHeader("header")Header header,
			 @ReqPackData("Phone") String Phone,
			 ApiResponHandler handler
			 );
	/**
	 * 手机号登陆
	 **/
	@POST("/api/user/Login")
	void phoneLogin(@ReqPackHeader("header")Header header,
			@ReqPackData("Phone") String Phone,
			@ReqPackData("Password") String Password,
			ApiResponHandler handler);

	/**
	 * 退出登录
	 **/
	@POST("/api/user/Logout")
	void ExitLogin(
			@ReqPackHeader("header") Header header,
			ApiResponHandler handler
			);
	
	/**
	 * 1.3手机注册
	 **/
	@POST("/api/user/PhoneRegister")
	void postPhoneRegister(@ReqPackHeader("header")Header header,
						   @ReqPackData("PhoneNumber") String PhoneNumber,
						   @ReqPackData("CaptchaCode") String CaptchaCode,
						   @ReqPackData("Password")String password,
						   @ReqPackData("TypeId") int TypeId,
						   ApiResponHandler handler);

	/**
	 *1.1获取注册验证码
	 **/
	@POST("/api/user/GetNewPhoneValid")
	void postPhoneValid(@ReqPackHeader("header")Header header,
						@ReqPackData("PhoneNumber") String PhoneNumber,
						@ReqPackData("TypeId") int TypeId,
						ApiResponHandler handler);




	/**
	 *1.4 重置密码
	 **/
	@POST("/api/user/ResetPwd")
	void resetPassword(@ReqPackHeader("header")Header header,
								 @ReqPackData("Phone") String Phone,
								 @ReqPackData("Captcha") String Captcha,
								 @ReqPackData("Password") String Password,
								 ApiResponHandler handler);

	/**
	 *1.5 更改密码
	 * @param NewPassword
	 **/
	@POST("/api/user/ChangePwd")
	void postAmendPwd(@ReqPackHeader("header")Header header,
					  @ReqPackData("Password") String Password,
					  @ReqPackData("NewPassword") String NewPassword,
					   ApiResponHandler handler);

	/**
	 * 2.2 获取档案列表
	 */
	@GET("/api/helmem/GetPattInfoList")
	void GetPattInfoList(@ReqPackHeader("header")Header header,
						 @ReqPackData("KeyWord") String KeyWord,
						 @ReqPackData("PageIndex") int PageIndex,
						 @ReqPackData("PageSize") int PageSize,
						 @ReqPackData("Type") int Type,
						 @ReqPackData("DiseaseId") int DiseaseId,
						 @ReqPackData("Sex") int Sex,
						 @ReqPackData("AddBegin") long AddBegin,
						 @ReqPackData("AddEnd") long AddEnd,
						 ApiResponHandler handler);

	/**
	 * 2.3 获取患者档案详细信息
	 */
	@GET("/api/helmem/GetPattInfoDet")
	void GetPattInfoDet(@ReqPackHeader("header")Header header,
						@ReqPackData("Id")int Id,
						ApiResponHandler handler);


	/**
	 * 2.6 保存服务位置
	 */
	@POST("/api/helmem/SaveServLocation")
	void SaveServLocation(@ReqPackHeader("header")Header header,
					@ReqPackData("hml_serv_type")int hml_serv_type,
							@ReqPackData("hml_hmer_id")int hml_hmer_id,
					@ReqPackData("hml_lat")double hml_lat,
					@ReqPackData("hml_lon")double hml_lon,ApiResponHandler handler);
	
	/**
	 * 2.6 保存服务位置新版（新版和费用有关）
	 */
	@POST("/api/workorder/SaveServLocation")
	void SaveServNewLocation(@ReqPackHeader("header")Header header,
					@ReqPackData("HmlOsId")int HmlOsId,
					@ReqPackData("HmlCity") String HmlCity,
					@ReqPackData("HmlAddress") String HmlAddress,
					@ReqPackData("HmlLat")double HmlLat,
					@ReqPackData("HmlLon")double HmlLon,
					@ReqPackData("HmlType") int HmlType,
					ApiResponHandler handler);

	
	
	/**
	 * 上传定位信息
	 */
	@POST("/api/helmem/LocatUpload")
	void LocatUpload(@ReqPackHeader("header")Header header,
					@ReqPackData("hml_hmb_id")int hml_hmb_id,
					@ReqPackData("hml_lat")double hml_lat,
					@ReqPackData("hml_lon")double hml_lon,ApiResponHandler handler);
	/**
	 * 2.8 档案编辑
	 **/
	@POST("/api/helmem/PattInfoEdit")
	void PattEdit(@ReqPackHeader("header")Header header,
				  @ReqPackData("PattId") int PattId,
				  @ReqPackData("ChronicDisFlag") int ChronicDisFlag,
				  @ReqPackData("ChronicDis") String ChronicDis,
				  @ReqPackData("ProvCd") int ProvCd,
				  @ReqPackData("CityCd")int CityCd,
				  @ReqPackData("CoutCd")int CoutCd,
				  @ReqPackData("StreetCd")int StreetCd,
				  @ReqPackData("Address") String Address,
				  @ReqPackData("Telephone") String Telephone,
				  @ReqPackData("MedCardNo") String MedCardNo,ApiResponHandler handler);

	/**
	 * 2.8.2 档案编辑NEW
	 **/
	@POST("/api/helmem/PattInfoEditNew")
	void PattInfoEditNew(@ReqPackHeader("header")Header header,
						 @ReqPackData("PattId") int PattId,
						 @ReqPackData("PattName") String PattName,
						 @ReqPackData("Telephone") String Telephone,
						 @ReqPackData("Gender") int Gender,
						 @ReqPackData("IdcardNo") String IdcardNo,
						 @ReqPackData("Birthday") String Birthday,
						 @ReqPackData("MedCardNo") String MedCardNo,
						 @ReqPackData("ChronicDisFlag") int ChronicDisFlag,
						 @ReqPackData("ChronicDis") String ChronicDis,
						 @ReqPackData("ProvCd") int ProvCd,
						 @ReqPackData("CityCd")int CityCd,
						 @ReqPackData("CoutCd")int CoutCd,
						 @ReqPackData("StreetCd")int StreetCd,
						 @ReqPackData("Address") String Address,
						 @ReqPackData("IdType")int IdType,
						 ApiResponHandler handler);
	
	/**
	 * 3.1 添加患者档案
	 */
	@POST("/api/helmem/PattInfoAdd")
	void PattInfoAdd(@ReqPackHeader("header")Header header,
			 @ReqPackData("PattName") String PattName,
			 @ReqPackData("Telephone") String Telephone,
			 @ReqPackData("Gender") int Gender,
			 @ReqPackData("IdcardNo") String IdcardNo,
			 @ReqPackData("Birthday") String Birthday,
			 @ReqPackData("MedCardNo") String MedCardNo,
			 @ReqPackData("ChronicDisFlag") int ChronicDisFlag,
			 @ReqPackData("ChronicDis") String ChronicDis,
			 @ReqPackData("ProvCd") int ProvCd,
			 @ReqPackData("CityCd")int CityCd,
			 @ReqPackData("CoutCd")int CoutCd,
			 @ReqPackData("StreetCd")int StreetCd,
			 @ReqPackData("Address") String Address,
			 @ReqPackData("IdType")int IdType,
			 ApiResponHandler handler);
	
	/**
	 *  获取服务记录列表
	 */
	@GET("/api/helmem/GetSerRecList")
	void GetSerRecList(@ReqPackHeader("header")Header header,
					@ReqPackData("KeyWord")String KeyWord,
					@ReqPackData("pageIndex")int pageIndex,
					@ReqPackData("pageSize")int pagesize,
					ApiResponHandler handler);
	/**
	 *  获取服务记录列表
	 */
	@GET("/api/helmem/GetSerRecListNew")
	void GetSerRecListNew(@ReqPackHeader("header")Header header,
			@ReqPackData("KeyWord")String KeyWord,
			@ReqPackData("pageIndex")int pageIndex,
			@ReqPackData("pageSize")int pagesize,
			@ReqPackData("ServiceBegin")long ServiceBegin,
			@ReqPackData("ServiceEnd")long ServiceEnd,
			@ReqPackData("CityCd")int CityCd,
			ApiResponHandler handler);
	
	/**
	 *  单次服务记录添加
	 */
	@POST("/api/helmem/SerRecAdd")
	void SerRecAdd(@ReqPackHeader("header")Header header,
			@ReqPackData("RecId") int RecId,
			@ReqPackData("ServTime") long ServTime,
			@ReqPackData("PattId") int PattId,
			@ReqPackData("ServContent") String ServContent,
			@ReqPackData("ServCredList") List<ServicePhotoBean> ServCredList,
			ApiResponHandler handler);
	
	/**
	 * 获取服务次数
	 * @param header
	 */
	@GET("/api/helmem/GetServDescription")
	void GetServDescription(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	
	
	/** 疾病变迁图列表
	 * @param header
	 * @param PattId
	 * @param handler
	 */
	@GET("/api/info/GetPattInfoDetail")
	void GetPattInfoDetail(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int PattId,
			ApiResponHandler handler);
	
	
	/**
	 *检查家庭医生平台是否有该档案
	 */
	@GET("/api/helmem/PattExists")
	void PattExists(@ReqPackHeader("header")Header header,
			@ReqPackData("TypeId")int TypeId,
			@ReqPackData("KeyWord")String KeyWord,
			ApiResponHandler handler);
	
	/**
	 * 地图签到列表
	 * @param header
	 * @param handler
	 */
	@GET("/api/helmem/GetSerRecDet")
	void GetSerRecDet(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 修改单次服务记录
	 * @param header
	 * @param handler
	 */
	@POST("/api/helmem/EditSingleRec")
	void EditSingleRec(@ReqPackHeader("header")Header header,
			@ReqPackData("RecId")int RecId,
			@ReqPackData("PattId") int PattId,
			@ReqPackData("ServContentIds") String ServContentIds,
			@ReqPackData("ServContent")String ServContent,
			@ReqPackData("ServClass")int ServClass,
			@ReqPackData("Remark")String Remark,
			@ReqPackData("ServCredList")List<ServicePhotoBean> ServCredList,ApiResponHandler handler);
	
	
	/**
	 * 获取单次服务详情
	 * @param header
	 * @param Id
	 * @param handler
	 */
	@GET("/api/helmem/GetSingleSerRecDet")
	void GetSingleSerRecDet(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	
	/**
	 * 获取活动记录详情
	 * @param header
	 * @param Id
	 * @param handler
	 */
	@GET("/api/helmem/GetActivitySerRecDet")
	void GetActivitySerRecDet(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 修改活动记录
	 */
	@POST("/api/helmem/EditActivityRec")
	void EditActivityRec(@ReqPackHeader("header")Header header,
			@ReqPackData("RecId")int RecId,
			@ReqPackData("CommName")String CommName,
			@ReqPackData("ProvCd")int ProvCd,
			@ReqPackData("CityCd")int CityCd,
			@ReqPackData("CoutCd")int CoutCd,
			@ReqPackData("Address")String Address,
			@ReqPackData("ObjName")String ObjName,
			@ReqPackData("Topic")String Topic,
			@ReqPackData("Content")String Content,
			@ReqPackData("ActCredList")List<ServicePhotoBean> ActCredList,
			ApiResponHandler handler);
	
	
	
	/**
	 * 获取付费项目参数
	 */
	@GET("/api/helmem/GetPaidSingleRecParam")
	void GetPaidSingleRecParam(@ReqPackHeader("header")Header header,
			@ReqPackData("RecId")int RecId,
			@ReqPackData("PattId") int PattId,
			@ReqPackData("ServContentIds") String ServContentIds,
			ApiResponHandler handler);
	
	
	
	/**
	 * 手机验证（新密码）
	 * @param header
	 * @param phoneNumber
	 * @param imgValidCode
	 * @param handler
	 */
	@POST("/api/user/PhoneValidNew")
	void PhoneValidNew(@ReqPackHeader("header")Header header,
			@ReqPackData("PhoneNumber") String phoneNumber,
			@ReqPackData("ImgValidCode") String imgValidCode,
			ApiResponHandler handler);
	
	/**
	 * 获取图片验证码
	 * @param header
	 * @param handler
	 */
	@GET("/api/user/GetValidImg")
	void GetValidImg(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	
	/**
	 * 2.1 获取用户信息
	 */
	@GET("/api/user/GetUserInfo")
	void GetUserInfo(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	

	
	/**
	 * 4.1 获取工单列表
	 * @param header
	 * @param handler
	 */
	@GET("/api/workorder/GetWorkOrderList")
	void GetWorkOrderList(@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize")int PageSize,
			@ReqPackData("Status") String Status,
			@ReqPackData("OrderBegin")long OrderBegin,
			@ReqPackData("OrderEnd")long OrderEnd,
			@ReqPackData("ServiceBegin")long ServiceBegin,
			@ReqPackData("ServiceEnd")long ServiceEnd,
			ApiResponHandler handler);
	
	/**
	 * 4.2 获取工单详情
	 */
	@GET("/api/workorder/GetWorkOrderDet")
	void GetWorkOrderDet(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 4.3确认订单
	 */
	@POST("/api/workorder/ConfirmOrder")
	void ConfirmOrder(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 4.4拒绝订单
	 */
	@POST("/api/workorder/RejectOrder")
	void RejectOrder(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 4.5开始服务
	 */
	@POST("/api/workorder/StartService")
	void StartService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 4.6 结束服务
	 */
	@POST("/api/workorder/EndService")
	void EndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 4.6 结束服务（带材料）
	 */
	@POST("/api/workorder/EndService")
	void EndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			@ReqPackData("Receipts") List<ServicePhoto1Bean> Receipts,
			@ReqPackData("Materials") List<ButDataBean> Materials,
			@ReqPackData("Summary")String Summary,
			@ReqPackData("Disposition")String Disposition,
			ApiResponHandler handler);
	
	/**
	 * 4.6 结束服务（带服务凭证）
	 */
	@POST("/api/workorder/EndService")
	void EndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			ApiResponHandler handler);
	
	/**
	 * 获取消息首页
	 */
	@GET("/api/message/GetMsgHomePage")
	void GetMsgHomePage(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	
	/**
	 * 获取消息列表
	 */
	@GET("/api/message/GetMsgList")
	void GetMsgList(@ReqPackHeader("header")Header header,
			@ReqPackData("Timestamp")long Timestamp,
			@ReqPackData("OrderBy")int OrderBy,
			@ReqPackData("TypeId") int TypeId,
			ApiResponHandler handler);
	
	
	/**
	 * 删除一类消息
	 */
	@POST("/api/message/DeleteByType")
	void DeleteByType(@ReqPackHeader("header")Header header,
			@ReqPackData("TypeId") int TypeId,
			ApiResponHandler handler);
	
	
	/**
	 * 已读消息
	 */
	@POST("/api/message/Read")
	void Read(@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 一键已读
	 */
	@POST("/api/message/ReadAll")
	void ReadAll(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	
	
	/**
	 * 3.13 删除服务记录（空白）
	 */
	@POST("/api/helmem/DeleteBlankSerRec")
	void DeleteBlankSerRec(@ReqPackHeader("header")Header header,
			@ReqPackData("TypeId") int TypeId,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 3.12 获取新服务类别列表
	 */
	@GET("/api/helmem/GetSerContListNew")
	void GetSerContListNew(@ReqPackHeader("header")Header header,
			ApiResponHandler handler);
	
	/**
	 * 新建服务记录
	 */
	@POST("/api/helmem/AddSerRecNew")
	void AddSerRecNew(@ReqPackHeader("header")Header header,
			@ReqPackData("TypeId") int TypeId,
			ApiResponHandler handler);
	
	

	/**
	 *@MemberName: getLastVersion
	 *@Description: 获取版本信息
	 */
	@GET("/api/tool/GetLastVersion")
    void getLastVersion(@ReqPackHeader("header") Header header, ApiResponHandler handler);

	/**
	 *@MemberName: WaterMarkForVideo
	 *@Description:水印操作
	 */
	@GET("/api/tool/WaterMarkForVideo")
	void WaterMarkForVideo(@ReqPackHeader("header") Header header, @ReqPackData("Id") int Id,  ApiResponHandler handler);


	/**
	 *@MemberName: GetHelpHomeShare2
	 *@Description:Type 	0:HelpHomePageKnowledge,知识库
	 *  	1:UnSecurityHomePageKnowledge非法集资知识库
	 */
	@GET("/api/help/GetHelpHomeShare")
	void GetHelpHomeShare2(@ReqPackHeader("Header") Header header, @ReqPackData("Type") int Type,
					 @ReqPackData("Id") int Id, ApiResponHandler handler);


	/**
	 *@MemberName: getQiNiuToken
	 *@Description: 七牛Token
	 */
    @GET("/api/tool/GetQiNiuToken")
    void getQiNiuToken(@ReqPackHeader("Header") Header header, ApiResponHandler handler);


	
	/**
	 * 8.1 高血压名单列表
	 */
	@GET("/api/health/GetHighbloodVisitList")
	void GetHighbloodVisitList(@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex")int PageIndex,
			@ReqPackData("PageSize")int PageSize,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 8.4 高血压随访详情
	 * @param Id
	 */
	@GET("/api/health/GetHighbloodVisitDet")
	void GetHighbloodVisitDet(@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * 8.2 添加高血压随访记录
	 * @param handler
	 */
	@POST("/api/health/AddHighbloodVisit")
	void AddHighbloodVisit(@ReqPackHeader("header")Header header,
			@ReqPackData("data")HighbloodBean data,
			ApiResponHandler handler);
	
	/**
	 * 8.3 修改高血压随访记录
	 * @param handler
	 */
	@POST("/api/health/EditHighbloodVisit")
	void EditHighbloodVisit(@ReqPackHeader("header")Header header,
			@ReqPackData("data")HighbloodBean data,
			ApiResponHandler handler);
	
	
	/**
	 * 9.1添加基本信息
	 */
	@POST("/api/health/AddHealthRecordBase")
	void AddHealthRecordBase(
			@ReqPackHeader("header")Header header,
			@ReqPackData("disabled_patt_id") int disabled_patt_id,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("hrb_name") String hrb_name,
			@ReqPackData("hrb_sex") int hrb_sex,
			@ReqPackData("birthday") long birthday,
			@ReqPackData("hrb_national") String hrb_national,
			@ReqPackData("hrb_m_tel") String hrb_m_tel,
			@ReqPackData("hrb_prov_cd") int hrb_prov_cd,
			@ReqPackData("hrb_city_cd") int hrb_city_cd,
			@ReqPackData("hrb_cout_cd") int hrb_cout_cd,
			@ReqPackData("hrb_street") int hrb_street,
			@ReqPackData("address") String address,
			@ReqPackData("hrb_prov_live") int hrb_prov_live,
			@ReqPackData("hrb_city_live") int hrb_city_live,
			@ReqPackData("hrb_cout_live") int hrb_cout_live,
			@ReqPackData("hrb_street_live") int hrb_street_live,
			@ReqPackData("hrb_addr_live") String hrb_addr_live,
			@ReqPackData("hrb_cer_cd") int hrb_cer_cd,
			@ReqPackData("hrb_cer_no") String hrb_cer_no,
			@ReqPackData("hrb_is_govsub") int hrb_is_govsub,
			@ReqPackData("hrb_profe_cd") int hrb_profe_cd,
			@ReqPackData("hrb_main_eco") int hrb_main_eco,
			@ReqPackData("hrb_marriage") int hrb_marriage,
			@ReqPackData("hrb_child_cnt")int hrb_child_cnt,
			@ReqPackData("hrb_specialty") String hrb_specialty,
			@ReqPackData("hrb_oth_specialty") String hrb_oth_specialty,
			@ReqPackData("hrb_tel_care") int hrb_tel_care,
			@ReqPackData("hrb_housekeep_demand") String hrb_housekeep_demand,
			@ReqPackData("hrb_life_demand") String hrb_life_demand,
			@ReqPackData("hrb_medical_demand") String hrb_medical_demand,
			@ReqPackData("hrb_spirit_demand") String hrb_spirit_demand,
			@ReqPackData("hrb_special") String hrb_special,
			@ReqPackData("hrb_conclusion") String hrb_conclusion,
			@ReqPackData("hrb_man_cd") int hrb_man_cd,
			@ReqPackData("hrb_endowment_way") int hrb_endowment_way,
			@ReqPackData("hrb_comp_standard") int hrb_comp_standard,
			@ReqPackData("hrb_comp_cd") int hrb_comp_cd,
			@ReqPackData("hrb_grant_lines") int hrb_grant_lines,
			@ReqPackData("hrb_live_cd") int hrb_live_cd,
			@ReqPackData("hrb_character") int hrb_character,
			@ReqPackData("hrb_hobby") String hrb_hobby,
			@ReqPackData("hrb_other_hobby") String hrb_other_hobby,
			@ReqPackData("hrb_exh_equipment") String hrb_exh_equipment,
			@ReqPackData("hrb_other_equip") String hrb_other_equip,
			@ReqPackData("hrb_fuel_cd") String hrb_fuel_cd,
			@ReqPackData("hrb_other_fuel") String hrb_other_fuel,
			@ReqPackData("hrb_water_cd") String hrb_water_cd,
			@ReqPackData("hrb_other_water") String hrb_other_water,
			@ReqPackData("hrb_pat_cd") String hrb_pat_cd,
			@ReqPackData("hrb_other_pat") String hrb_other_pat,
			@ReqPackData("hrb_visitor") String hrb_visitor,
			@ReqPackData("hrb_visit_cd") int hrb_visit_cd ,
			@ReqPackData("hrb_visit_cnt") int hrb_visit_cnt,
			@ReqPackData("hrb_visit_time") long hrb_visit_time,
			@ReqPackData("hrh_height") double hrh_height,
			@ReqPackData("hrh_weight") double hrh_weight,
			@ReqPackData("hrh_waist") double hrh_waist,
			@ReqPackData("hrh_allergy_his") String hrh_allergy_his,
			@ReqPackData("hrh_other_allergy") String hrh_other_allergy,
			@ReqPackData("hrh_family_his") String hrh_family_his,
			@ReqPackData("hrh_other_family") String hrh_other_family,
			@ReqPackData("hrh_genetic") int hrh_genetic,
			@ReqPackData("hrh_other_genetic") String hrh_other_genetic,
			@ReqPackData("hrh_history_dis") int hrh_history_dis,
			@ReqPackData("hrh_dis_name") String hrh_dis_name,
			@ReqPackData("hrh_is_medic") int hrh_is_medic,
			@ReqPackData("hrh_medic_name") String hrh_medic_name,
			@ReqPackData("hrh_dem_pre") String hrh_dem_pre,
			@ReqPackData("hrh_other_dem") String hrh_other_dem,
			@ReqPackData("hrh_current") String hrh_current,
			@ReqPackData("hrh_other_cur") String hrh_other_cur,
			@ReqPackData("hrh_heal_self") int hrh_heal_self,
			@ReqPackData("hrh_provide_self") int hrh_provide_self,
			@ReqPackData("hrh_body_cd") String hrh_body_cd,
			@ReqPackData("hrh_chr_dis") String hrh_chr_dis,
			@ReqPackData("hrh_other_chrdis") String hrh_other_chrdis,
			@ReqPackData("hrh_day_smoking") int hrh_day_smoking,
			@ReqPackData("hrh_day_drink") int hrh_day_drink,
			@ReqPackData("hrh_day_sleep") int hrh_day_sleep,
			@ReqPackData("hrh_is_exercise") String hrh_is_exercise,
			@ReqPackData("hrh_exe_wayo") String hrh_exe_wayo,
			@ReqPackData("hrh_eat_habit") int hrh_eat_habit,
			@ReqPackData("hrh_psych") String hrh_psych,
			@ReqPackData("hrh_other_psych") String hrh_other_psych,
			@ReqPackData("hrh_drug_name") String hrh_drug_name,
			@ReqPackData("hrh_dosage") int hrh_dosage,
			@ReqPackData("hrh_use_time") String hrh_use_time,
			@ReqPackData("hrh_rely") int hrh_rely,
			@ReqPackData("hrh_blood_pre") int hrh_blood_pre,
			@ReqPackData("hrh_blood_sugar") int hrh_blood_sugar,
			@ReqPackData("hrh_other_bsugar") String hrh_other_bsugar,
			@ReqPackData("hrh_hosp_time") long hrh_hosp_time,
			@ReqPackData("hrh_hosp_reason") String hrh_hosp_reason,
			@ReqPackData("hrh_ins_name") String hrh_ins_name,
			@ReqPackData("hrh_health") int hrh_health,
			@ReqPackData("hrh_remark") String hrh_remark,
			@ReqPackData("contact_list") List<HeaBasicMsgTwoBeas> contact_list,
			@ReqPackData("children_list") List<HeaBasicMsgTwoBeas> children_list,
			ApiResponHandler handler
			);


	/**
	 * 修改基本信息
	 */
	@POST("/api/health/EditHealthRecordBase")
	void EditHealthRecordBase(
			@ReqPackHeader("header")Header header,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("edit_type") int edit_type,
			@ReqPackData("hrb_id") int hrb_id,
			@ReqPackData("hrb_name") String hrb_name,
			@ReqPackData("hrb_sex") int hrb_sex,
			@ReqPackData("birthday") long birthday,
			@ReqPackData("hrb_national") String hrb_national,
			@ReqPackData("hrb_m_tel") String hrb_m_tel,
			@ReqPackData("hrb_prov_cd") int hrb_prov_cd,
			@ReqPackData("hrb_city_cd") int hrb_city_cd,
			@ReqPackData("hrb_cout_cd") int hrb_cout_cd,
			@ReqPackData("hrb_street") int hrb_street,
			@ReqPackData("address") String address,
			@ReqPackData("hrb_prov_live") int hrb_prov_live,
			@ReqPackData("hrb_city_live") int hrb_city_live,
			@ReqPackData("hrb_cout_live") int hrb_cout_live,
			@ReqPackData("hrb_street_live") int hrb_street_live,
			@ReqPackData("hrb_addr_live") String hrb_addr_live,
			@ReqPackData("hrb_cer_cd") int hrb_cer_cd,
			@ReqPackData("hrb_cer_no") String hrb_cer_no,
			@ReqPackData("hrb_is_govsub") int hrb_is_govsub,
			@ReqPackData("hrb_profe_cd") int hrb_profe_cd,
			@ReqPackData("hrb_main_eco") int hrb_main_eco,
			@ReqPackData("hrb_marriage") int hrb_marriage,
			@ReqPackData("hrb_child_cnt")int hrb_child_cnt,
			@ReqPackData("hrb_specialty") String hrb_specialty,
			@ReqPackData("hrb_oth_specialty") String hrb_oth_specialty,
			@ReqPackData("hrb_tel_care") int hrb_tel_care,
			@ReqPackData("hrb_housekeep_demand") String hrb_housekeep_demand,
			@ReqPackData("hrb_life_demand") String hrb_life_demand,
			@ReqPackData("hrb_medical_demand") String hrb_medical_demand,
			@ReqPackData("hrb_spirit_demand") String hrb_spirit_demand,
			@ReqPackData("hrb_special") String hrb_special,
			@ReqPackData("hrb_conclusion") String hrb_conclusion,
			@ReqPackData("hrb_man_cd") int hrb_man_cd,
			@ReqPackData("hrb_endowment_way") int hrb_endowment_way,
			@ReqPackData("hrb_comp_standard") int hrb_comp_standard,
			@ReqPackData("hrb_comp_cd") int hrb_comp_cd,
			@ReqPackData("hrb_grant_lines") int hrb_grant_lines,
			@ReqPackData("hrb_live_cd") int hrb_live_cd,
			@ReqPackData("hrb_character") int hrb_character,
			@ReqPackData("hrb_hobby") String hrb_hobby,
			@ReqPackData("hrb_other_hobby") String hrb_other_hobby,
			@ReqPackData("hrb_exh_equipment") String hrb_exh_equipment,
			@ReqPackData("hrb_other_equip") String hrb_other_equip,
			@ReqPackData("hrb_fuel_cd") String hrb_fuel_cd,
			@ReqPackData("hrb_other_fuel") String hrb_other_fuel,
			@ReqPackData("hrb_water_cd") String hrb_water_cd,
			@ReqPackData("hrb_other_water") String hrb_other_water,
			@ReqPackData("hrb_pat_cd") String hrb_pat_cd,
			@ReqPackData("hrb_other_pat") String hrb_other_pat,
			@ReqPackData("hrb_visitor") String hrb_visitor,
			@ReqPackData("hrb_visit_cd") int hrb_visit_cd ,
			@ReqPackData("hrb_visit_cnt") int hrb_visit_cnt,
			@ReqPackData("hrb_visit_time") long hrb_visit_time,
			@ReqPackData("hrh_height") double hrh_height,
			@ReqPackData("hrh_weight") double hrh_weight,
			@ReqPackData("hrh_waist") double hrh_waist,
			@ReqPackData("hrh_allergy_his") String hrh_allergy_his,
			@ReqPackData("hrh_other_allergy") String hrh_other_allergy,
			@ReqPackData("hrh_family_his") String hrh_family_his,
			@ReqPackData("hrh_other_family") String hrh_other_family,
			@ReqPackData("hrh_genetic") int hrh_genetic,
			@ReqPackData("hrh_other_genetic") String hrh_other_genetic,
			@ReqPackData("hrh_history_dis") int hrh_history_dis,
			@ReqPackData("hrh_dis_name") String hrh_dis_name,
			@ReqPackData("hrh_is_medic") int hrh_is_medic,
			@ReqPackData("hrh_medic_name") String hrh_medic_name,
			@ReqPackData("hrh_dem_pre") String hrh_dem_pre,
			@ReqPackData("hrh_other_dem") String hrh_other_dem,
			@ReqPackData("hrh_current") String hrh_current,
			@ReqPackData("hrh_other_cur") String hrh_other_cur,
			@ReqPackData("hrh_heal_self") int hrh_heal_self,
			@ReqPackData("hrh_provide_self") int hrh_provide_self,
			@ReqPackData("hrh_body_cd") String hrh_body_cd,
			@ReqPackData("hrh_chr_dis") String hrh_chr_dis,
			@ReqPackData("hrh_other_chrdis") String hrh_other_chrdis,
			@ReqPackData("hrh_day_smoking") int hrh_day_smoking,
			@ReqPackData("hrh_day_drink") int hrh_day_drink,
			@ReqPackData("hrh_day_sleep") int hrh_day_sleep,
			@ReqPackData("hrh_is_exercise") String hrh_is_exercise,
			@ReqPackData("hrh_exe_wayo") String hrh_exe_wayo,
			@ReqPackData("hrh_eat_habit") int hrh_eat_habit,
			@ReqPackData("hrh_psych") String hrh_psych,
			@ReqPackData("hrh_other_psych") String hrh_other_psych,
			@ReqPackData("hrh_drug_name") String hrh_drug_name,
			@ReqPackData("hrh_dosage") int hrh_dosage,
			@ReqPackData("hrh_use_time") String hrh_use_time,
			@ReqPackData("hrh_rely") int hrh_rely,
			@ReqPackData("hrh_blood_pre") int hrh_blood_pre,
			@ReqPackData("hrh_blood_sugar") int hrh_blood_sugar,
			@ReqPackData("hrh_other_bsugar") String hrh_other_bsugar,
			@ReqPackData("hrh_hosp_time") long hrh_hosp_time,
			@ReqPackData("hrh_hosp_reason") String hrh_hosp_reason,
			@ReqPackData("hrh_ins_name") String hrh_ins_name,
			@ReqPackData("hrh_health") int hrh_health,
			@ReqPackData("hrh_remark") String hrh_remark,
			@ReqPackData("contact_list") List<HeaBasicMsgTwoBeas> contact_list,
			@ReqPackData("children_list") List<HeaBasicMsgTwoBeas> children_list,
			ApiResponHandler handler
	);


	/**
	 * 9.1获取基本信息
	 */
	@GET("/api/health/GetHealthRecordBase")
	void healthGetHealthRecordBase(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler);

	/**
	 * 根据档案获取患者信息
	 */
	@GET("/api/health/GetPattInfoByRecord")
	void GetPattInfoByRecord(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler);

	/**
	 * 9.2添加身体功能评估
	 */
	@POST("/api/health/AddPhysicalCond")
	void AddPhysicalCond(
			@ReqPackHeader("header")Header header,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("hpc_hrb_id") int hpc_hrb_id,
			@ReqPackData("hpc_cardi") int hpc_cardi,
			@ReqPackData("hpc_other_cardi") String hpc_other_cardi,
			@ReqPackData("hpc_resp") int hpc_resp,
			@ReqPackData("hpc_other_resp") String hpc_other_resp,
			@ReqPackData("hpc_dig") int hpc_dig,
			@ReqPackData("hpc_other_dig") String hpc_other_dig,
			@ReqPackData("hpc_endo") int hpc_endo,
			@ReqPackData("hpc_other_endo") String hpc_other_endo,
			@ReqPackData("hpc_urinary") int hpc_urinary,
			@ReqPackData("hpc_other_urinary") String hpc_other_urinary,
			@ReqPackData("hpc_nervous") int hpc_nervous,
			@ReqPackData("hpc_other_nervous") String hpc_other_nervous,
			@ReqPackData("hpc_motor")int hpc_motor,
			@ReqPackData("hpc_other_motor") String hpc_other_motor,
			@ReqPackData("hpc_tumor") int hpc_tumor,
			@ReqPackData("hpc_other_tumor") String hpc_other_tumor,
			@ReqPackData("hpc_fail") int hpc_fail,
			@ReqPackData("hpc_hemiplegia") int hpc_hemiplegia,
			@ReqPackData("hpc_disability") int hpc_disability,
			ApiResponHandler handler
	);

	/**
	 * 获取基本信息list
	 */
	@GET("/api/health/GetHealthRecordAbstract")
	void healthGetHealthRecordAbstract(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler);

	/**
	 * 9.2修改身体功能评估
	 */
	@POST("/api/health/EditPhysicalCond")
	void EditPhysicalCond(
			@ReqPackHeader("header")Header header,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("hpc_id") int hpc_id,
			@ReqPackData("hpc_hrb_id") int hpc_hrb_id,
			@ReqPackData("hpc_cardi") int hpc_cardi,
			@ReqPackData("hpc_other_cardi") String hpc_other_cardi,
			@ReqPackData("hpc_resp") int hpc_resp,
			@ReqPackData("hpc_other_resp") String hpc_other_resp,
			@ReqPackData("hpc_dig") int hpc_dig,
			@ReqPackData("hpc_other_dig") String hpc_other_dig,
			@ReqPackData("hpc_endo") int hpc_endo,
			@ReqPackData("hpc_other_endo") String hpc_other_endo,
			@ReqPackData("hpc_urinary") int hpc_urinary,
			@ReqPackData("hpc_other_urinary") String hpc_other_urinary,
			@ReqPackData("hpc_nervous") int hpc_nervous,
			@ReqPackData("hpc_other_nervous") String hpc_other_nervous,
			@ReqPackData("hpc_motor")int hpc_motor,
			@ReqPackData("hpc_other_motor") String hpc_other_motor,
			@ReqPackData("hpc_tumor") int hpc_tumor,
			@ReqPackData("hpc_other_tumor") String hpc_other_tumor,
			@ReqPackData("hpc_fail") int hpc_fail,
			@ReqPackData("hpc_hemiplegia") int hpc_hemiplegia,
			@ReqPackData("hpc_disability") int hpc_disability,
			ApiResponHandler handler
	);

	/**
	 * 获取身体功能评估列表
	 */
	@GET("/api/health/GetPhysicalCondList")
	void GetPhysicalCondList(
			@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize") int PageSize,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler
			);

	/**
	 * 获取身体功能评估详情
	 */
	@GET("/api/health/GetPhysicalCondDet")
	void GetPhysicalCondDet(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler
	);

	/**
	 * 9.3 新增辅助检查
	 */
	@POST("/api/health/AddAssistExam")
	void AddAssistExam(
			@ReqPackHeader("header")Header header,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("hae_hrb_id") int hae_hrb_id,
			@ReqPackData("hae_test_date") long hae_test_date,
			@ReqPackData("hae_bloodpre_l") double hae_bloodpre_l,
			@ReqPackData("hae_bloodpre_r") double hae_bloodpre_r,
			@ReqPackData("hae_heart_rate") int hae_heart_rate,
			@ReqPackData("hae_empty_sugar") double hae_empty_sugar,
			@ReqPackData("hae_dinner_sugar") double hae_dinner_sugar,
			@ReqPackData("hae_cholesterol") double hae_cholesterol,
			@ReqPackData("hae_uric_acid") double hae_uric_acid ,
			@ReqPackData("hae_main_problem") int hae_main_problem,
			@ReqPackData("hae_other_problem") String hae_other_problem,
			ApiResponHandler handler
	);

	/**
	 * 获取辅助检查列表
	 */
	@GET("/api/health/GetAssistExamList")
	void GetAssistExamList(
			@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize") int PageSize,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler
			);


	/**
	 *  9.4 获取辅助检查详情
	 */
	@GET("/api/health/GetAssistExamDet")
	void GetAssistExamDet(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id") int Id,
			ApiResponHandler handler
	);

	/**
	 *9.3 修改辅助检查
	 */
	@POST("/api/health/EditAssistExam")
	void EditAssistExam(
			@ReqPackHeader("header")Header header,
			@ReqPackData("patt_id") int patt_id,
			@ReqPackData("hae_id") int hae_id,
			@ReqPackData("hae_hrb_id") int hae_hrb_id,
			@ReqPackData("hae_test_date") long hae_test_date,
			@ReqPackData("hae_bloodpre_l") double hae_bloodpre_l,
			@ReqPackData("hae_bloodpre_r") double hae_bloodpre_r,
			@ReqPackData("hae_heart_rate") int hae_heart_rate,
			@ReqPackData("hae_empty_sugar") double hae_empty_sugar,
			@ReqPackData("hae_dinner_sugar") double hae_dinner_sugar,
			@ReqPackData("hae_cholesterol") double hae_cholesterol,
			@ReqPackData("hae_uric_acid") double hae_uric_acid ,
			@ReqPackData("hae_main_problem") int hae_main_problem,
			@ReqPackData("hae_other_problem") String hae_other_problem,
			ApiResponHandler handler
	);

	/**
	 *10.1 增加糖尿病随访
	 */
	@POST("/api/health/AddDiabeteVisit")
	void AddDiabeteVisit(
			@ReqPackHeader("header")Header header,
			@ReqPackData("data") DiabetesBean data,
			ApiResponHandler handler
	);

	/**
	 *10.2 修改糖尿病随访
	 */
	@POST("/api/health/EditDiabeteVisit")
	void EditDiabeteVisit(
			@ReqPackHeader("header")Header header,
			@ReqPackData("data") DiabetesBean data,
			ApiResponHandler handler
	);

	/**
	 * 10.3 获取糖尿病随访列表
	 */
	@GET("/api/health/GetDiabetesVisitList")
	void GetDiabetesVisitList(
			@ReqPackHeader("header") Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize") int PageSize,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler
	);

	/**
	 * 10.4 获取偏倚糖尿病随访详情
	 */
	@GET("/api/health/GetDiabeteVisitDet")
	void GetDiabeteVisitDet(
			@ReqPackHeader("header") Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler
	);
	/**
	 * 获取服务费用明细
	 */
	@POST("/api/dictionary/GetDictionary")
	void GetDictionary(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Keyword")String Keyword,
			@ReqPackData("Search")String Search,
			ApiResponHandler handler);
	
	
	/**
	 * Sends the share target under the lower-case key "id", where most other calls in this
	 * interface use "Id". The key is taken from the annotation string, so renaming the parameter
	 * leaves the request unchanged, while editing the string changes the field the server
	 * receives.
	 */
	@POST("/api/information/AddShare")
	void addShare(@ReqPackHeader("header") Header header,
				   @ReqPackData("id") int id,
				  ApiResponHandler handler);

	
	/**
	 * 安全工单
	 */
	
	
	
	/**
	 * 4.1 安全工单列表
	 * @param header
	 * @param handler
	 */
	@GET("/api/safetyorder/GetWorkOrderList")
	void GetWorkOrderList(@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize")int PageSize,
			@ReqPackData("Status") String Status,
			@ReqPackData("OrderBegin")long OrderBegin,
			@ReqPackData("OrderEnd")long OrderEnd,
			ApiResponHandler handler);
	
	/**
	 * 确认订单
	 */
	@POST("/api/safetyorder/ConfirmOrder")
	void safetyorderConfirmOrder(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 获取工单详情
	 */
	@GET("/api/safetyorder/GetWorkOrderDet")
	void safetyorderOrderDet(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	
	/**
	 * 4.5开始服务
	 */
	@POST("/api/safetyorder/StartService")
	void safetyorderStartService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 4.6 安全工单结束服务
	 */
	@POST("/api/safetyorder/EndService")
	void safetyorderEndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			@ReqPackData("HandleResult") String HandleResult,
			ApiResponHandler handler);
	
	/**
	 * 安全工单第二步
	 * @param header
	 * @param Id
	 * @param Credentialses
	 * @param Summary
	 * @param Disposition
	 * @param handler
	 */
	@POST("/api/safetyorder/EndService")
	void safetyorderEndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			@ReqPackData("Summary") String Summary,
			@ReqPackData("Disposition") String Disposition,
			ApiResponHandler handler);
	
	
	/**
	 * 探访工单
	 */
	
	/**
	 * 4.1 探访工单列表
	 * @param header
	 * @param handler
	 */
	@GET("/api/visitorder/GetWorkOrderList")
	void VGetWorkOrderList(@ReqPackHeader("header")Header header,
			@ReqPackData("PageIndex") int PageIndex,
			@ReqPackData("PageSize")int PageSize,
			@ReqPackData("Status") String Status,
			@ReqPackData("OrderBegin")long OrderBegin,
			@ReqPackData("OrderEnd")long OrderEnd,
			ApiResponHandler handler);
	
	/**
	 * 确认订单
	 */
	@POST("/api/visitorder/ConfirmOrder")
	void visitorderConfirmOrder(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * 获取工单详情
	 */
	@GET("/api/visitorder/GetWorkOrderDet")
	void visitorderOrderDet(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * /api/visitorder/RejectOrder
	 * 对已接收的订单进行拒绝操作。应的工单记录中的服务医生应被置空，角色转为机构责任人。
	 * 
	 * Id	工单Id
	 * @param header
	 * @param Id
	 * @param handler
	 */
	@POST("/api/visitorder/RejectOrder")
	void visitorderRejectOrder(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	/**
	 * /api/visitorder/StartService
	 * @param header
	 * @param Id
	 * @param handler
	 */
	@POST("/api/visitorder/StartService")
	void visitorderStartService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("Id")int Id,
			ApiResponHandler handler);
	
	
	/**
	 * /api/visitorder/EndService
	 * OrderId		工单Id
	 * Credentialses	服务凭证/回访凭证（服务照片）	列表结构 [{"ImageUrl":"http://img.example/a.jpg"}]
	 * Summary		服务总结
	 * Disposition	处置情况
	 * Feedback		服务反馈/回访反馈
	 */
	
	/**
	 * 探访工单第二步
	 * @param header
	 * @param Id
	 * @param Credentialses
	 * @param Summary
	 * @param Disposition
	 * @param feedback
	 * @param handler
	 */
	@POST("/api/visitorder/EndService")
	void visitorderEndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			@ReqPackData("Summary") String Summary,
			@ReqPackData("Disposition") String Disposition,
			@ReqPackData("Feedback") String feedback,
			ApiResponHandler handler);
	
	/**
	 * 探访工单第一步
	 * @param header
	 * @param Id
	 * @param Credentialses
	 * @param HandleResult
	 * @param handler
	 */
	@POST("/api/visitorder/EndService")
	void visitorderEndService(
			@ReqPackHeader("header")Header header,
			@ReqPackData("OrderId")int Id,
			@ReqPackData("Credentialses") List<ServicePhoto1Bean> Credentialses,
			@ReqPackData("HandleResult") String HandleResult,
			ApiResponHandler handler);
}
