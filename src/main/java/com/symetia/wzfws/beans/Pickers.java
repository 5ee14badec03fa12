/*
 * Holds one selectable service item together with the quantity chosen for it: item code, count,
 * id, a content id and name, unit price, sales count, plus a service name and item id. It has only
 * getters and setters.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class Pickers implements Serializable {
	/**
	 * Fixing the serialization version stops the runtime from computing one from the class
	 * structure, so field changes do not alter it automatically.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 服务项目Id
	 */
	private int ItemCd;
	/**
	 * 选择数量
	 */
	private int Num;
	private int Id;
	
	/**
	 * 服务内容ID
	 */
	private int sit_id;

	/**
	 * 服务内容名称
	 */
	private String sit_name;

	/**
	 * 服务单价
	 */
	private double sit_price;

	/**
	 * 购买人数
	 */
	private int sit_sales;
	
	public int getSit_id() {
		return sit_id;
	}

	public void setSit_id(int sit_id) {
		this.sit_id = sit_id;
	}

	public String getSit_name() {
		return sit_name;
	}

	public void setSit_name(String sit_name) {
		this.sit_name = sit_name;
	}

	public double getSit_price() {
		return sit_price;
	}

	public void setSit_price(double sit_price) {
		this.sit_price = sit_price;
	}

	public int getSit_sales() {
		return sit_sales;
	}

	public void setSit_sales(int sit_sales) {
		this.sit_sales = sit_sales;
	}

	private String ServivceName;
	private int ServiceItemId;

	public String getServivceName() {
		return ServivceName;
	}

	public void setServivceName(String servivceName) {
		ServivceName = servivceName;
	}

	public int getServiceItemId() {
		return ServiceItemId;
	}

	public void setServiceItemId(int serviceItemId) {
		ServiceItemId = serviceItemId;
	}

	public int getItemCd() {
		return ItemCd;
	}

	public void setItemCd(int itemCd) {
		ItemCd = itemCd;
	}

	public int getNum() {
		return Num;
	}

	/**
	 * No check is made here, so a zero or negative count is stored as given.
	 */
	public void setNum(int num) {
		Num = num;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}
	
}
