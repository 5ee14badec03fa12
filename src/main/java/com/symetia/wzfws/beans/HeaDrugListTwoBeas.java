/*
 * A serialisable drug line of the drug_list that DiabetesBean and HighbloodBean carry in the add
 * and edit calls. Unlike HeaDrugListOneBeas, it holds no row view and no position within a group,
 * only the values that are sent.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;

/**
 * One drug of a follow-up's drug_list. d_is_insulin: 0 drug, 1 insulin.
 */
public class HeaDrugListTwoBeas implements Serializable {
    private int d_id;
    private String d_name;
    /** 用量 */
    private String d_dose;
    /** 单位 */
    private String d_unit;
    /** 频率 */
    private String d_frequency;
    /**
     * For this type only 0 and 1 are named. The editor bean also uses 2 and 3, but there they mark
     * the two add buttons, not drugs.
     */
    private int d_is_insulin;

    public int getD_id() {
        return d_id;
    }

    public void setD_id(int d_id) {
        this.d_id = d_id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_dose() {
        return d_dose;
    }

    public void setD_dose(String d_dose) {
        this.d_dose = d_dose;
    }

    public String getD_unit() {
        return d_unit;
    }

    public void setD_unit(String d_unit) {
        this.d_unit = d_unit;
    }

    public String getD_frequency() {
        return d_frequency;
    }

    public void setD_frequency(String d_frequency) {
        this.d_frequency = d_frequency;
    }

    public int getD_is_insulin() {
        return d_is_insulin;
    }

    public void setD_is_insulin(int d_is_insulin) {
        this.d_is_insulin = d_is_insulin;
    }
}
