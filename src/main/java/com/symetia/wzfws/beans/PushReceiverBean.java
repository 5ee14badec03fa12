package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * Payload of a push message about a new order. Type is one of HelpOrder, MerchantOrder,
 * SafetyOrder and VisitOrder; RefId is the order id and Id the message id. AddTime is in
 * milliseconds.
 */
public class PushReceiverBean implements Serializable {
    /**
     * Compared as text with HelpOrder, MerchantOrder, SafetyOrder and VisitOrder. Any other value
     * matches none of them.
     */
    private String Type;
    private int RefId;
    private int Id;
    private String Title;
    private String Item;
    private String Name;
    private String Phone;
    private String Address;
    private String Remark;
    /**
     * Epoch milliseconds.
     */
    private long AddTime;
    /**
     * Latitude and Longitude stay 0.0 when absent. 0/0 is a valid point, so a missing position
     * cannot be told apart from it.
     */
    private double Latitude;
    private double Longitude;

    public String getType() {
        return Type;
    }

    public int getRefId() {
        return RefId;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getItem() {
        return Item;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAddress() {
        return Address;
    }

    public String getRemark() {
        return Remark;
    }

    public long getAddTime() {
        return AddTime;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
