package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One street of the street list of a county.
 */
public class HospitalandDepBean implements Serializable {
    /**
     * No setters: both values come only from the parsed list.
     */
    private int StreetId;
    private String StreetName;

    public int getStreetId() {
        return StreetId;
    }

    public String getStreetName() {
        return StreetName;
    }
}
