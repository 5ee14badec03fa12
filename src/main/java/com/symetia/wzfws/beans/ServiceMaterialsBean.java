/*
 * One material line with name, amount and price; only the three-argument constructor exists, and
 * Id stays 0 unless set directly.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

public class ServiceMaterialsBean implements Serializable {
    public int Id;
    public ServiceMaterialsBean(String name, double number, double price) {
        ItemName = name;
        Amount = number;
        Price = price;
    }
    public String ItemName;
    public double Amount;
    public double Price;
}
