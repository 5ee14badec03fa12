/*
 * Holds a logged-in user's profile and counters as a serializable bean. It keeps an id, gender,
 * name, telephone, a long birthday, a token, location codes, names and photo path, three groups of
 * all, week and today counts, an unread count and one boolean flag. Each accessor stores or
 * returns its field unchanged, with no validation, so unset ints read as 0 and strings as null.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class User implements Serializable{

	private int Id;//登录者id
	private int Gender;	
	private String Name;	
	private String Telephone;	
	/**
	 * Birthday is a long with no conversion here; it reads 0 when never set.
	 */
	private long Birthday;
	/**
	 * The token is stored and returned exactly as given; the bean does not check or alter it.
	 */
	private String Token;
	private int HelId;
	/**
	 * ProvCdHc, CityCdHc and CoutCdHc are independent ints; setting one does not reset the others.
	 */
	private int ProvCdHc;
	private int CityCdHc;
	private int CoutCdHc;
	private String HelName;//名字
	private String Photopath;	
	private int HcId;
	/**
	 * Each Patt, Serv and Order group holds separate All, Week and Today ints; nothing here
	 * derives one from another or keeps Today at or below Week.
	 */
	private int PattCountAll;
	private int PattCountWeek;
	private int PattCountToday;

	private int ServCountAll;
	private int ServCountWeek;
	private int ServCountToday;

	private int OrderCountAll;
	private int OrderCountWeek;
	private int OrderCountToday;

	/**
	 * isIsonstorint and isonstorint both read the same Isonstorint field, and setIsonstorint is
	 * the only method that changes it.
	 */
	public boolean isIsonstorint() {
		return Isonstorint;
	}

	public void setIsonstorint(boolean isonstorint) {
		Isonstorint = isonstorint;
	}

	/**
	 * HcName and HcId are set separately, so nothing keeps them matched.
	 */
	private String HcName;

	private int UnreadCnt;

	public int getUnreadCnt() {
		return UnreadCnt;
	}

	public void setUnreadCnt(int unreadCnt) {
		UnreadCnt = unreadCnt;
	}

	/**
	 * Calls Object's constructor explicitly; fields keep their defaults, with Isonstorint false.
	 */
	public User(){
		super();
	}

	public int getPattCountAll() {
		return PattCountAll;
	}

	public void setPattCountAll(int pattCountAll) {
		PattCountAll = pattCountAll;
	}

	public int getPattCountWeek() {
		return PattCountWeek;
	}

	public void setPattCountWeek(int pattCountWeek) {
		PattCountWeek = pattCountWeek;
	}

	public int getPattCountToday() {
		return PattCountToday;
	}

	public void setPattCountToday(int pattCountToday) {
		PattCountToday = pattCountToday;
	}

	public int getServCountAll() {
		return ServCountAll;
	}

	public void setServCountAll(int servCountAll) {
		ServCountAll = servCountAll;
	}

	public int getServCountWeek() {
		return ServCountWeek;
	}

	public void setServCountWeek(int servCountWeek) {
		ServCountWeek = servCountWeek;
	}

	public int getServCountToday() {
		return ServCountToday;
	}

	public void setServCountToday(int servCountToday) {
		ServCountToday = servCountToday;
	}

    public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		this.Gender = gender;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		this.Telephone = telephone;
	}

	public long getBirthday() {
		return Birthday;
	}

	public void setBirthday(long birthday) {
		this.Birthday = birthday;
	}

	public int getHelId() {
		return HelId;
	}

	public void setHelId(int helId) {
		this.HelId = helId;
	}

	public String getPhotopath() {
		return Photopath;
	}

	public void setPhotopath(String photopath) {
		this.Photopath = photopath;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public String getHelName() {
		return HelName;
	}

	public void setHelName(String helName) {
		HelName = helName;
	}
	/**
	 * Starts false, so both readers return false until setIsonstorint(true) is called.
	 */
	private boolean Isonstorint = false;

	public int getOrderCountAll() {
		return OrderCountAll;
	}

	public void setOrderCountAll(int orderCountAll) {
		OrderCountAll = orderCountAll;
	}

	public int getOrderCountWeek() {
		return OrderCountWeek;
	}

	public void setOrderCountWeek(int orderCountWeek) {
		OrderCountWeek = orderCountWeek;
	}

	public int getOrderCountToday() {
		return OrderCountToday;
	}

	public void setOrderCountToday(int orderCountToday) {
		OrderCountToday = orderCountToday;
	}

	public boolean isonstorint() {
		return Isonstorint;
	}

	
	public int getProvCdHc() {
		return ProvCdHc;
	}

	public void setProvCdHc(int provCdHc) {
		this.ProvCdHc = provCdHc;
	}

	public int getCityCdHc() {
		return CityCdHc;
	}

	public void setCityCdHc(int cityCdHc) {
		this.CityCdHc = cityCdHc;
	}

	public int getCoutCdHc() {
		return CoutCdHc;
	}

	public void setCoutCdHc(int coutCdHc) {
		this.CoutCdHc = coutCdHc;
	}
	


	public int getHcId() {
		return HcId;
	}

	public void setHcId(int hcId) {
		this.HcId = hcId;
	}

	public String getHcName() {
		return HcName;
	}

	public void setHcName(String hcName) {
		this.HcName = hcName;
	}

}
