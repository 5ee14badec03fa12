/*
 * Declares the remote endpoints served by UpApiService's proxy. On each method, @GET or @POST
 * gives the path, @ReqPackHeader marks the header argument, and @ReqPackData marks a form value
 * named by its annotation value. The trailing ApiResponHandler receives the JSON reply. The
 * methods return void because replies arrive asynchronously through that handler.
 */
package com.symetia.wzfws.updateApi;

import com.symetia.wzfws.annotation.GET;
import com.symetia.wzfws.annotation.POST;
import com.symetia.wzfws.annotation.ReqPackData;
import com.symetia.wzfws.annotation.ReqPackHeader;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.Header;

import java.io.File;

/**
 * 一般的接口请求
 */
public interface UpIApiService {
	  //请求token值
	 @GET("/api/file/token")
	 void getToken(final ApiResponHandler handler);
	    
	 //上传文件接口
	 @POST("/api/file/upload")
	 void upload(@ReqPackHeader("header") UpHeader header, @ReqPackData("file") File file, final ApiResponHandler handler);		 
	 /**
	  * Takes the same arguments as upload but posts to a separate path.
	  */
	 @POST("/api/file/upload2") 
	 void upload2(@ReqPackHeader("header")UpHeader header,@ReqPackData("file") File file, final ApiResponHandler handler);

	/**
	 * /api/health/AddAssistExam
	 */
	@POST("/api/health/AddAssistExam")
	void AddAssistExam(
			@ReqPackHeader("header") Header heade,
						@ReqPackData("patt_id") int user_id,//用户ID
						@ReqPackData("hae_hrb_id") int hae_hrb_id,//家庭成员id
						@ReqPackData("hae_test_date") long hae_test_date,
						@ReqPackData("hae_bloodpre_l") double hae_bloodpre_l,
						@ReqPackData("hae_bloodpre_r") double hae_bloodpre_r,
						@ReqPackData("hae_heart_rate") int hae_heart_rate,
						@ReqPackData("hae_empty_sugar") double hae_empty_sugar,
						@ReqPackData("hae_dinner_sugar") double hae_dinner_sugar,
						@ReqPackData("hae_cholesterol") double hae_cholesterol,
						@ReqPackData("hae_uric_acid") double hae_uric_acid,
						@ReqPackData("hae_main_problem") int hae_main_problem,
						@ReqPackData("hae_other_problem") String hae_other_problem,
						final ApiResponHandler handler);



}
