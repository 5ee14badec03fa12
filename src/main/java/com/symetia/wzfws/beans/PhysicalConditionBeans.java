/*
 * Records one resident's diagnosed conditions by body system, each as an int flag where 1 means
 * confirmed and 0 not, plus name strings. The circulatory, respiratory, digestive, endocrine,
 * urinary, nervous, motor and tumor groups each carry a flag, a name and a separate other-text
 * field. The hpc_fail, hpc_hemiplegia and hpc_disability groups carry only a flag and a name.
 * Every field has a plain getter and setter with no logic, and the class implements Serializable
 * so a whole record can be passed through Java serialization.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * home_physicalcondition
 *
 */
public class PhysicalConditionBeans implements Serializable {
	/**
	 * 编号
	 */
	private int hpc_id;
	/**居民信息编号*/
	private int hpc_hrb_id;
	/**
	 *循环系统 1 确诊 0 非确诊
	 */
	private int hpc_cardi;
	/**
	 * Paired with hpc_cardi and hpc_other_cardi. The int holds the flag, while this string and the
	 * other-text field hold names and free text. Nothing here keeps the three consistent, so a 0
	 * flag can sit beside a non-empty name.
	 */
	private String hpc_cardi_name;
	/**其他*/
	private String hpc_other_cardi;
	/**呼吸系统 1 确诊 0 非确诊*/
	private int hpc_resp;
	/**
	 * 呼吸系统（其他）
	 */
	private String hpc_resp_name;
	/**其他*/
	private String hpc_other_resp;
	/**
	 * 消化系统 1 确诊 0 非确诊
	 */
	private int hpc_dig;
	/**
	 *消化系统（其他）
	 */
	private String hpc_dig_name;
	/**其他*/
	private String hpc_other_dig;
	/**
	 * 内分泌系统 1 确诊 0 非确诊
	 */
	private int hpc_endo;
	/**
	 *内分泌系统（其他）
	 */
	private String hpc_endo_name;
	/**其他*/
	private String hpc_other_endo;
	/**
	 * 泌尿系统1 确诊 0 非确诊
	 */
	private int hpc_urinary;
	/**
	 * 泌尿系统（其他）
	 */
	private String hpc_urinary_name;
	/**其他*/
	private String hpc_other_urinary;
	/**
	 * 神经系统 1 确诊 0 非确诊
	 */
	private int hpc_nervous;
	/**
	 * 神经系统（其他）
	 */
	private String hpc_nervous_name;
	/**其他*/
	private String hpc_other_nervous;
	/**
	 * 运动系统 1 确诊 0 非确诊
	 */
	private int hpc_motor;
	/***
	 * 运动系统（其他）
	 */
	private String hpc_motor_name;
	/**其他*/
	private String hpc_other_motor;
	/**
	 * 恶性肿瘤 1 确诊 0 非确诊
	 */
	private int hpc_tumor;
	/**
	 * 恶性肿瘤（其他）
	 */
	private String hpc_tumor_name;
	/**其他*/
	private String hpc_other_tumor;
	/**
	 * 失智失能 1 确诊 0 非确诊
	 */
	private int hpc_fail;
	/**
	 * Unlike the eight system groups above, this group has only a flag and a name, with no
	 * separate other-text field.
	 */
	private String hpc_fail_name;
	/**
	 * 偏瘫 1 确诊 0 非确诊
	 */
	private int hpc_hemiplegia;
	/**
	 * The hemiplegia group likewise has a flag and a name but no other-text field.
	 */
	private String hpc_hemiplegia_name;
	/***
	 * 残疾情况 1 确诊 0 非确诊
	 */
	private int hpc_disability;
	/**
	 * 残疾情况（其他）
	 */
	private String hpc_disability_name;

	/**
	 * Each accessor below only reads or writes its own field, so setting a flag never clears or
	 * fills the matching name fields.
	 */
	public int getHpc_id() {
		return hpc_id;
	}

	public void setHpc_id(int hpc_id) {
		this.hpc_id = hpc_id;
	}

	/**
	 * Links this record to a resident record by number; the bean itself does not look that record
	 * up or check that it exists.
	 */
	public int getHpc_hrb_id() {
		return hpc_hrb_id;
	}

	public void setHpc_hrb_id(int hpc_hrb_id) {
		this.hpc_hrb_id = hpc_hrb_id;
	}

	/**
	 * Flag fields are plain ints, so values other than 1 and 0 are stored and returned unchecked.
	 */
	public int getHpc_cardi() {
		return hpc_cardi;
	}

	public void setHpc_cardi(int hpc_cardi) {
		this.hpc_cardi = hpc_cardi;
	}

	public String getHpc_cardi_name() {
		return hpc_cardi_name;
	}

	public void setHpc_cardi_name(String hpc_cardi_name) {
		this.hpc_cardi_name = hpc_cardi_name;
	}

	public String getHpc_other_cardi() {
		return hpc_other_cardi;
	}

	public void setHpc_other_cardi(String hpc_other_cardi) {
		this.hpc_other_cardi = hpc_other_cardi;
	}

	public int getHpc_resp() {
		return hpc_resp;
	}

	public void setHpc_resp(int hpc_resp) {
		this.hpc_resp = hpc_resp;
	}

	public String getHpc_resp_name() {
		return hpc_resp_name;
	}

