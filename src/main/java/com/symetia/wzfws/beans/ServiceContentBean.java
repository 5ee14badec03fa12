package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

//服务内容  父类
public class ServiceContentBean implements Serializable {
	//父类的id 顶级0
	public int pid;
	//服务ID
	public int hsc_id;
	public int hsc_level;
	/**
	 * 服务类型
	 */
	public int ServClass =2;
	public String serv_class;

	//名字
	public String hsc_serv_content;
	//服务单价
	public double price;
	//服务次数
	public int selNumber;

	public boolean isSelect;

	/**
	 * child holds nested contents of the same type, so a tree can be any depth; it stays null
	 * until assigned.
	 */
	public List<ServiceContentBean> child;
}
