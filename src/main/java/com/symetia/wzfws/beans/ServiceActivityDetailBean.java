/*
 * Public fields describing one service activity: record id, content, topic, area, address, served
 * person, community name, service time as a long, a URL and a list of ServicePhotoBean items.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 活动bean
 */
public class ServiceActivityDetailBean implements Serializable {
    public int RecId;
    public String Content;
    /**
     *主题
     */
    public String Topic;
    /**
     * 地域
     */
    public String Area;
    /**
     * 地址
     */
    public String Address;
    /**
     * 服务人
     */
    public String ObjName;
    /**
     * 图片
     */
    public List<ServicePhotoBean> ActCredList;
    public String CommName;
    public long ServTime;
	/**
	 * 标准服务 服务活动 URL 
	 */
	public String Url;
}
