/*
 * Holds one entry of a service order list: ids and names for the order, service and plan, an int
 * status code, add and service times as doubles, and a second group of hmsr_ fields for a service
 * record. getStatusString takes a category number and passes it to one of three private tables.
 * Each table reads the shared OrderStatus field and turns the same code into its own label, so
 * setOrderStatus must be called before the text is requested. Any unmatched category or code comes
 * back as an empty string.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class MySeviceListBean  implements Serializable {

	/**
	 * 服务id
	 */
	private int ServId;

	//订单ID  我的服务列表使用
	private int OrderId;

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	/**
	 * 套餐id
	 */
	private int PattId;

	/**套餐名称*/
	private String PattName;


	/**
	 * 服务名称
	 */
	public String PlanName;

	/**
	 * 服务名称
	 */
	private String ServName;

	/**商家电话*/
	public String Telephone;

	/**
	 * 订单状态，显示文字见 getStatusString
	 */
	private int OrderStatus;

	/**添加时间*/
	private double AddTime;
	/**
	 * 服务时间
	 */
	private double ServTime;

	private int hmsr_id;	//服务编号
	/**
	 * Times in this class are held as doubles, unlike the long times used by other beans, and no
	 * method converts or formats them.
	 */
	private double hmsr_serv_time;	//服务时间
	private int hmsr_serv_object;	//服务对象 项目编号
	private String hmsr_obj_name;	//服务对象 项目名称
	private String hmsr_serv_content;	//服务内容
	private int hmsr_hmb_id;	//服务记录人ID
	private double hmsr_add_time;	//服务记录时间
	/**
	 * Stored as given; no method here filters or hides an entry whose flag is set.
	 */
	private int hmsr_del_flag;	//删除标志：（0-未删除,1-已删除）

	public int getHmsr_id() {
		return hmsr_id;
	}

	public void setHmsr_id(int hmsr_id) {
		this.hmsr_id = hmsr_id;
	}

	public double getHmsr_serv_time() {
		return hmsr_serv_time;
	}

	public void setHmsr_serv_time(double hmsr_serv_time) {
		this.hmsr_serv_time = hmsr_serv_time;
	}

	public int getHmsr_serv_object() {
		return hmsr_serv_object;
	}

	public void setHmsr_serv_object(int hmsr_serv_object) {
		this.hmsr_serv_object = hmsr_serv_object;
	}

	public String getHmsr_obj_name() {
		return hmsr_obj_name;
	}

	public void setHmsr_obj_name(String hmsr_obj_name) {
		this.hmsr_obj_name = hmsr_obj_name;
	}

	public String getHmsr_serv_content() {
		return hmsr_serv_content;
	}

	public void setHmsr_serv_content(String hmsr_serv_content) {
		this.hmsr_serv_content = hmsr_serv_content;
	}

	public int getHmsr_hmb_id() {
		return hmsr_hmb_id;
	}

	public void setHmsr_hmb_id(int hmsr_hmb_id) {
		this.hmsr_hmb_id = hmsr_hmb_id;
	}

	public double getHmsr_add_time() {
		return hmsr_add_time;
	}

	public void setHmsr_add_time(double hmsr_add_time) {
		this.hmsr_add_time = hmsr_add_time;
	}

	public int getHmsr_del_flag() {
		return hmsr_del_flag;
	}

	public void setHmsr_del_flag(int hmsr_del_flag) {
		this.hmsr_del_flag = hmsr_del_flag;
	}



	public int getPattId() {
		return PattId;
	}

	public void setPattId(int pattId) {
		PattId = pattId;
	}

	public String getPattName() {
		return PattName;
	}

	public void setPattName(String pattName) {
		PattName = pattName;
	}

	public String getServName() {
		return ServName;
	}

	public void setServName(String servName) {
		ServName = servName;
	}

	public int getServId() {
		return ServId;
	}

	public void setServId(int servId) {
		ServId = servId;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public double getAddTime() {
		return AddTime;
	}


	public void setAddTime(double addTime) {
		AddTime = addTime;
	}

	public double getServTime() {
		return ServTime;
	}

	public void setServTime(double servTime) {
		ServTime = servTime;
	}


	/**
	 * 获取订单状态
	 */
	public String getStatusString(int type) {
		// The same status code reads differently per table; for example, OrderStatus 5 gives the
		// completed label for type 1, the cancelled label for type 2 and the rejected label for
		// type 3.
		switch (type){
			case 1:
				//标准
				return getZlStatus();
			case 2:
				//安排
				return getAqStatus();
			case 3:
				//自诊
				return getZdStatus();
			default:
				// Any type outside 1 to 3 returns an empty string without looking at OrderStatus.
				return "";
		}

	}

	/**
	 * Table for type 1: codes 5 and 6 both give the completed label, and codes such as 1, 2, 4 or
	 * 7 fall to default and return the empty string.
	 */
	private String getZlStatus() {
		// Starting from an empty string means an unknown code yields "" rather than null.
		String status = "";
		switch (OrderStatus) {
			case 3:
				status = "待接单";
				break;
			case 5:
				status = "已完成";
				break;
			case 6:
				status = "已完成";
				break;
			case 8:
				status = "已接单";
				break;
			case 9:
				status = "已驳回";
				break;
			case 10:
				status = "服务中";
				break;
			default:
				break;
		}
		return status;
	}

	/**
	 * Table for type 2: codes 3 and 4 both map to completed and 5 to cancelled, while unlisted
	 * codes such as 1, 2, 9 or 10 return empty.
	 */
	private String getAqStatus() {
		String status = "";
		switch (OrderStatus) {
			case 3:
				status = "已完成";
				break;
			case 4:
				status = "已完成";
				break;
			case 5:
				status = "已取消";
				break;
			case 6:
				status = "待接单";
				break;
			case 7:
				status = "已接单";
				break;
			case 8:
				status = "服务中";
				break;
			default:
				break;
		}
		return status;
	}

	/**
	 * Table for type 3 has no default branch, yet codes other than 1 to 6 still keep the initial
	 * empty string, so its behaviour on unknown codes matches the other two tables.
	 */
	private String getZdStatus() {
		String status = "";
		switch (OrderStatus) {
			case 1:
				status = "待接单";
				break;
			case 2:
				status = "服务中";
				break;
			case 3:
				status = "已完成";
				break;
			case 4:
				status = "已完成";
				break;
			case 5:
				status = "已驳回";
				break;
			case 6:
				status = "已接单";
				break;
		}
		return status;
	}
}
