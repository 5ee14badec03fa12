/*
 * Public-field record holding a visit time as a long and an id.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class VisitListBean implements Serializable {

	public long visit_time;/** 随访时间*/
	public int visit_id;/** 随访问卷ID*/
}