	public void setHpc_resp_name(String hpc_resp_name) {
		this.hpc_resp_name = hpc_resp_name;
	}

	public String getHpc_other_resp() {
		return hpc_other_resp;
	}

	public void setHpc_other_resp(String hpc_other_resp) {
		this.hpc_other_resp = hpc_other_resp;
	}

	public int getHpc_dig() {
		return hpc_dig;
	}

	public void setHpc_dig(int hpc_dig) {
		this.hpc_dig = hpc_dig;
	}

	public String getHpc_dig_name() {
		return hpc_dig_name;
	}

	public void setHpc_dig_name(String hpc_dig_name) {
		this.hpc_dig_name = hpc_dig_name;
	}

	public String getHpc_other_dig() {
		return hpc_other_dig;
	}

	public void setHpc_other_dig(String hpc_other_dig) {
		this.hpc_other_dig = hpc_other_dig;
	}

	public int getHpc_endo() {
		return hpc_endo;
	}

	public void setHpc_endo(int hpc_endo) {
		this.hpc_endo = hpc_endo;
	}

	public String getHpc_endo_name() {
		return hpc_endo_name;
	}

	public void setHpc_endo_name(String hpc_endo_name) {
		this.hpc_endo_name = hpc_endo_name;
	}

	public String getHpc_other_endo() {
		return hpc_other_endo;
	}

	public void setHpc_other_endo(String hpc_other_endo) {
		this.hpc_other_endo = hpc_other_endo;
	}

	public int getHpc_urinary() {
		return hpc_urinary;
	}

	public void setHpc_urinary(int hpc_urinary) {
		this.hpc_urinary = hpc_urinary;
	}

	public String getHpc_urinary_name() {
		return hpc_urinary_name;
	}

	public void setHpc_urinary_name(String hpc_urinary_name) {
		this.hpc_urinary_name = hpc_urinary_name;
	}

	public String getHpc_other_urinary() {
		return hpc_other_urinary;
	}

	public void setHpc_other_urinary(String hpc_other_urinary) {
		this.hpc_other_urinary = hpc_other_urinary;
	}

	public int getHpc_nervous() {
		return hpc_nervous;
	}

	public void setHpc_nervous(int hpc_nervous) {
		this.hpc_nervous = hpc_nervous;
	}

	public String getHpc_nervous_name() {
		return hpc_nervous_name;
	}

	public void setHpc_nervous_name(String hpc_nervous_name) {
		this.hpc_nervous_name = hpc_nervous_name;
	}

	public String getHpc_other_nervous() {
		return hpc_other_nervous;
	}

	public void setHpc_other_nervous(String hpc_other_nervous) {
		this.hpc_other_nervous = hpc_other_nervous;
	}

	public int getHpc_motor() {
		return hpc_motor;
	}

	public void setHpc_motor(int hpc_motor) {
		this.hpc_motor = hpc_motor;
	}

	public String getHpc_motor_name() {
		return hpc_motor_name;
	}

	public void setHpc_motor_name(String hpc_motor_name) {
		this.hpc_motor_name = hpc_motor_name;
	}

	public String getHpc_other_motor() {
		return hpc_other_motor;
	}

	public void setHpc_other_motor(String hpc_other_motor) {
		this.hpc_other_motor = hpc_other_motor;
	}

	public int getHpc_tumor() {
		return hpc_tumor;
	}

	public void setHpc_tumor(int hpc_tumor) {
		this.hpc_tumor = hpc_tumor;
	}

	public String getHpc_tumor_name() {
		return hpc_tumor_name;
	}

	public void setHpc_tumor_name(String hpc_tumor_name) {
		this.hpc_tumor_name = hpc_tumor_name;
	}

	public String getHpc_other_tumor() {
		return hpc_other_tumor;
	}

	public void setHpc_other_tumor(String hpc_other_tumor) {
		this.hpc_other_tumor = hpc_other_tumor;
	}

	public int getHpc_fail() {
		return hpc_fail;
	}

	public void setHpc_fail(int hpc_fail) {
		this.hpc_fail = hpc_fail;
	}

	public String getHpc_fail_name() {
		return hpc_fail_name;
	}

	public void setHpc_fail_name(String hpc_fail_name) {
		this.hpc_fail_name = hpc_fail_name;
	}

	public int getHpc_hemiplegia() {
		return hpc_hemiplegia;
	}

	public void setHpc_hemiplegia(int hpc_hemiplegia) {
		this.hpc_hemiplegia = hpc_hemiplegia;
	}

	public String getHpc_hemiplegia_name() {
		return hpc_hemiplegia_name;
	}

	public void setHpc_hemiplegia_name(String hpc_hemiplegia_name) {
		this.hpc_hemiplegia_name = hpc_hemiplegia_name;
	}

	public int getHpc_disability() {
		return hpc_disability;
	}

	/**
	 * Disability follows the hpc_fail and hpc_hemiplegia shape, with a flag here and a name below
	 * but no other-text field.
	 */
	public void setHpc_disability(int hpc_disability) {
		this.hpc_disability = hpc_disability;
	}

	public String getHpc_disability_name() {
		return hpc_disability_name;
	}

	public void setHpc_disability_name(String hpc_disability_name) {
		this.hpc_disability_name = hpc_disability_name;
	}

}
