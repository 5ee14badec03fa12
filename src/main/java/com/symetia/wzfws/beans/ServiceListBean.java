/*
 * Holds three int counters and a list of ServiceListChildBean rows; RecList is null until
 * assigned.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

public class ServiceListBean implements Serializable {

	public int CityNature;
	public int SingleCnt;
	public int ActivityCnt;
	
	public List<ServiceListChildBean> RecList;
}
