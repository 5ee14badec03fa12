/*
 * One row of a service list holding times as longs, ids, type and class codes, content, price and
 * a can_delete int that reads 0 when unset.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServiceListChildBean implements Serializable {

	public long serv_time;/** 服务时间*/
	public long add_time;/** 发布时间*/
	public int rec_id;
    public int obj_id;
    public String obj_name;
	public int event_type;
	public int serv_class;
	public String serv_content;//事件内容
	public double serv_price;//价格
	public int can_delete;
	
}
