/*
 * Carries one resident's profile as public fields with no methods: identity document type and
 * number, gender, birthday as a long, an address split into province, city, county and street
 * codes with names, and chronic disease data.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * 居民信息
 */
public class PerSeekbean implements Serializable{
    public int AcctId;
    public String Address;
    public long Birthday;
    public String ChronicDis;
    public int ChronicDisFlag;
    public String ChronicDisName;
    public int CityCd;
    public String CityName;
    public int CoutCd;
    public String CoutName;
    public int Editable;
    public int Gender;    //MALE=1,FEMALE=0

    public int IdType;  //1：居民身份证 3： 台湾来往内地通行证 4：港澳来往内地通行证 6： 护照 5： 户口簿 7： 军官证 9： 其他
    public String IdTypeName;
    public String IdcardNo;
    public String MedCardNo;
    public int PattId;
    public String PattName;
    public String PattTel;
    public int ProvCd;
    public String ProvName;
    public int StreetCd;
    public String StreetName;

}
