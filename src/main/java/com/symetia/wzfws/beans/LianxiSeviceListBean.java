package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * Emergency contact of a safety work order.
 */
public class LianxiSeviceListBean implements Serializable {
    /**
     * No setters: both values come from the parsed work order.
     */
    private String Name;
    private String Phone;

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }
}
