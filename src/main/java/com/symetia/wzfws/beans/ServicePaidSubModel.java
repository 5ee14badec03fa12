/*
 * Public-field bean for one paid record with Patt-prefixed id and texts, a RecId, a TotalPrice
 * double and a long ServTime.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServicePaidSubModel implements Serializable {
    public int PattId;
    public String PattName;
    public String PattTel;
    public String PattArea;
    public String PattAddress;
    public String PattAccount;

    public int RecId;
    public double TotalPrice;
    public long ServTime;
}
