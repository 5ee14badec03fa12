/*
 * Holds one article detail record as plain fields, each with a getter and setter pair. The fields
 * cover display data (title, source, add time, photo path, praise count, collection flag) and a
 * group of share settings. Every method only reads or writes its own field, so callers may fill
 * the fields in any order. The class implements Serializable, so a whole instance can be passed
 * through Java serialization.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

//健康资讯 详情bean
public class InformationDetail implements Serializable {

	private String Title;
	private String Source;
	/**
	 * Kept as a long number, not formatted text; nothing here converts it, so any display
	 * formatting happens wherever the value is read.
	 */
	private long AddTime;
	private String PhotoPath;
	private int InfoId;
	private int Id;
	private String InfoName;
	private int Praise;
	/**
	 * An int rather than a boolean, so it holds whatever number the caller sets; nothing here
	 * limits it to 0 or 1.
	 */
	private int IsCollection;
	
	private String LinkUrl;
	//跳转URL
	private String ShareUrl;
	//分享图标URL
	private String ShareImage;
	//分享标题
	private String ShareTitle;
	//分享文字
	private String ShareDesc;
	/**
	 * The explicit 0 matches the Java default for an int field, so each new instance starts at 0
	 * either way; the initializer only makes that starting value visible.
	 */
	private int ShareType = 0;
	private int ShareID;
	
	private String ShareContent; // 分享内容
	
	public int getShareID() {
		return ShareID;
	}
	public void setShareID(int shareID) {
		ShareID = shareID;
	}
	
	public String getShareContent() {
		return ShareContent;
	}
	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}
	/**
	 * This getter sits apart from its setter further down, but the pair still works on the same
	 * single field.
	 */
	public String getLinkUrl() {
		return LinkUrl;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getInfoId() {
		return InfoId;
	}
	public void setInfoId(int infoId) {
		InfoId = infoId;
	}
	public String getPhotoPath() {
		return PhotoPath;
	}
	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public long getAddTime() {
		return AddTime;
	}
	public void setAddTime(long addTime) {
		AddTime = addTime;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getInfoName() {
		return InfoName;
	}
	public void setInfoName(String infoName) {
		InfoName = infoName;
	}
	public int getPraise() {
		return Praise;
	}
	public void setPraise(int praise) {
		Praise = praise;
	}
	public int getIsCollection() {
		return IsCollection;
	}
	public void setIsCollection(int isCollection) {
		IsCollection = isCollection;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public String getShareImage() {
		return ShareImage;
	}
	public void setShareImage(String shareImage) {
		ShareImage = shareImage;
	}
	public String getShareTitle() {
		return ShareTitle;
	}
	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}
	public String getShareDesc() {
		return ShareDesc;
	}
	public void setShareDesc(String shareDesc) {
		ShareDesc = shareDesc;
	}
	public int getShareType() {
		return ShareType;
	}
	public void setShareType(int shareType) {
		ShareType = shareType;
	}

}
