/*
 * Public fields for one saved service entry: type, user id, coordinates, end flag, time.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

//保存服务  数据库bean
public class SaveServiceBean implements Serializable {
	public String hml_type;
	//hmer用户id
	public int hml_hmer_id;
	public int hml_serv_type;
	public double hml_lat,hml_lon;
	//是否已经结束
	public boolean isEnd;
	public long time;

}
