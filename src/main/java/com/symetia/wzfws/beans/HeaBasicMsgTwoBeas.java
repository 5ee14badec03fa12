package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One contact or child of the basic health information: name, phone and role (dictionary id
 * and name). Sent in contact_list and children_list.
 */
public class HeaBasicMsgTwoBeas implements Serializable {
    private int c_id;
    private String c_name;
    /**
     * Kept as text, so leading zeros and a plus sign are not lost.
     */
    private String c_telephone;
    /**
     * c_role is the dictionary id and c_role_name its text. Set both together so they name the
     * same role.
     */
    private int c_role;
    private String c_role_name;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_telephone() {
        return c_telephone;
    }

    public void setC_telephone(String c_telephone) {
        this.c_telephone = c_telephone;
    }

    public int getC_role() {
        return c_role;
    }

    public void setC_role(int c_role) {
        this.c_role = c_role;
    }

    public String getC_role_name() {
        return c_role_name;
    }

    public void setC_role_name(String c_role_name) {
        this.c_role_name = c_role_name;
    }
}
